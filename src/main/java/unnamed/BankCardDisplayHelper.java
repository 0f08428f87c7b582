/*
 * Turns bank and account data into display strings. Bank names are normalized to short codes, and
 * tab colors come from a resource array cached on first use. Each account also gets a source
 * label: getSourceLabel reads the import-history key prefix and, when that yields an empty string,
 * defers to getAccountTypeLabel, which chooses by the runtime type of the display object. All
 * members are static, so the lookup map and the color cache are shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beltezo.core.vo.BankCardDisPlayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BankCardDisplayHelper extends BankNameHelper {
    /**
     * Filled once in the static block with 31 names, each given a numeric string code from "1" to
     * "31". Hyphenated scheme keys are entries separate from their single-scheme forms.
     */
    public static final Map<String, String> bankCodeMap = new HashMap<String, String>();
    public static final ArrayList<String> bankNames;
    /**
     * Loaded lazily by getBankTabColor and volatile, so other threads see the array once it is
     * assigned. Two threads racing on the first call both load the same resource array, and either
     * result is kept.
     */
    public static volatile int[] bankTabColors;

    static {
        bankCodeMap.put("\u4e07\u4e8b\u8fbe-\u94f6\u8054", "1");
        bankCodeMap.put("JCB-\u94f6\u8054", "2");
        bankCodeMap.put("VISA-\u94f6\u8054", "3");
        bankCodeMap.put("\u8fd0\u901a-\u94f6\u8054", "4");
        bankCodeMap.put("\u5927\u83b1-\u94f6\u8054", "5");
        bankCodeMap.put("\u94f6\u8054", "6");
        bankCodeMap.put("\u4e07\u4e8b\u8fbe", "7");
        bankCodeMap.put("JCB", "8");
        bankCodeMap.put("VISA", "9");
        bankCodeMap.put("\u8fd0\u901a", "10");
        bankCodeMap.put("\u5927\u83b1", "11");
        bankCodeMap.put("\u4e2d\u56fd\u94f6\u884c", "12");
        bankCodeMap.put("\u6e23\u6253\u94f6\u884c", "13");
        bankCodeMap.put("\u534e\u590f\u94f6\u884c", "14");
        bankCodeMap.put("\u5174\u4e1a\u94f6\u884c", "15");
        bankCodeMap.put("\u82b1\u65d7\u94f6\u884c", "16");
        bankCodeMap.put("\u4e0a\u6d77\u519c\u5546\u94f6\u884c", "17");
        bankCodeMap.put("\u6c11\u751f\u94f6\u884c", "18");
        bankCodeMap.put("\u5317\u4eac\u94f6\u884c", "19");
        bankCodeMap.put("\u5149\u5927\u94f6\u884c", "20");
        bankCodeMap.put("\u5de5\u5546\u94f6\u884c", "21");
        bankCodeMap.put("\u62db\u5546\u94f6\u884c", "22");
        bankCodeMap.put("\u4ea4\u901a\u94f6\u884c", "23");
        bankCodeMap.put("\u6d66\u53d1\u94f6\u884c", "24");
        bankCodeMap.put("\u5b81\u6ce2\u94f6\u884c", "25");
        bankCodeMap.put("\u4e2d\u4fe1\u94f6\u884c", "26");
        bankCodeMap.put("\u5efa\u8bbe\u94f6\u884c", "27");
        bankCodeMap.put("\u4e0a\u6d77\u94f6\u884c", "28");
        bankCodeMap.put("\u519c\u4e1a\u94f6\u884c", "29");
        bankCodeMap.put("\u5e73\u5b89\u94f6\u884c", "30");
        bankCodeMap.put("\u5e7f\u53d1\u94f6\u884c", "31");
        bankNames = new ArrayList<String>();
    }

    /**
     * Replaces a few known names with a short code and returns any other input unchanged. Null or
     * empty input gives an empty string. For example "SH" becomes "BOS", "CITIBANK" becomes
     * "HUAQI", "CCB" stays "CCB" and "XYZ" comes back as "XYZ".
     */
    public static String normalizeBankCode(String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return "";
        }
        // The table is rebuilt on every call. Most entries map to themselves.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("CCB", "CCB");
        hashMap.put("PSBC", "PSBC");
        hashMap.put("CMB", "CMB");
        hashMap.put("HUAXIA", "HUAXIA");
        hashMap.put("BOC", "BOC");
        hashMap.put("CNCB", "CNCB");
        hashMap.put("ICBC", "ICBC");
        hashMap.put("SPD", "SPD");
        hashMap.put("ABC", "ABC");
        hashMap.put("BOB", "BOB");
        hashMap.put("\u4ea4\u901a\u94f6\u884c", "BCOM");
        hashMap.put("CITIBANK", "HUAQI");
        hashMap.put("CGB", "CGB");
        hashMap.put("SH", "BOS");
        hashMap.put("CMBC", "CMBC");
        hashMap.put("JSB", "JSB");
        hashMap.put("CIB", "CIB");
        hashMap.put("PINGAN", "PINGAN");
        hashMap.put("CEB", "CEB");
        final String s = hashMap.get(bankName);
        if (!TextUtils.isEmpty(s)) {
            bankName = s;
        }
        return bankName;
    }

    /**
     * Returns the color at index n, or -1 for any negative n. n must be below the array length.
     * The context is used only while the cache is still empty.
     */
    public static int getBankTabColor(final Context context, final int n) {
        if (n < 0) {
            return -1;
        }
        if (BankCardDisplayHelper.bankTabColors == null) {
            BankCardDisplayHelper.bankTabColors = context.getResources().getIntArray(R.array.BANK_TAB_COLORS);
        }
        return BankCardDisplayHelper.bankTabColors[n];
    }

    /**
     * Type 1 and type 0 each get a fixed label, and any other value gets an empty string.
     */
    public static String getCardTypeLabel(final int n, final String s) {
        switch (n) {
            default: {
                return "";
            }
            case 1: {
                return "\u4fe1\u7528\u5361";
            }
            case 0: {
                return "\u50a8\u84c4\u5361";
            }
        }
    }

    /**
     * The prefixes are tested in order and the first match wins. Any empty result falls back to
     * getAccountTypeLabel: this covers a null or empty key, an unmatched prefix, or an empty bank
     * name.
     */
    public static String getSourceLabel(@NonNull final CardAccountDisplayVo cardAccountDisplayVo) {
        final String importHistorySourceKey = cardAccountDisplayVo.getImportHistorySourceKey();
        final boolean isKeyEmpty = StringUtils.isEmpty(importHistorySourceKey);
        final String ss = "";
        String s;
        if (isKeyEmpty) {
            s = "";
        }
        else if (importHistorySourceKey.startsWith("TMDB01") || importHistorySourceKey.startsWith("TMMB01")) {
            s = "\u90ae\u7bb1";
        }
        else if (importHistorySourceKey.startsWith("TEDB01") || importHistorySourceKey.startsWith("TEMB01")) {
            // For the TEDB01/TEMB01 prefixes, a bank name recognized by BankNameHelper replaces
            // the generic label. For example, a key "TEDB01..." with a recognized name yields that
            // name.
            if (BankNameHelper.isKnownBankName(cardAccountDisplayVo.getBankName())) {
                s = cardAccountDisplayVo.getBankName();
            }
            else {
                s = "\u7f51\u94f6";
            }
        }
        else if (importHistorySourceKey.startsWith("sms")) {
            s = "\u77ed\u4fe1";
        }
        else if (importHistorySourceKey.startsWith("TMAT01")) {
            s = "\u624b\u52a8";
        }
        else {
            s = ss;
        }
        String accountTypeLabel = s;
        if (StringUtils.isEmpty(s)) {
            accountTypeLabel = getAccountTypeLabel(cardAccountDisplayVo);
        }
        return accountTypeLabel;
    }

    /**
     * Tests the credit-card, net-loan and bank-card types in that order. A credit-card object with
     * an unrecognized bank name falls through to the bank-card test, and an object matching none
     * of the types gives an empty string.
     */
    public static String getAccountTypeLabel(@NonNull final CardAccountDisplayVo cardAccountDisplayVo) {
        final int n = 0;
        final String loanLabel = "\u8d37\u6b3e";
        if (cardAccountDisplayVo instanceof CreditCardDisplayAccountVo) {
            if (BankNameHelper.isKnownBankName(cardAccountDisplayVo.getBankName())) {
                int n2 = n;
                // An empty bank name gives the loan label instead.
                if (StringUtils.isNotEmpty(cardAccountDisplayVo.getBankName())) {
                    n2 = 1;
                }
                if (n2 != 0) {
                    return cardAccountDisplayVo.getBankName();
                }
                return loanLabel;
            }
        }
        else if (cardAccountDisplayVo instanceof NetLoanDisPlayVo) {
            if (BankNameHelper.isCreditCenterName(cardAccountDisplayVo.getBankName())) {
                return "\u6388\u4fe1\u4e2d\u5fc3";
            }
            int n3 = n;
            if (StringUtils.isNotEmpty(cardAccountDisplayVo.getBankName())) {
                n3 = 1;
            }
            if (n3 != 0) {
                return cardAccountDisplayVo.getBankName();
            }
            return loanLabel;
        }
        if (cardAccountDisplayVo instanceof BankCardDisPlayVo) {
            int sourceFrom = 0;
            // Only source values 1 to 4 are kept; any other value becomes 0 and produces an empty
            // label.
            switch (cardAccountDisplayVo.getSourceFrom()) {
                default: {
                    sourceFrom = n;
                    break;
                }
                case 4: {
                    sourceFrom = 4;
                    break;
                }
                case 3: {
                    sourceFrom = 3;
                    break;
                }
                case 2: {
                    sourceFrom = 2;
                    break;
                }
                case 1: {
                    sourceFrom = 1;
                    break;
                }
            }
            // These are the same strings getSourceLabel returns: 4 matches TMAT01, 3 the
            // TEDB01/TEMB01 fallback, 2 sms, and 1 TMDB01/TMMB01.
            switch (sourceFrom) {
                default: {
                    return "";
                }
                case 4: {
                    return "\u624b\u52a8";
                }
                case 3: {
                    return "\u7f51\u94f6";
                }
                case 2: {
                    return "\u77ed\u4fe1";
                }
                case 1: {
                    return "\u90ae\u7bb1";
                }
            }
        }
        return "";
    }
}
