package unnamed;

import android.util.Patterns;

public class RegexMatcher2 {
    public static boolean matches2(String text) {
        // The whole string must match; a null text throws NullPointerException.
        // Patterns is android.util.Patterns' e-mail pattern: LoginCallback reads the one-argument
        // match of an account as isEmail.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
