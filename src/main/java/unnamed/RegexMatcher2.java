package unnamed;

import android.util.Patterns;

public class RegexMatcher2 {
    public static boolean matches2(String str) {
        // The whole string must be an e-mail address; a null str throws NullPointerException.
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }
}
