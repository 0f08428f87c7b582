package unnamed;

public class RegexMatcher2 {
    public static boolean matches2(String str) {
        // The whole string must match; a null str throws NullPointerException.
        return Patterns.pattern.matcher(str).matches();
    }
}
