/*
 * Computes MD5 digests as uppercase hexadecimal strings: md5 encodes text as UTF-8 and hands the
 * bytes to md5Bytes, which hashes them and passes the 16-byte digest to toHex for 32 characters.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util2 {

    /**
     * 十六进制表对应的字符数组
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 对字符串进行MD5加密
     */
    public static String md5(String text) {
        // Null and empty strings both give null, as does any encoding or digest failure.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = text.getBytes("utf-8");
        } catch (Exception e) {
            return null;
        }
        return md5Bytes(bytes);
    }

    /**
     * 对字节数组进行md5加密
     */
    public static String md5Bytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(bytes);
        } catch (Exception e) {
            return null;
        }
        return toHex(md5.digest());
    }

    /**
     * 将byte数组转成十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            // The byte is sign-extended to int before the shift, so the mask drops the extra bits:
            // 0xA5 (-91) becomes 0x0FFFFFFA, masked to 10 for 'A', then 5 gives '5'.
            chars[i++] = HEX_DIGITS[b >>> 4 & 0xf];
            chars[i++] = HEX_DIGITS[b & 0xf];
        }

        return new String(chars);
    }
}
