package unnamed;

public class CardNumberFormatter {

    /** Last four digits of a card number, spaces ignored; shorter numbers are returned whole. */
    public static String getLastFourDigits(String cardNum) {
        String digits = removeSpaces(cardNum);
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    public static String removeSpaces(String cardNum) {
        return cardNum == null ? "" : cardNum.replace(" ", "");
    }

    public static String removeStars(String cardNum) {
        return cardNum == null ? "" : cardNum.replace("*", "");
    }

    /** "6222021234567890" -> "6222 0212 3456 7890". */
    public static String format(String cardNum) {
        String digits = removeSpaces(cardNum);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Mail addresses stand as given; card numbers are grouped by four. */
    public static String formatWithSpacesUnlessEmail(String cardNum) {
        return cardNum != null && cardNum.contains("@") ? cardNum : format(cardNum);
    }

    /** Only the last four digits shown: "**** **** **** 7890". */
    public static String formatStars(String cardNum) {
        return "**** **** **** " + getLastFourDigits(cardNum);
    }
}
