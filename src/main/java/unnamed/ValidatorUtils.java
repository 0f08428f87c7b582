/*
 * Static checks on user input: Chinese names, digits, email, an ID card check handed to
 * IdCardValidator, and mobile numbers. Each method rejects empty input first.
 */
package unnamed;

import android.text.TextUtils;

import androidx.core.util.PatternsCompat;

import java.util.regex.Pattern;

/**
 * 常见验证
 */
public class ValidatorUtils {

    public static boolean isChineseName(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        // The whole string must be 2 to 15 ideographs in U+4E00–U+9FA5, optionally followed by
        // groups of a middle dot and more ideographs; three ideographs match, one does not.
        String regExp = "[\\u4E00-\\u9FA5]{2,15}(·[\\u4E00-\\u9FA5]+)*";
        return Pattern.compile(regExp).matcher(name).matches();
    }

    /**
     * 是否有中文名字
     */
    public static boolean containsChineseName(String input) {
        if (StringUtils.isEmpty(input)) {
            return false;
        }
        String regExp = "[\\u4E00-\\u9FA5]{2,15}(·[\\u4E00-\\u9FA5]+)*";
        // Uses find rather than matches, so any run of two or more ideographs anywhere in the
        // input counts.
        return Pattern.compile(regExp).matcher(input).find();
    }

    /**
     * 是否有数字
     */
    public static boolean containsDigits(String input) {
        if (StringUtils.isEmpty(input)) {
            return false;
        }
        String regExp = "\\d+";
        return Pattern.compile(regExp).matcher(input).find();
    }

    public static boolean isValidEmail(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        input = input.toLowerCase().trim();
        // The input is lowercased and trimmed, then checked through what RegexMatcher.find returns
        // for the email pattern; an empty result is invalid.
        String regex = RegexMatcher.find(input, PatternsCompat.EMAIL_ADDRESS);
        if (TextUtils.isEmpty(regex)) {
            return false;
        }
        // A result ending in any of the five listed suffixes is rejected.
        if (regex.endsWith(".con")) {
            return false;
        }
        if (regex.endsWith(".cm")) {
            return false;
        }
        if (regex.endsWith("@gmial.com")) {
            return false;
        }
        if (regex.endsWith("@gamil.com")) {
            return false;
        }
        if (regex.endsWith("@gmai.com")) {
            return false;
        }
        return true;
    }

    public static boolean matchesConfiguredPattern(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        return IdCardValidator.INSTANCE.isValidIdCard(text);
    }

    public static boolean isMobileNumber(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        // Exactly eleven digits with a leading 1; spaces or a country prefix fail.
        String regExp = "^1\\d{10}$";
        return Pattern.compile(regExp).matcher(text).matches();
    }
}
