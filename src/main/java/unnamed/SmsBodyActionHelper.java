package unnamed;

/**
 * The SMS text shown for a transaction read from an SMS: the message as it was received (the
 * transaction's memo), without surrounding blanks; "" when there is none, so callers fall back to
 * the transaction's own text.
 */
public class SmsBodyActionHelper {
    public static String getSmsBodyAction(int stateCode, String bodyContent) {
        return bodyContent == null ? "" : bodyContent.trim();
    }
}
