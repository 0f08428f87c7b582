package unnamed;

import android.text.TextUtils;

/** Which credit cards the repay service takes: those of a bank it has a code for. */
public class RepayBankHelper {
    public static boolean isSupportRepay(String bankCode) {
        return !TextUtils.isEmpty(bankCode) && BankNameHelper.bankCodeToName.containsKey(bankCode);
    }
}
