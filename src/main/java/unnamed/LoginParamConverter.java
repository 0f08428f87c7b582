package unnamed;

import com.fenritra.base.model.billimport.EbankLoginParam;

/**
 * Turns a kept online-bank login (t_import_source_ebank) into the login parameters of a bill
 * import.
 */
public class LoginParamConverter {

    /** The bank code is looked up from the bank name, as the kept login stores only the name. */
    public static EbankLoginParam toEbankLoginParam(BankAccount account) {
        EbankLoginParam param = new EbankLoginParam();
        param.setUsername(account.getUserName());
        param.setPassword(account.getPassword());
        param.setBankName(account.getBankName());
        param.setBankCode(BankNameHelper.getBankCodeByBankName(account.getBankName()));
        param.setLastNumOfIdCardNo(account.getLastNumOfIdCardNo());
        param.setPhone(account.getPhone());
        param.setLoginType(account.getLoginType());
        return param;
    }
}
