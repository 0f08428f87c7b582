/*
 * Checks a card number string with the Luhn checksum, after rejecting lengths outside 12 to 19 and
 * strings that RegexMatcher.isNumeric refuses.
 */
package unnamed;

/**
 * 校验器
 */
public class CardNumberValidator {

    /**
     * 根据Luhn算法来检查银行卡的合法性
     *
     * @param cardId 银行卡号.
     * @return 合法返回true.
     */
    public static boolean isValidLuhn(String cardId) {
        int len = cardId.length();
        if (len < 12 || len > 19 || !RegexMatcher.isNumeric(cardId)) {
            return false;
        }
        int[] copy = new int[len];
        for (int i = 0; i < cardId.length(); i++) {
            int digit = Integer.parseInt(String.valueOf(cardId.charAt(i)));
            copy[i] = digit;
        }
        // Doubles every second digit leftward from the one before the check digit, folding
        // two-digit results: 7 becomes 14, then 1 + 4 = 5.
        for (int j = len - 2; j >= 0; j -= 2) {
            int n = copy[j];
            n <<= 1;
            n = n / 10 + n % 10;
            copy[j] = n;
        }
        int sum = 0;
        for (int i = 0; i < copy.length; i++) {
            sum += copy[i];
        }
        return sum % 10 == 0;
    }
}
