/*
 * App-lock state held in static fields, plus a settings profile fetched from CacheManager under
 * key_main_safe_setting. getSafeSettingProfile builds and saves a default profile when none is
 * cached, so checkPassword and isLockEnabled do not receive null from it. The skip flag works one
 * time: setSkipNextCheck raises it, and getSkipNextCheck returns it and clears it.
 */
package unnamed;

import com.beltezo.sms.ui.password.model.SafeSettingProfile;

/**
 * 应用锁辅助类
 */
public class SafeLockHelper {
    public static int lockMode;
    public static boolean skipNextCheck = false;

    /**
     * 校验密码
     */
    public static boolean checkPassword(String inputPwd) {
        // An empty input returns false before the profile is read; otherwise the input must equal
        // the stored password exactly.
        if (StringUtils.isNotEmpty(inputPwd)) {
            String storagePwd = getSafeSettingProfile().getLocusPwd();
            return inputPwd.equals(storagePwd);
        }
        return false;
    }

    /**
     * 标记跳过下一次应用锁校验
     */
    public static void setSkipNextCheck() {
        skipNextCheck = true;
    }

    public static int getLockMode() {
        return lockMode;
    }

    public static void setLockMode(int mode) {
        lockMode = mode;
    }

    /**
     * 读取跳过标记并将其清除
     */
    public static boolean getSkipNextCheck() {
        boolean skip = skipNextCheck;
        skipNextCheck = false;
        return skip;
    }

    /**
     * 是否开启应用锁
     */
    public static boolean isLockEnabled() {
        // The lock counts as enabled only when logged in and either the stored password is
        // non-empty or the fingerprint flag is set.
        if (LoginChecker.isLoggedIn()) {
            SafeSettingProfile safeSettingProfile = getSafeSettingProfile();
            return StringUtils.isNotEmpty(safeSettingProfile.getLocusPwd())
                    || safeSettingProfile.isFingerEnable();
        }
        return false;
    }

    public static SafeSettingProfile getSafeSettingProfile() {
        CacheManager.Companion companion = CacheManager.Companion;
        SafeSettingProfile safeSettingProfile = (SafeSettingProfile) companion
                .getInstance()
                .getProfile("key_main_safe_setting");
        if (safeSettingProfile == null) {
            // The new default is saved at once so later lookups under the same key find it instead
            // of building another.
            safeSettingProfile = new SafeSettingProfile(false, null, true);
            companion
                    .getInstance()
                    .saveProfile(
                            "key_main_safe_setting",
                            safeSettingProfile);
        }
        return safeSettingProfile;
    }

}
