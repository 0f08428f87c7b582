package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexMatcher {

    /** The whole input must match; null input does not. */
    public static boolean matches(String input, String regex) {
        return input != null && input.matches(regex);
    }

    /** Digits only. */
    public static boolean isNumeric(String input) {
        return matches(input, "\\d+");
    }

    /** Digits with an optional decimal point and decimals, e.g. "12", "12.", "12.5". */
    public static boolean isValidNumber(String input) {
        return matches(input, "\\d+(\\.\\d*)?");
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobile(String input) {
        return matches(input, "1\\d{10}");
    }

    /** The first part of text matching the pattern, or "" when none does. */
    public static String find(String text, Pattern pattern) {
        if (text == null) {
            return "";
        }
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group() : "";
    }

    public static String find(String text, String regex) {
        return find(text, Pattern.compile(regex));
    }
}
