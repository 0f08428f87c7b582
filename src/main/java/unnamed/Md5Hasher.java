/*
 * Hashes a byte array with MD5 and renders the 16-byte digest as 32 lowercase hex digits,
 * returning null if the digest cannot be produced.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Hasher {
    /**
     * 计算MD5并转为32位小写十六进制字符串，失败时返回null.
     */
    public static String md5Hex(byte[] bytes) {
        String cacheKey = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(bytes);
            byte[] digest = mDigest.digest();
            char[] hexChars = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = digest[i];
                // High nibble first; the mask removes sign-extension bits, so byte -85 (0xAB)
                // gives 'a' then 'b'.
                hexChars[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                hexChars[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            cacheKey = new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheKey;
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
