package unnamed;

import java.util.regex.Pattern;

/** Patterns the validators share: CONFIGURED_PATTERN is a resident ID number (15 digits, or 17 digits and a check digit or X). */
public class RegexPatterns {
    public static final Pattern CONFIGURED_PATTERN = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
}
