package unnamed;

import android.content.Context;

public class PrivacyManager {

    /**
     * Reminders go through AlarmManager when this is set, else through WorkManager.
     */
    public static boolean useAlarmManager() {
        return AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .getBoolean("use_alarm_manager", false);
    }

    /** The personalized recommendation switch (PersonalizedRecommendActivity); on until the user turns it off. */
    public static boolean isPersonalizedRecommendEnabled() {
        return AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .getBoolean("personalized_recommend", true);
    }

    public static void setPersonalizedRecommendEnabled(boolean enabled) {
        AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .edit().putBoolean("personalized_recommend", enabled).apply();
    }

    public static boolean isRecommendClosed() {
        return !isPersonalizedRecommendEnabled();
    }

    /** Whether the user has seen the loan import's privacy terms (the more-loans entry then drops its red dot). */
    public static boolean isAgreed() {
        return AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .getBoolean("loan_privacy_agreed", false);
    }

    /** Whether the repay plan's calendar has been shown expanded once (it opens expanded the first time only). */
    public static boolean isCalendarShown() {
        return AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .getBoolean("repay_plan_calendar_shown", false);
    }

    public static void markCalendarShown() {
        AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .edit().putBoolean("repay_plan_calendar_shown", true).apply();
    }

    /** Marks the loan import's privacy terms as seen once the more-loans entry was opened. */
    public static void resetState() {
        AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .edit().putBoolean("loan_privacy_agreed", true).apply();
    }
}
