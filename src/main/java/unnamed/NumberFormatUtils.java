/*
 * Shared DecimalFormat patterns for integers, money and plain two-decimal numbers.
 */
package unnamed;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * Groups thousands with no fraction, e.g. 1234567 becomes "1,234,567".
     */
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#,###");
    public static final DecimalFormat MONEY_FORMAT = new DecimalFormat("#,##0.00");
    /**
     * No grouping: 52929 becomes "52929.00", and 0.5 becomes "0.50".
     */
    public static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");

    /**
     * 格式化数字
     *
     * @param value 待转换的数字
     * @return 返回值小数点后保留两位小数
     */
    public static String formatDecimal(double value) {
        return TWO_DECIMAL_FORMAT.format(value);
    }

    /**
     * 格式化金额，每隔三位加“,”号
     *
     * @param value 待转换金额
     * @return 返回值重新格式化，如：value为52929.0时，返回string是：52,929.00
     */
    public static String formatMoney(double value) {
        return MONEY_FORMAT.format(value);
    }
}
