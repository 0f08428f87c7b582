/*
 * Converts between byte arrays and hexadecimal text. bytesToHex writes two lowercase digits per
 * byte. hexToBytes upper-cases its input and rebuilds each byte from a pair of characters through
 * hexCharToByte.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public abstract class HexUtils2 {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    public static String getDefaultHex(){
        return "a8cb572c8030b2df5c2b622608bea02b0c3e5d4dff3f72c9e3204049a45c0760cd3604af8d57f0e0c693cc";
    }


    /**
     * 16进制转化二进制
     */
    public static byte hexCharToByte(char c) {
        String digits = "0123456789ABCDEF";
        // Only the uppercase digit set is searched, so any other character, lowercase included,
        // yields indexOf's -1.
        return (byte) digits.indexOf(c);
    }
    /**
     * byte[]转16进制
     * @param value byte[]值
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] value) {
        if (value == null || value.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder(value.length * 2);
        for (byte b : value) {
            // Masking before the shift drops the sign extension of negative bytes. For example,
            // (byte)0xA5 gives index 10 and then 5, producing "a5".
            sb.append(HEX_DIGITS[(b & 0xF0) >> 4]);
            sb.append(HEX_DIGITS[b & 0x0F]);
        }

        return sb.toString();
    }


    /**
     * 字符串转化二进制
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes;
        if (TextUtils.isEmpty(hex)) {
            bytes = new byte[0];
        } else {
            hex = hex.toUpperCase(Locale.ENGLISH);
            // Integer division ignores a trailing odd character. For example, "1F" builds (1 << 4)
            // | 15 = 31.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            bytes = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                bytes[i] = (byte) (hexCharToByte(chars[pos + 1]) | hexCharToByte(chars[pos]) << 4);
            }
        }

        return bytes;
    }
}
