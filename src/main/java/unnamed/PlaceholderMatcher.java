/*
 * Recognises placeholders written as %{word}: one check tests a whole value against a given name,
 * and the other pulls the first such token out of longer text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 占位符匹配器
 */
public class PlaceholderMatcher {

    /**
     * With reluctant .*? on both sides and matches(), the whole text must match, so group 1 is the
     * first %{...} token; a line break makes the match fail, because . stops at line terminators.
     */
    public final Pattern placeholderPattern = Pattern.compile(".*?(%\\{\\w+\\}).*?");

    /**
     * <p>判断给定value是否为占位符格式
     *
     * <li>该方法还可用于检查name-value键值对的value格式是否为占位符格式
     *
     * @param name  参数名
     * @param value 参数值
     * @return true-占位符格式；false:其它格式
     */
    public static boolean matchesPlaceholder(String name, String value) {
        // 必须值非空
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // 占位符格式为：%{name}
        String expectPlaceholder = "%" + "{" + name + "}";
        // For the name id, only the exact value %{id} passes; any surrounding text or spaces give
        // false.
        return value.equals(expectPlaceholder);
    }

    /**
     * Returns null when the text holds no token.
     */
    public final String extractPlaceholder(String text) {
        String result = null;
        Matcher matcher = placeholderPattern.matcher(text);
        if (matcher.matches()) {
            result = matcher.group(1);
        }
        return result;
    }
}
