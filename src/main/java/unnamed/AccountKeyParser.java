package unnamed;

/** The card key a bill names a card by: its last digits, or a one-character prefix before the digits. */
public final class AccountKeyParser {
    private AccountKeyParser() {
    }

    public static boolean isValidKey(String key) {
        return key != null && key.length() > 0;
    }

    /** Only digits, e.g. "1234". */
    public static boolean isDigitsKey(String key) {
        return isValidKey(key) && key.matches("\\d+");
    }

    /** One non-digit character before the digits, e.g. "*1234". */
    public static boolean isPrefixKey(String key) {
        return isValidKey(key) && key.matches("\\D\\d+");
    }
}
