/*
 * Stores whether crash reports should always be sent, as a boolean in the preferences given to the
 * constructor. migrateAndCheckOptIn first copies a value from the legacy source, once only, marked
 * by preferences_migration_complete. It then reads the current value, with false as the default.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("CommitPrefEdits")
public class CrashReportOptInStore {
    public final PreferencesAccessor preferences;
    public final LegacyPreferencesSource legacyPreferences;

    public CrashReportOptInStore(PreferencesAccessor preferences, LegacyPreferencesSource legacyPreferences) {
        this.preferences = preferences;
        this.legacyPreferences = legacyPreferences;
    }

    public static CrashReportOptInStore create(PreferencesAccessor preferencesAccessor, LegacyPreferencesSource legacyPreferences) {
        return new CrashReportOptInStore(preferencesAccessor, legacyPreferences);
    }

    public void setAlwaysSendReports(boolean sendReportsEnabled) {
        preferences.commit(preferences.edit().putBoolean("always_send_reports_opt_in", sendReportsEnabled));
    }

    public boolean migrateAndCheckOptIn() {
        if (!preferences.get().contains("preferences_migration_complete")) {
            PreferencesAccessor legacyPreferences = new LegacyPreferencesAccessor(this.legacyPreferences);
            // Copies only when the current store has no opt-in yet and the legacy store does, so a
            // value written through setAlwaysSendReports is kept.
            final boolean alwaysSendReports = !preferences.get().contains("always_send_reports_opt_in") &&
                    legacyPreferences.get().contains("always_send_reports_opt_in");
            if (alwaysSendReports) {
                boolean legacyOptIn = legacyPreferences.get().getBoolean("always_send_reports_opt_in", false);
                preferences.commit(preferences.edit().putBoolean("always_send_reports_opt_in", legacyOptIn));
            }
            // The completion marker is written even when nothing was copied, so the legacy source
            // is read at most once.
            preferences.commit(preferences.edit().putBoolean("preferences_migration_complete", true));
        }
        return preferences.get().getBoolean("always_send_reports_opt_in", false);
    }
}
