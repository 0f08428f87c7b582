/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * 计算字符串SHA-1
 */
public final class Sha1Util {

    public static String sha1 (String content) {
        try {
            // Empty input, as judged by MapUtils.isEmpty, gives null, and so does any exception.
            if (MapUtils.isEmpty(content)) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(content.getBytes("UTF-8"));

            byte[] bytes = messageDigest.digest();

            StringBuilder stringBuilder = new StringBuilder();
            for (int offset = 0; offset < bytes.length; offset++) {
                // %02x prints each byte as two hex digits, negative bytes included (-1 gives
                // "ff"), so the 20-byte digest becomes a 40-character string.
                stringBuilder.append(String.format("%02x", bytes[offset]));
            }
            return stringBuilder.toString();
        } catch (Exception error) {
            return null;
        }
    }

}
