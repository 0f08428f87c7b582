/*
 * Keeps a one-way analytics-launched flag in the preferences store named settings; it reads false
 * until markAnalyticsLaunched commits true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AnalyticsSettings {

    public final PreferencesAccessor store;

    public AnalyticsSettings(PreferencesAccessor store) { this.store = store; }

    public static AnalyticsSettings create(Context context) {
        return new AnalyticsSettings(new SettingsPreferences(context, "settings"));
    }

    @SuppressLint("CommitPrefEdits")
    public boolean isAnalyticsLaunched() { return store.get().getBoolean("analytics_launched", false); }

    @SuppressLint("CommitPrefEdits")
    public void markAnalyticsLaunched() {
        // Nothing here sets the flag back to false, so it stays once written.
        store.commit(store.edit().putBoolean("analytics_launched", true));
    }
}
