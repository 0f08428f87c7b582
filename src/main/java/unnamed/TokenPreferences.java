package unnamed;

/** Token-related values kept in UserPreferences: the user cache stamp, bind times per user, the last token refresh. */
public class TokenPreferences {

    public static void setCacheStamp(String stamp) {
        UserPreferences.putString("user_cache_stamp", stamp);
    }

    public static long getPhoneBindTime(String userName) {
        return UserPreferences.getLong("phone_bind_time_" + userName, 0L);
    }

    public static long getEmailBindTime(String userName) {
        return UserPreferences.getLong("email_bind_time_" + userName, 0L);
    }

    public static long getLastRefreshTime() {
        return UserPreferences.getLong("token_last_refresh_time", 0L);
    }

    public static void setLastRefreshTime(long time) {
        UserPreferences.putLong("token_last_refresh_time", time);
    }
}
