package unnamed;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Amount helpers for BigDecimal values and amount texts. An amount is valid when it is set and is
 * not the invalid-amount marker -99999.99 (AmountUtils.INVALID_AMOUNT) that unset card and bill
 * amounts hold. DATE_FORMAT is the date format of net-loan bill periods.
 */
public class BigDecimalUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Set, not the invalid marker. */
    public static boolean isValid(BigDecimal amount) {
        return AmountUtils.nullIfInvalid(amount) != null;
    }

    /** Null or the invalid marker. */
    public static boolean isInvalid(BigDecimal amount) {
        return !isValid(amount);
    }

    /** Valid and above zero. */
    public static boolean isPositive(BigDecimal amount) {
        return isValid(amount) && amount.compareTo(BigDecimal.ZERO) > 0;
    }

    /** The amount itself, or zero when it is null. */
    public static BigDecimal parse(BigDecimal amount) {
        return amount == null ? BigDecimal.ZERO : amount;
    }

    /** An amount text as a number: grouping commas and spaces dropped; empty or unreadable text is zero. */
    public static BigDecimal parseBigDecimal(String amountStr) {
        String text = normalize(amountStr);
        if (text.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * An amount text as MoneyFormatUtil.parseAmount reads it: grouping commas and spaces dropped,
     * a text that is not a number ("未获取", "--") becomes "0".
     */
    public static String normalize(String amountStr) {
        if (amountStr == null) {
            return "";
        }
        String text = amountStr.replace(",", "").replace(" ", "").trim();
        if (text.isEmpty()) {
            return text;
        }
        try {
            new BigDecimal(text);
            return text;
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
