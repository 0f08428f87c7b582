package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MoneyFormatUtil {
    /**
     * Keys are currency codes. Several codes share "$" or "kr", so a symbol alone does not
     * identify a currency. The map is public and mutable.
     */
    public static final Map<String, String> CURRENCY_SYMBOLS = new HashMap<>();
    public static final BigDecimal BILLION = new BigDecimal(1000000000L);

    static {
        CURRENCY_SYMBOLS.put("CNY", "\uffe5");    // 人民币
        CURRENCY_SYMBOLS.put("USD", "$");         // 美元
        CURRENCY_SYMBOLS.put("EUR", "\u20ac");    // 欧元
        CURRENCY_SYMBOLS.put("AUD", "$");         // 澳元
        CURRENCY_SYMBOLS.put("BRL", "R$");        // 巴西雷亚尔
        CURRENCY_SYMBOLS.put("CAD", "$");         // 加拿大元
        CURRENCY_SYMBOLS.put("DKK", "kr");        // 丹麦克朗
        CURRENCY_SYMBOLS.put("CHF", "CHF");       // 瑞士法郎
        CURRENCY_SYMBOLS.put("GBP", "\uffe1");    // 英镑
        CURRENCY_SYMBOLS.put("HKD", "$");         // 港币
        CURRENCY_SYMBOLS.put("JPY", "\u00a5");    // 日元
        CURRENCY_SYMBOLS.put("KRW", "W");        // 韩元
        CURRENCY_SYMBOLS.put("MOP", "$");         // 澳门元
        CURRENCY_SYMBOLS.put("MYR", "RM");        // 马来西亚林吉特
        CURRENCY_SYMBOLS.put("NZD", "$");         // 纽元
        CURRENCY_SYMBOLS.put("NOK", "kr");        // 挪威克朗
        CURRENCY_SYMBOLS.put("PHP", "\u20b1");    // 菲律宾比索
        CURRENCY_SYMBOLS.put("SGD", "$");         // 新加坡元
        CURRENCY_SYMBOLS.put("SEK", "kr");        // 瑞典克朗
        CURRENCY_SYMBOLS.put("TWD", "NT$");       // 台币
        CURRENCY_SYMBOLS.put("THB", "\u0e3f");    // 泰铢
        CURRENCY_SYMBOLS.put("LKR", "Rs");        // 斯里兰卡卢比

        CURRENCY_SYMBOLS.put("ALL", "Lek");       // 阿尔巴尼亚列克
        CURRENCY_SYMBOLS.put("ARS", "$");         // 阿根廷比索
        CURRENCY_SYMBOLS.put("AWG", "?");         // 阿鲁巴弗罗林
        CURRENCY_SYMBOLS.put("AZN", "MAH");       // 阿塞拜疆马纳特
        CURRENCY_SYMBOLS.put("BAM", "KM");        // 波黑可兑换马克
        CURRENCY_SYMBOLS.put("BBD", "$");         // 巴巴多斯元
        CURRENCY_SYMBOLS.put("BGN", "\u043b\u0432");    // 保加利亚列弗
        CURRENCY_SYMBOLS.put("BMD", "$");         // 百慕大元
        CURRENCY_SYMBOLS.put("BND", "$");         // 文莱元
        CURRENCY_SYMBOLS.put("BOB", "Bs");        // 玻利维亚诺
        CURRENCY_SYMBOLS.put("BSD", "$");         // 巴哈马元
        CURRENCY_SYMBOLS.put("BWP", "P");         // 博茨瓦纳普拉
        CURRENCY_SYMBOLS.put("BYR", "p.");         // 白俄罗斯卢布
        CURRENCY_SYMBOLS.put("BZD", "BZ$");          // 伯利兹元
        CURRENCY_SYMBOLS.put("CLP", "$");          // 智利比索
        CURRENCY_SYMBOLS.put("COP", "$");          // 哥伦比亚比索
        CURRENCY_SYMBOLS.put("CRC", "\uffe0");    // 哥斯达黎加科郎
        CURRENCY_SYMBOLS.put("CZK", "K?");          // 捷克克朗
        CURRENCY_SYMBOLS.put("DOP", "RD$");        // 多米尼加比索
        CURRENCY_SYMBOLS.put("EEK", "kr");         // 爱沙尼亚克朗
        CURRENCY_SYMBOLS.put("EGP", "\uffe1");    // 埃及镑
        CURRENCY_SYMBOLS.put("FJD", "$");          // 斐济元
        CURRENCY_SYMBOLS.put("FKP", "\uffe1");    // 福克兰群岛镑
        CURRENCY_SYMBOLS.put("GGP", "\uffe1");    // 格恩西岛镑
        CURRENCY_SYMBOLS.put("GHC", "\uffe0");    // 加纳塞地
        CURRENCY_SYMBOLS.put("GIP", "\uffe1");    // 直布罗陀镑
        CURRENCY_SYMBOLS.put("GTQ", "Q");        // 危地马拉格查尔
        CURRENCY_SYMBOLS.put("GYD", "$");          // 圭亚那元
        CURRENCY_SYMBOLS.put("HNL", "L");        // 洪都拉斯伦皮拉
        CURRENCY_SYMBOLS.put("HRK", "kn");          // 克罗地亚库纳
        CURRENCY_SYMBOLS.put("HUF", "Ft");       // 匈牙利福林
        CURRENCY_SYMBOLS.put("IDR", "Rp");        // 印度尼西亚卢比
        CURRENCY_SYMBOLS.put("IMP", "\uffe1");    // 马恩岛镑
        CURRENCY_SYMBOLS.put("INR", "Rs");        // 印度卢比
        CURRENCY_SYMBOLS.put("ISK", "kr");          // 冰岛克朗
        CURRENCY_SYMBOLS.put("JEP", "\uffe1");    // 泽西岛镑
        CURRENCY_SYMBOLS.put("JMD", "J$");         // 牙买加元
        CURRENCY_SYMBOLS.put("KGS", "\u043b\u0432");    // 吉尔吉斯斯坦索姆
        CURRENCY_SYMBOLS.put("KPW", "W");        // 朝鲜圆
        CURRENCY_SYMBOLS.put("KYD", "$");        // 开曼群岛元
        CURRENCY_SYMBOLS.put("KZT", "\u043b\u0432");    // 哈萨克斯坦坚戈
        CURRENCY_SYMBOLS.put("LBP", "\uffe1");    // 黎巴嫩镑
        CURRENCY_SYMBOLS.put("LRD", "$");        // 利比里亚元
        CURRENCY_SYMBOLS.put("LTL", "Lt");       // 立陶宛立特
        CURRENCY_SYMBOLS.put("LVL", "Ls");       // 拉脱维亚拉特
        CURRENCY_SYMBOLS.put("MUR", "Rs");       // 毛里求斯卢比
        CURRENCY_SYMBOLS.put("MXN", "$");        // 墨西哥比索
        CURRENCY_SYMBOLS.put("MZN", "MT");       // 莫桑比克新梅蒂卡尔
        CURRENCY_SYMBOLS.put("NAD", "$");        // 纳米比亚元
        CURRENCY_SYMBOLS.put("NIO", "C$");        // 尼加拉瓜科多巴
        CURRENCY_SYMBOLS.put("PAB", "B/.");     // 巴拿马巴波亚
        CURRENCY_SYMBOLS.put("PEN", "S/.");     // 秘鲁索尔
        CURRENCY_SYMBOLS.put("PKR", "Rs");        // 巴基斯坦卢比
        CURRENCY_SYMBOLS.put("PLN", "z?");        // 波兰兹罗提
        CURRENCY_SYMBOLS.put("PYG", "Gs");        // 巴拉圭瓜拉尼
        CURRENCY_SYMBOLS.put("RON", "lei");     // 罗马尼亚新列伊
        CURRENCY_SYMBOLS.put("SBD", "$");        // 所罗门群岛元
        CURRENCY_SYMBOLS.put("SCR", "Rs");        // 塞舌尔卢比
        CURRENCY_SYMBOLS.put("SHP", "\uffe1");    // 圣赫勒拿镑
        CURRENCY_SYMBOLS.put("SOS", "S");        // 索马里先令
        CURRENCY_SYMBOLS.put("SRD", "$");        // 苏里南元
        CURRENCY_SYMBOLS.put("SVC", "$");        // 萨尔瓦多科郎
        CURRENCY_SYMBOLS.put("SYP", "\uffe1");    // 叙利亚镑
    }

    /**
     * 将 BigDecimal 格式化为带有货币符号的字符串
     *
     * @param amount      BigDecimal 类型的金额
     * @param currencyStr 货币代码，如 "CNY"、"USD"
     * @return 格式化后的带符号的金额字符串
     */
    public static String formatWithSymbol(BigDecimal amount, String currencyStr) {
        // Converting through doubleValue can lose digits for large values or long fractions before
        // formatting.
        return formatWithSymbol(amount.doubleValue(), currencyStr);
    }

    /**
     * 将 double 格式化为带有货币符号的字符串
     *
     * @param amount      数值型金额，支持正负
     * @param currencyStr 货币代码，如 "CNY"、"USD"
     * @return 格式化后的带符号的金额字符串
     */
    public static String formatWithSymbol(double amount, String currencyStr) {
        // 如果传入货币代码为空，默认使用人民币 "CNY"
        if (TextUtils.isEmpty(currencyStr)) {
            // A null or empty code falls back to CNY.
            currencyStr = "CNY";
        }

        // 获取货币符号，如果不存在则为空字符串
        String symbol = CURRENCY_SYMBOLS.get(currencyStr);
        // Codes missing from the map get no symbol. The sign goes before the symbol, so -1234.5 in
        // USD gives "-$1,234.50". NaN and -0.0 count as non-negative here.
        if (TextUtils.isEmpty(symbol)) {
            symbol = "";
        }

        // 判断是否为负数，如果是负数，加上负号
        String negpos = isPositive(amount) ? "" : "-";

        // 返回格式：符号 + 数值（保留两位小数，支持负数）
        return negpos + symbol + twoDecimalFormat.format(Math.abs(amount));
    }

    /**
     * 获取指定货币代码对应的货币符号
     *
     * @param currencyStr 货币代码，如 "CNY"、"USD"
     * @return 货币符号字符串，不存在时为空字符串
     */
    public static String getCurrencySymbol(String currencyStr) {
        // A null or unknown code returns "", never null.
        String symbol = CURRENCY_SYMBOLS.get(currencyStr);
        if (TextUtils.isEmpty(symbol)) {
            symbol = "";
        }
        return symbol;
    }

    // 保留 0 位小数的格式化器
    public static final DecimalFormat wholeFormat = new DecimalFormat("#,##0");
    // 整数格式（0 位小数，无千位分隔符）
    public static final DecimalFormat roundedFormat = new DecimalFormat("###0");
    // 最多保留两位小数的格式化器
    public static final DecimalFormat trimmedFormat = new DecimalFormat("###.##");
    // 固定保留两位小数的格式化器
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("#,##0.00");
    // 强制保留两位小数的格式化器（用于格式化数字为固定两位小数的字符串）
    public static final DecimalFormat fixedFormat = new DecimalFormat("0.00");

    /**
     * 格式化金额，绝对值大于等于 100 万显示整数，否则显示两位小数
     *
     * @param amount BigDecimal 类型的金额
     * @return 格式化后的字符串
     */
    public static String formatAmount(BigDecimal amount) {
        // 判断绝对值是否大于等于 100 万
        if (amount.doubleValue() >= 1000000 || amount.doubleValue() <= -1000000) {
            // 绝对值大于等于 100 万，显示整数，不保留小数点
            return wholeFormat.format(amount);
        } else {
            // 小于 100 万，显示两位小数
            return twoDecimalFormat.format(amount);
        }
    }

    /**
     * 将 BigDecimal 格式化为带千位分隔符和两位小数的字符串
     *
     * @param amount BigDecimal 类型的金额
     * @return 格式化后的字符串
     */
    public static String formatTwoDecimals(BigDecimal amount) {
        // DecimalFormat rounds half-even by default, so 1234.565 gives "1,234.56" and 1234.575
        // gives "1,234.58".
        return twoDecimalFormat.format(amount);
    }

    /**
     * 将 double 格式化为带千位分隔符和两位小数的字符串
     *
     * @param amount double 类型的金额
     * @return 格式化后的字符串
     */
    public static String formatTwoDecimals(double amount) {
        // The double is rounded as its binary value, which can differ from the decimal it was
        // written as.
        return twoDecimalFormat.format(amount);
    }

    /**
     * 格式化为整数（不保留小数位）
     *
     * @param amount BigDecimal 类型的金额
     * @return 格式化后的整数字符串
     */
    public static String formatWhole(BigDecimal amount) {
        // Half-even rounding with no decimals gives 2.5 as "2", 3.5 as "4" and 1234567.8 as
        // "1,234,568".
        return wholeFormat.format(amount);
    }

    /**
     * 格式化为固定两位小数的字符串，即使是整数也保留两位小数
     *
     * @param amount double 类型的金额
     * @return 格式化后的字符串
     */
    public static String formatFixed(double amount) {
        // There is no grouping, so 1234.5 gives "1234.50".
        return fixedFormat.format(amount);
    }

    /**
     * 格式化为固定两位小数的字符串，即使是整数也保留两位小数
     *
     * @param amount BigDecimal 类型的金额
     * @return 格式化后的字符串
     */
    public static String formatFixed(BigDecimal amount) {
        return fixedFormat.format(amount);
    }

    /**
     * 判断 double 是否不为负数
     *
     * @param amount double 类型
     * @return true 非负数（含零），false 负数
     */
    public static boolean isPositive(double amount) {
        // Equivalent to !(amount < 0), so it returns true for 0, -0.0 and NaN and false only for
        // values strictly below zero.
        return (amount > 0) || !(amount < 0);
    }

    /**
     * 验证用户输入的金额是否合法（最多两位小数，不大于10亿）
     *
     * @param amountStr 金额字符串
     * @return true 合法，false 非法
     */
    public static boolean isValidAmount(String amountStr) {
        // Accepts "0", "12", "12." and "12.34". Rejects "012", "-1", "1,000", ".5", "12.345" and
        // "". The value must be at most 1,000,000,000, so "1000000000.00" passes and
        // "1000000000.01" fails. A null input throws.
        boolean isVaild = false;
        // 正则匹配：整数部分无前导零，最多两位小数
        if (Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$").matcher(amountStr).matches()) {
            // 且转换后不大于10亿
            isVaild = new BigDecimal(amountStr).compareTo(BILLION) < 1;
        }

        return isVaild;
    }

    /**
     * 将金额字符串解析为 BigDecimal
     *
     * @param amountStr 金额字符串（可包含千位分隔符和空格）
     * @return BigDecimal 对象，空字符串或占位符返回 0
     */
    public static BigDecimal parseAmount(String amountStr) {
        // 处理空字符串或 null
        if (TextUtils.isEmpty(amountStr)) {
            return BigDecimal.ZERO;
        }
        // 去除逗号和首尾空格
        String trimmed = amountStr.trim().replace(",", "");
        // 处理特殊占位符
        if ("error".equals(trimmed) || "--".equals(trimmed)) {
            return BigDecimal.ZERO;
        }
        // Only commas and leading or trailing spaces are removed, so " 1,234.50 " parses to
        // 1234.50. Inner spaces or other text throw NumberFormatException.
        return new BigDecimal(trimmed);
    }

    /**
     * 将 double 金额保留两位小数（四舍五入）
     *
     * @param amount 原始 double 金额
     * @return 保留两位小数的 BigDecimal
     */
    public static BigDecimal toScaledAmount(double amount) {
        // String.valueOf gives the shortest decimal text for the double, such as 0.125 giving
        // "0.125" and then 0.13. NaN and infinity throw NumberFormatException.
        return toScaledAmount(String.valueOf(amount));
    }

    /**
     * 将金额字符串解析后保留两位小数（四舍五入）
     *
     * @param amountStr 金额字符串
     * @return 保留两位小数的 BigDecimal
     */
    public static BigDecimal toScaledAmount(String amountStr) {
        BigDecimal raw = new BigDecimal(amountStr);
        return scaleAmount(raw);
    }

    /**
     * 对 BigDecimal 数字保留两位小数（四舍五入）
     *
     * @param raw 原始 BigDecimal
     * @return 保留两位小数的 BigDecimal
     */
    public static BigDecimal scaleAmount(BigDecimal raw) {
        BigDecimal CASH_RATE = new BigDecimal("1");
        // Dividing by 1 only sets scale 2 with HALF_UP, which rounds away from zero: 2.345 gives
        // 2.35, -2.345 gives -2.35, and 2.3 gives 2.30.
        return raw.divide(CASH_RATE, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 将金额字符串中的逗号替换为点号
     *
     * @param amountStr 金额字符串
     * @return 替换后的字符串
     */
    public static String normalizeDecimalSeparator(String amountStr) {
        // Every comma is replaced, so "12,50" gives "12.50" and "1,234.56" gives "1.234.56". The
        // input is logged first. Null and empty input are returned unchanged.
        if (!TextUtils.isEmpty(amountStr) && amountStr.contains(",")) {
            TLogWrapper.logPrefixedSimple("base", "MoneyFormatUtil", amountStr);
            return amountStr.replace(",", ".");
        }
        return amountStr;
    }
}
