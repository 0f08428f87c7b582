package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a net-loan import source (one loan platform login) is on: a source is switched off when
 * its loans are cleared and on again when the platform lists it.
 */
public class ImportSourceHelper {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("import_source_prefs", Context.MODE_PRIVATE);
    }

    /** The key of the import source of a loan platform account. */
    public static String buildSourceKey(String accountNo) {
        return "netloan_" + accountNo;
    }

    public static void setSourceEnabled(String sourceKey, boolean enabled) {
        prefs().edit().putBoolean(sourceKey, enabled).apply();
    }

    /** Also keeps the source's category (the loan's config category). */
    public static void setSourceEnabledWithConfig(String sourceKey, boolean enabled, String category) {
        prefs().edit().putBoolean(sourceKey, enabled).putString(sourceKey + "_category", category).apply();
    }
}
