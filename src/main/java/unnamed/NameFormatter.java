package unnamed;

/**
 * Shows a login name to the user with its middle hidden, e.g. 13812345678 as 138****5678.
 */
public class NameFormatter {

    /** Names of up to two characters keep only their first; longer ones keep a third at each end. */
    public static String format(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (name.length() <= 2) {
            return name.charAt(0) + "*";
        }
        int keep = Math.max(1, name.length() / 3);
        StringBuilder masked = new StringBuilder(name.substring(0, keep));
        for (int i = keep; i < name.length() - keep; i++) {
            masked.append('*');
        }
        return masked.append(name.substring(name.length() - keep)).toString();
    }
}
