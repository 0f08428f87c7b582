/*
 * Converts between byte arrays and lowercase hexadecimal text at two digits per byte, so
 * fromHexString(toHexString(b)) gives back b's bytes for any non-empty array.
 */
package unnamed;

public class HexUtils {
    public HexUtils() {
    }

    public static String toHexString(byte[] data) {
        if (data != null && data.length != 0) {
            StringBuilder hexStringBuilder = new StringBuilder();
            byte[] bytes = data;
            int length = data.length;

            for(int index = 0; index < length; ++index) {
                byte b = bytes[index];
                // Masking with 255 turns the signed byte into 0–255, so -1 becomes 255 and prints
                // as "ff"; values below 16 get a leading zero, so 10 prints as "0a".
                int value = b & 255;
                if (value < 16) {
                    hexStringBuilder.append("0");
                }

                hexStringBuilder.append(Long.toHexString(value));
            }

            return hexStringBuilder.toString();
        } else {
            return "";
        }
    }

    public static byte[] fromHexString(String hexString) {
        if (hexString.length() < 1) {
            return new byte[0];
        } else {
            // Odd-length input drops its last digit. Each pair becomes high*16+low, so "ff" gives
            // 255, which is stored as byte -1. A non-hex digit makes Integer.parseInt throw
            // NumberFormatException.
            byte[] byteFrom = new byte[hexString.length() / 2];

            for(int i = 0; i < hexString.length() / 2; ++i) {
                int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
                byteFrom[i] = (byte)(high * 16 + low);
            }

            return byteFrom;
        }
    }
}
