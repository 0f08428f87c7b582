package unnamed;

/** Compact form of a generated key: a hyphenated UUID becomes its 32 hex digits. */
public class KeyEncoder {

    public static String encode(String uuid) {
        return uuid.replace("-", "");
    }
}
