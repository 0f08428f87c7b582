/*
 * Keeps app and user settings in the private SharedPreferences file "mymoneysms_prefences". Typed
 * getters and setters wrap the base methods putInt, putString, putBoolean, putLong and the get
 * family, all on the static sharedPrefs and one shared editor, with each put committed at once.
 * Several user values, such as user name, id, nickname and avatar url, pass through
 * DefaultCrypt.encrypt when stored and DefaultCrypt.decrypt when read, but only if non-empty. The
 * deleted-order and shown-window sets are read, copied, extended and written back with apply, and
 * two values go through TypedPrefs instead of this file.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.DefaultCrypt;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * 保存和用户相关的配置，直接存到sharedPreferences中。
 */
public class UserPreferences {

    /**
     * Every accessor here shares this one file. It is opened at class load, so AppContextHolder
     * must already hold a context before any member of this class is touched.
     */
    public static final SharedPreferences sharedPrefs = AppContextHolder.getContext().getSharedPreferences("mymoneysms_prefences", Context.MODE_PRIVATE);
    /**
     * Every writer shares this one editor, so a commit also writes changes another caller has put
     * but not yet committed.
     */
    public static final SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
    /**
     * shared_prfs文件的完整路径
     */
    @SuppressLint("SdCardPath")
    public static final String prefsFilePath = "/data/data" + File.separator + AppContextHolder.getContext().getPackageName() + File.separator + "shared_prefs" + File.separator + "mymoneysms_prefences" + ".xml";

    ////////////////////////////////////////////////////////////////////////////////////////////
    //下面这些方法都是用本地配置缓存的方式来获取配置
    ////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isSmsAppFirstRun() {
        // Reads true until setSmsAppFirstRun(false) has been stored.
        return sharedPrefs.getBoolean("sms_App_firstrun", true);
    }

    public static void setSmsAppFirstRun(boolean firstRun) {
        putBoolean("sms_App_firstrun", firstRun);
    }

    public static void setLastUserName(String lastUserName) {
        String content;
        if (!TextUtils.isEmpty(lastUserName)) {
            // Only non-empty names go through DefaultCrypt. An empty name is stored as "", and
            // null is passed on to putString, where SharedPreferences treats a null value as
            // removing the key, so getLastUserName then returns "".
            content = DefaultCrypt.encrypt(lastUserName);
        } else {
            content = lastUserName;
        }
        putString("lastUserName", content);
    }

    public static String getLastUserName() {
        String content = getStringWithDefault("lastUserName", "");
        // Only non-empty stored text is passed to DefaultCrypt.decrypt, so an absent key returns
        // "" without calling it.
        if (!TextUtils.isEmpty(content)) {
            return DefaultCrypt.decrypt(content);
        }
        return content;
    }

    public static String getUuid() {
        // Same value as getDeviceUuid: "" when no uuid was stored.
        return getDeviceUuid();
    }

    /**
     * 获取设备的uuid
     */
    public static String getDeviceUuid() {
        return getString("device_uuid");
    }

    /**
     * 设置设备的uuid
     */
    public static void setDeviceUuid(String uuid) {
        putString("device_uuid", uuid);
    }

    public static void setOppoToken(String token) {
        // The push token setters here store each token as given, one key per push channel, without
        // DefaultCrypt.
        putString("key_oppo_token", token);
    }

    public static void setHuaweiToken(String token) {
        putString("key_huawei_token", token);
    }

    public static void setMeizuToken(String token) {
        putString("key_meizu_token", token);
    }

    public static void setXiaomiToken(String token) {
        putString("key_xiaomi_token", token);
    }

    public static void setJpushToken(String token) {
        putString("key_jpush_token", token);
    }

    public static void setCachePushToken(String token) {
        putString("key_cache_push_token", token);
    }

    public static void setCachePushTag(String tag) {
        putString("key_cache_push_tag", tag);
    }

    public static String getHuaweiToken() {
        // These token and tag getters return "" when nothing was stored.
        return getStringWithDefault("key_huawei_token", "");
    }

    public static String getCachePushToken() {
        return getStringWithDefault("key_cache_push_token", "");
    }

    public static String getCachePushTag() {
        return getStringWithDefault("key_cache_push_tag", "");
    }

    public static void setCreatePresetCategory(boolean used) {
        putBoolean("key_is_create_preset_category", used);
    }

    public static boolean isCreatePresetCategory() {
        // Both category flags read false until set.
        return getBoolean("key_is_create_preset_category", false);
    }

    public static void setReFetchCustomCategory(boolean used) {
        putBoolean("key_re_fetch_custom_category", used);
    }

    public static boolean isReFetchCustomCategory() {
        return getBoolean("key_re_fetch_custom_category", false);
    }

    public static String getRepaymentEntryInfo() {
        return getStringByKey("repayment_entry_info");
    }

    public static void setLoginFrom(String loginFrom) {
        putString("loginFrom", loginFrom);
    }

    /**
     * 获取登录类型
     */
    public static String getLoginFrom() {
        // Reads "unknown" rather than "" when no login source was stored.
        return getStringWithDefault("loginFrom", "unknown");
    }

    public static void setFlurryApiKey(String flurryApiKey) {
        putString("flurry_api_key", flurryApiKey);
    }

    public static String getFlurryApiKey() {
        return getString("flurry_api_key");
    }

    public static void setEnablePushMessage(boolean enablePushMessage) {
        putBoolean("enable_push_message", enablePushMessage);
    }

    public static boolean isEnablePushMessage() {
        // Push messages count as enabled until explicitly set to false.
        return getBoolean("enable_push_message", true);
    }

    public static boolean isClientSignSuccess() {
        return getBoolean("isClientSignSuccess", false);
    }

    public static void setClientSignSuccess(boolean enableSuccess) {
        putBoolean("isClientSignSuccess", enableSuccess);
    }

    public static void setSystemPwd(int systempwd) {
        putInt("systemPwd", systempwd);
    }

    public static int getIntByKey(String key) {
        // Returns 0 for an absent key; if the key holds another type, SharedPreferences throws
        // ClassCastException.
        return getInt(key, 0);
    }

    public static boolean isSystemPwdEnabled() {
        // 1表示该用户有系统密码
        return getSystemPwd() == 1;
    }


    public static int getSystemPwd() {
        // An absent key reads as 0, so isSystemPwdEnabled stays false until setSystemPwd(1) is
        // stored.
        return getIntByKey("systemPwd");
    }

    public static void setNeedSetPassword(boolean isNeedSetPassword) {
        putBoolean("isNeedSetPassword", isNeedSetPassword);
    }

    public static void setDataBaseCrashed(boolean dataBaseCrashed) {
        putBoolean("data_base_crashed", dataBaseCrashed);
    }

    public static boolean isDataBaseCrashed() {
        return getBoolean("data_base_crashed", false);
    }

    /**
     * 此值用于记录上次收集行为事件的发生时间（毫秒时间戳）
     */
    public static void setLastEventUploadTime(long eventUploadTime) {
        UserPreferences.putLong("lastEventUploadTime", eventUploadTime);
    }

    /**
     * 获得上次收集行为事件的发生时间（毫秒时间戳）
     *
     * @return long
     */
    public static long getLastEventUploadTime() {
        // The default is the current time, so before any value is stored, now minus this result is
        // about 0 rather than the whole time since the epoch.
        return getLong("lastEventUploadTime", System.currentTimeMillis());
    }

    /**
     * 此值用于记录上次提交日活相关信息的时间（毫秒时间戳）
     */
    public static void setLastSubmitDailyActiveInfoTime(long submitDailyActiveTime) {
        UserPreferences.putLong("last_submit_daily_active_info_time", submitDailyActiveTime);
    }

    /**
     * 获得上次提交日活相关信息的时间（毫秒时间戳）
     *
     * @return long
     */
    public static long getLastSubmitDailyActiveInfoTime() {
        // Unlike the event upload time, the default here is 0, so with nothing stored, now minus
        // this result is the whole time since the epoch.
        return getLongByKey("last_submit_daily_active_info_time");
    }

    public static boolean isNeedShowDialogBindEBankForMailPuFa() {
        // The three bind-dialog flags default to true until their setters store false.
        return getBoolean("isNeedShowDialogBindEBankForMailPuFa", true);
    }

    public static boolean isNeedShowDialogBindEBankForMailZhaoShang() {
        return getBoolean("isNeedShowDialogBindEBankForMailZhaoShang", true);
    }

    public static boolean isNeedShowDialogBindEBankForMailGuangFa() {
        return getBoolean("isNeedShowDialogBindEBankForMailGuangFa", true);
    }

    public static void setNeedShowDialogPuFa(Boolean used) {
        // These setters take a Boolean that is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        putBoolean("isNeedShowDialogBindEBankForMailPuFa", used);
    }

    public static void setNeedShowDialogZhaoShang(Boolean used) {
        putBoolean("isNeedShowDialogBindEBankForMailZhaoShang", used);
    }

    public static void setNeedShowDialogGuangFa(Boolean used) {
        putBoolean("isNeedShowDialogBindEBankForMailGuangFa", used);
    }

    public static boolean isKeyUserRetention() {
        // The key string must stay exactly as spelled here, or values already saved under it are
        // no longer read.
        return getBoolean("key_user_rentention", false);
    }

    public static void setKeyUserRetention(boolean used) {
        putBoolean("key_user_rentention", used);
    }

    public static void setUpgradeRemindEnabled(boolean upgradeRemindEnabled) {
        putBoolean("upgrade_remind_enabled", upgradeRemindEnabled);
    }

    public static boolean isUpgradeRemindEnabled() {
        return getBoolean("upgrade_remind_enabled", true);
    }

    public static void setAdPromotionOpen(boolean adPromotionOpen) {
        putBoolean("ad_promotion_open", adPromotionOpen);
    }

    public static boolean isAdPromotionOpen() {
        return getBoolean("ad_promotion_open", true);
    }

    public static void setSkinChangedId(String skinChangedId) {
        putString("skin_changed_id", skinChangedId);
    }

    public static String getSkinChangedId() {
        // Returns null, not "", when no skin id was stored.
        return getStringWithDefault("skin_changed_id", null);
    }

    public static boolean isCycleRepayRemindOpen() {
        return getBoolean("cycle_repay_remind_open", true);
    }

    public static void setCycleRepayRemindOpen(boolean submitDailyActiveTime) {
        UserPreferences.putBoolean("cycle_repay_remind_open", submitDailyActiveTime);
    }

    public static boolean isCycleRepayRemindSoundEnable() {
        // The sound flag defaults to true and the sound uri to "".
        return getBoolean("cycle_repay_remind_sound_enable", true);
    }

    public static String getCycleRepayRemindSoundUri() {
        return getStringWithDefault("cycle_repay_remind_sound_uri", "");
    }

    public static void setCycleNearestRemindTime(long cycleNearestRemindTime) {
        UserPreferences.putLong("cycle_nearest_remind_time", cycleNearestRemindTime);
    }

    public static long getCycleNearestRemindTime() {
        // 0 means no reminder time was stored.
        return getLong("cycle_nearest_remind_time", 0L);
    }

    public static boolean isRepayRemindOpen() {
        // Repayment reminders count as on until set to false.
        return getBoolean("repay_remind_open", true);
    }

    public static void setRepayRemindOpen(boolean repayRemindOpen) {
        putBoolean("repay_remind_open", repayRemindOpen);
    }

    public static void setPreSwitchStatus(boolean open) {
        putBoolean("pre_switch_status", open);
    }

    public static String getInternalDevelopmentChangeChannel() {
        return getStringWithDefault("key_internal_development_change_channel", "");
    }

    public static void setUserActivateDataJson(String activateData) {
        // putStringValue only forwards to putString.
        UserPreferences.putStringValue("user_activate_data_json", activateData);
    }

    public static String getUserActivateDataJson() {
        // Null when never set.
        return getStringWithDefault("user_activate_data_json", null);
    }

    public static boolean isDisableMiit() {
        return getBoolean("disable_Miit", false);
    }

    public static long getLastUpdateNetLoanIconDate() {
        // This pair uses sharedPrefs and prefsEditor directly, with the same file and commit as
        // the base methods.
        return sharedPrefs.getLong("lastUpdateNetLoanIconDate", 0);
    }

    public static void setLastUpdateNetLoanIconDate(long time) {
        prefsEditor.putLong("lastUpdateNetLoanIconDate", time).commit();
    }

    /** Drops what is kept for a deleted net-loan account (key "loanAccount_" + its id). */
    public static void removeLoanAccount(String accountId) {
        // String concatenation turns a null id into the key "loanAccount_null".
        prefsEditor.remove("loanAccount_" + accountId).commit();
    }

    public static int getWebSiteNewVersionCode() {
        return getInt("webSiteNewVersionCode", 0);
    }

    public static String getWebSiteNewVersionName() {
        return getString("webSiteNewVersionName");
    }

    public static int getOpenDefencePackageCaptureStatus() {
        // -1 marks a status never stored, distinct from a stored 0.
        return getInt("is_open_defence_package_capture", -1);
    }

    public static void setNeedUpdateBillTable(boolean needUpdate) {
        putBoolean("needupdate_bill_table", needUpdate);
    }

    public static void setLatestOpenCrashActivityTime(long time) {
        putLong("KEY_LATEST_OPEN_CRASH_ACTIVITY_TIME", time);
    }

    public static boolean isMainCardLayoutExpanded() {
        // Defaults to expanded; the key keeps its spelling as written.
        return getBoolean("is_main_card_layout_expaned", true);
    }

    public static void setMainCardLayoutExpanded(boolean expanded) {
        putBoolean("is_main_card_layout_expaned", expanded);
    }

    public static String getTransactionKeyWordAddNotify() {
        return getStringWithDefault("transactionKeyWordAddNotify", "");
    }

    public static void setTransactionKeyWordAddNotify(String notify) {
        putString("transactionKeyWordAddNotify", notify);
    }

    /**
     * 设置当前邮箱
     * */
    public static void setCurrentFeideeMail(String mail) {
        putString("currentFeideeMail", mail);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //基础读写方法
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 保存新设置:Int
     */
    public static void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        // commit writes to disk on the calling thread before returning; its success result is not
        // used.
        prefsEditor.commit();
    }

    /**
     * 保存新设置:String
     */
    public static void putStringValue(String key, String value) {
        putString(key, value);
    }

    /**
     * 保存新设置:String
     */
    public static void putString(String key, String value) {
        prefsEditor.putString(key, value);
        // SharedPreferences treats putString with null as removing the key, so later reads return
        // the getter's default.
        prefsEditor.commit();
    }

    /**
     * 保存新设置 Set<String>
     */
    public static void putStringSet(String key, Set<String> value) {
        prefsEditor.putStringSet(key, value);
        // A null set likewise removes the key.
        prefsEditor.commit();
    }

    /**
     * 保存新设置:boolean
     */
    public static void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * 保存新设置:long
     */
    public static void putLong(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // A default only applies to an absent key. A key stored with another type makes
        // SharedPreferences throw ClassCastException, so each key must keep one type.
        return sharedPrefs.getBoolean(key, defValue);
    }

    public static boolean getBooleanDefaultTrue(String key) {
        // Reads true for an absent key.
        return UserPreferences.getBoolean(key, true);
    }

    public static void setBooleanValue(String key, boolean value) {
        UserPreferences.putBoolean(key, value);
    }

    /**
     * 获取long设置项
     */
    public static long getLong(String key, long defValue) {
        return sharedPrefs.getLong(key, defValue);
    }

    /**
     * 获取int设置项
     */
    public static int getInt(String key, int defValue) {
        return sharedPrefs.getInt(key, defValue);
    }

    public static String getString(String key) {
        return sharedPrefs.getString(key, "");
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        // Can return null when the caller passes null as defaultValue.
        return sharedPrefs.getString(key, defaultValue);
    }

    public static String getStringByKey(String key) {
        return getStringWithDefault(key, "");
    }

    @NonNull
    public static HashSet<String> getStringSet(String key) {
        // Copies the stored set, which SharedPreferences does not allow callers to modify, into a
        // new HashSet the caller may change; an absent key gives an empty set, never null.
        return new HashSet<String>(sharedPrefs.getStringSet(key, new HashSet<String>()));
    }

    /**
     * 获取long配置
     */
    public static long getLongByKey(String key) {
        // 0 for an absent key.
        return getLong(key, 0);
    }

    /**
     * 保存崩溃处理重启时间
     */
    public static void setCrashHandlerRestartTime(long time) {
        UserPreferences.putLong("crashHandlerRestartTime", time);
    }

    /************************************用户自动备份新增start***************************************/

    /**
     * 获取上次自动备份的时间
     */
    public static long getLastAutoBackupTime() {
        // -1 means no automatic backup has been recorded.
        return getLong("last_auto_backup_time", -1);
    }

    /**
     * 记录自动备份的时间
     */
    public static void recordAutoBackupTime() {
        putLong("last_auto_backup_time", System.currentTimeMillis());
    }

    public static void setSsjOAuthJsonData(@NonNull String jsonData) {
        String ssjOAuth = jsonData;
        // Non-empty JSON is encrypted; getSsjOAuthJsonData reverses this with decrypt.
        if (StringUtils.isNotEmpty(ssjOAuth)) {
            ssjOAuth = DefaultCrypt.encrypt(jsonData);
        }
        putString("ssjOAuthJsonData", ssjOAuth);
    }

    @Deprecated
    public static String getSsjOAuthJsonData() {
        String content = getString("ssjOAuthJsonData");
        if (StringUtils.isNotEmpty(content)) {
            return DefaultCrypt.decrypt(content);
        }
        return content;
    }

    /**
     * 保存我的资产下信用卡组展开状态
     */
    public static void setAssetsGroupCreditExpandState(Boolean status) {
        // status is unboxed, so a null Boolean throws NullPointerException here and in the other
        // asset group setters.
        prefsEditor.putBoolean("assetsGroupCreditExpandState", status).commit();
    }

    /**
     * 获取我的资产下信用卡组展开状态
     */
    public static boolean isAssetsGroupCreditExpandState() {
        // Expand states default to true and the deleted markers to false.
        return sharedPrefs.getBoolean("assetsGroupCreditExpandState", true);
    }

    public static void setAssetsGroupCreditExpandStateDeleted(Boolean status) {
        prefsEditor.putBoolean("assetsGroupCreditExpandStateDeleted", status).commit();
    }

    public static boolean isAssetsGroupCreditExpandStateDeleted() {
        return sharedPrefs.getBoolean("assetsGroupCreditExpandStateDeleted", false);
    }

    public static void setAssetsGroupSavingsExpandState(Boolean status) {
        prefsEditor.putBoolean("assetsGroupSavingsExpandState", status).commit();
    }

    public static boolean isAssetsGroupSavingsExpandState() {
        return sharedPrefs.getBoolean("assetsGroupSavingsExpandState", true);
    }

    public static void setAssetsGroupSavingsEmptyStateDeleted(Boolean status) {
        prefsEditor.putBoolean("assetsGroupSavingsEmptyStateDeleted", status).commit();
    }

    public static boolean isAssetsGroupSavingsEmptyStateDeleted() {
        return sharedPrefs.getBoolean("assetsGroupSavingsEmptyStateDeleted", false);
    }

    public static void setAssetsGroupProvidentFundExpandState(Boolean status) {
        prefsEditor.putBoolean("assetsGroupProvidentFundExpandState", status).commit();
    }

    public static void setAssetsGroupProvidentFundExpandStateDeleted(Boolean status) {
        prefsEditor.putBoolean("assetsGroupProvidentFundExpandStateDeleted", status).commit();
    }

    public static void setAssetsGroupPayableExpandState(Boolean status) {
        prefsEditor.putBoolean("assetsGroupPayableExpandState", status).commit();
    }

    public static void setAssetsGroupPayableExpandStateDeleted(Boolean status) {
        prefsEditor.putBoolean("assetsGroupPayableExpandStateDeleted", status).commit();
    }

    /**
     * 是否隐藏金额
     */
    public static boolean isHideMoney() {
        return getBoolean("isHideMoney", false);
    }

    public static void setHideMoney(boolean hideMoneyStatus) {
        putBoolean("isHideMoney", hideMoneyStatus);
    }

    public static String getCurrentUserId() {
        String content = getStringWithDefault("currentUserid", "");
        // Decrypts only non-empty text, so an unset id reads as "".
        return !TextUtils.isEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setCurrentUserId(String currentUserId) {
        String value;
        // Same pattern as setLastUserName: non-empty values are encrypted, "" is stored as is and
        // null removes the key.
        if (!TextUtils.isEmpty(currentUserId)) {
            value = DefaultCrypt.encrypt(currentUserId);
        } else {
            value = currentUserId;
        }
        putString("currentUserid", value);
    }

    public static String getCurrentUserName() {
        String content = getStringWithDefault("currentUserName", "");
        return !TextUtils.isEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setCurrentUserName(String currentUserName) {
        String content;
        if (!TextUtils.isEmpty(currentUserName)) {
            content = DefaultCrypt.encrypt(currentUserName);
        } else {
            content = currentUserName;
        }
        putString("currentUserName", content);
    }

    public static String getCurrentUserEmail() {
        // Email is stored and read as plain text, unlike the encrypted name and id.
        return getStringWithDefault("currentUserEMail", "");
    }

    public static void setCurrentUserEmail(String email) {
        putString("currentUserEMail", email);
    }

    public static String getCurrentUserAvatarUrl() {
        // Getter and setter both use the key spelled "currentUerAvatarUrl"; it must stay identical
        // in both.
        String content = getString("currentUerAvatarUrl");
        return !TextUtils.isEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setCurrentUserAvatarUrl(String avatarUrl) {
        String content;
        if (!TextUtils.isEmpty(avatarUrl)) {
            content = DefaultCrypt.encrypt(avatarUrl);
        } else {
            content = avatarUrl;
        }
        putString("currentUerAvatarUrl", content);
    }

    public static void setCurrentUserBbsId(String bbsId) {
        String content;
        if (!TextUtils.isEmpty(bbsId)) {
            content = DefaultCrypt.encrypt(bbsId);
        } else {
            content = bbsId;
        }
        putString("currentUserBbsId", content);
    }

    public static void setCurrentUserRegisterFrom(String registerFrom) {
        String content;
        if (!TextUtils.isEmpty(registerFrom)) {
            content = DefaultCrypt.encrypt(registerFrom);
        } else {
            content = registerFrom;
        }
        putString("currentUserRegisterFrom", content);
    }

    public static String getCurrentUserBindThirdList() {
        String content = getString("currentUserBindThirdList");
        // This pair tests emptiness with StringUtils.isNotEmpty instead of TextUtils.
        return StringUtils.isNotEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setCurrentUserBindThirdList(String bindThirdList) {
        String content = StringUtils.isNotEmpty(bindThirdList) ? DefaultCrypt.encrypt(bindThirdList) : bindThirdList;
        putString("currentUserBindThirdList", content);
    }

    @Deprecated
    public static String getEncryptedCurrentPassword() {
        // Returns the stored string without DefaultCrypt.decrypt; getCurrentPassword reads the
        // same key and decrypts it.
        return getStringWithDefault("currentPassword", "");
    }

    @Deprecated
    public static String getCurrentPassword() {
        String content = getStringWithDefault("currentPassword", "");
        return !TextUtils.isEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static String getEAccount() {
        // The account is plain text; its random password below is encrypted.
        return getStringWithDefault("eAccount", "");
    }

    public static String getEAccountRandomPassword() {
        String content = getStringWithDefault("eAccountRandomPassword", "");
        return !TextUtils.isEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setEAccountRandomPassword(String randomPassword) {
        String content;
        if (!TextUtils.isEmpty(randomPassword)) {
            content = DefaultCrypt.encrypt(randomPassword);
        } else {
            content = randomPassword;
        }
        putString("eAccountRandomPassword", content);
    }

    /**
     * 标记卡片首次进入提示已显示
     */
    public static void markKeyCardFirstEnterTipsShown() {
        // Only ever stores true; the getter reads false before this runs.
        putBoolean("keyCardFirstEnterTips", true);
    }

    public static boolean isKeyCardFirstEnterTips() {
        return getBoolean("keyCardFirstEnterTips", false);
    }

    public static boolean isShowUpgradeRedPoint() {
        return getBoolean("showUpgradeRedPoint", false);
    }

    public static void setShowUpgradeRedPoint(boolean isShowUpgradeRedPoint) {
        putBoolean("showUpgradeRedPoint", isShowUpgradeRedPoint);
    }

    /**
     * 获取当前登录的用户手机号码
     */
    public static String getCurrentUserPhoneNo() {
        // The phone number is stored as plain text, with default "".
        return getStringWithDefault("currentUserPhoneNo", "");
    }

    /**
     * 设置当前登录的用户手机号码
     */
    public static void setCurrentUserPhoneNo(String phoneNo) {
        putString("currentUserPhoneNo", phoneNo);
    }

    public static boolean isUserFeedback() {
        return getBoolean("isUserFeedback", false);
    }

    public static void setUserFeedback(boolean isUserFeedback) {
        putBoolean("isUserFeedback", isUserFeedback);
    }

    public static void setUserFeedbackStatus(int userFeedbackStatus) {
        putInt("userFeedbackStatus", userFeedbackStatus);
    }

    public static int getUserFeedbackStatus(int defaultValue) {
        // The caller supplies the value returned when no status was stored.
        return getInt("userFeedbackStatus", defaultValue);
    }

    /**
     * 设置当前用户是否已绑定
     */
    public static void setCurrentUserIsBind(int currentUserIsBind) {
        // Only 1 maps to true; 0, 2 or any other value stores false.
        putBoolean("currentUserIsBind", currentUserIsBind == 1);
    }


    public static String getRepaymentInfoVo() {
        return getString("repayment_info_vo");
    }

    public static void setRepaymentInfoVo(String repaymentInfoVo) {
        putString("repayment_info_vo", repaymentInfoVo);
    }

    public static String getRepaymentVerifyVo() {
        return getString("repayment_verify_vo");
    }

    public static int getRepayRemindHour() {
        // When unset, the reminder hour reads 9, the days-ago value 3 and the budget amount 3000.
        return getInt("repay_remind_hour", 9);
    }

    public static int getRepayRemindDaysAgo() {
        return getInt("repay_remind_daysago", 3);
    }

    public static int getRepayBudgetAmount() {
        return getInt("key_repay_budget_amount", 3000);
    }

    public static void setRepayBudgetAmount(int repayBudgetAmount) {
        putInt("key_repay_budget_amount", repayBudgetAmount);
    }

    public static String getAuthExtend() {
        return getString("authExtend");
    }

    public static void setThirdPartyAuthData(String thirdPartyAuthData) {
        String content;
        if (!TextUtils.isEmpty(thirdPartyAuthData)) {
            // Non-empty data is encrypted like the user fields.
            content = DefaultCrypt.encrypt(thirdPartyAuthData);
        } else {
            content = thirdPartyAuthData;
        }
        putString("thirdPartyAuthData", content);
    }

    public static void setCurrentUserIsSsjVip(boolean currentUserIsSsjVip) {
        putBoolean("currentUserIsSsjVip", currentUserIsSsjVip);
    }


    public static String getCurrentUserRegisterTime() {
        String content = getString("currentUserRegisterTime");
        return StringUtils.isNotEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setCurrentUserRegisterTime(String currentUserRegisterTime) {
        String content;
        if (!TextUtils.isEmpty(currentUserRegisterTime)) {
            content = DefaultCrypt.encrypt(currentUserRegisterTime);
        } else {
            content = currentUserRegisterTime;
        }
        putString("currentUserRegisterTime", content);
    }

    public static void setCurrentUserRegisterType(String currentUserRegisterType) {
        String content;
        if (!TextUtils.isEmpty(currentUserRegisterType)) {
            content = DefaultCrypt.encrypt(currentUserRegisterType);
        } else {
            content = currentUserRegisterType;
        }
        putString("currentUserRegisterType", content);
    }

    public static void setCurrentUserHasContact(boolean currentUserHasContact) {
        putBoolean("currentUserHasContact", currentUserHasContact);
    }

    public static long getSyncSignUpdateTokenDate() {
        // 0 when the token date was never stored.
        return getLong("key_sync_sign_update_token_date", 0);
    }

    public static void setSyncSignUpdateTokenDate(long syncSignUpdateTokenDate) {
        putLong("key_sync_sign_update_token_date", syncSignUpdateTokenDate);
    }

    public static String getCurrentUserNickName() {
        String content = getStringWithDefault("currentUserNickName", "");
        return !TextUtils.isEmpty(content) ? DefaultCrypt.decrypt(content) : content;
    }

    public static void setCurrentUserNickName(String currentUserNickName) {
        String content;
        if (!TextUtils.isEmpty(currentUserNickName)) {
            content = DefaultCrypt.encrypt(currentUserNickName);
        } else {
            content = currentUserNickName;
        }
        putString("currentUserNickName", content);
    }

    //sharePrefrence文件存储路径
    public static File getPrefsFile() {
        // Builds a new File from the path fixed at class load; it does not check that the file
        // exists.
        return new File(prefsFilePath);
    }

    /**
     * 获取已删除数据的ID
     */
    public static Set<String> getDeleteOrderIds() {
        // Returns a copy, so callers can add to it without touching the set held by
        // SharedPreferences.
        return new HashSet<>(sharedPrefs.getStringSet("deleteOrderIds",new HashSet<String>()));
    }

    /**
     * 添加删除数据的ID
     */
    public static synchronized void addDeleteOrderId(String id) {
        // Synchronized on the class, so two concurrent calls cannot both read the old set and lose
        // one id when writing back.
        Set<String> preDeletedOrderIds = getDeleteOrderIds();
        // An id failing StringUtils.isNotEmpty writes nothing.
        if (StringUtils.isNotEmpty(id)) {
            preDeletedOrderIds.add(id);
            // apply updates the in-memory set at once and writes to disk in the background, unlike
            // the commit of the base methods.
            prefsEditor.putStringSet("deleteOrderIds",preDeletedOrderIds).apply();
        }
    }

    public static void setFlagUploadAppList(boolean fag) {
        // Stored through TypedPrefs, not sharedPrefs.
        TypedPrefs.put("flagUploadAppList", fag);
    }

    public static boolean isFlagUploadAppList() {
        // Reads false when nothing was stored.
        return TypedPrefs.get("flagUploadAppList", Boolean.FALSE).booleanValue();
    }

    public static void setUploadLaunchAppTime(long time) {
        TypedPrefs.put("uploadLaunchAppTime", time);
    }

    public static long getUploadLaunchAppTime() {
       // 0 when no launch time was stored.
       return  TypedPrefs.get("uploadLaunchAppTime", 0L).longValue();
    }

    /**
     * 获取合作方代码
     */
    public static String getPartnerCode() {
        String value = getString("PartnerCode");
        // When empty, the channel from ChannelUtils.getChannel2 is stored and then read back. If
        // that channel is itself empty or null, the read returns "" and the next call tries again.
        if(TextUtils.isEmpty(value)) {
            //为空时默认把渠道号写入
            String channel2 = ChannelUtils.getChannel2();
            putString("PartnerCode", channel2);
        }
        return getString("PartnerCode");
    }

    /**
     * 获取上传文件ID
     */
    public static String getUploadFileId() {
        return getStringWithDefault("uploadFileId", "");
    }

    /**
     * 保存上传文件ID
     * @param uploadFileId 上传文件ID
     */
    public static void setUploadFileId(String uploadFileId) {
        putString("uploadFileId", uploadFileId);
    }

    /**
     * 清除上传文件ID
     */
    public static void clearUploadFileId() {
        // Stores "" rather than removing the key; getUploadFileId returns "" either way.
        setUploadFileId("");
    }

    /**
     * 保存黑名单通知栏短信内容
     * @param blackTips 黑名单通知栏短信内容
     */
    public static synchronized void setBlackTips(Set<String> blackTips) throws JSONException {
        // Shares the class lock with addDeleteOrderId.
        putStringSet("blackTipsJson", blackTips);
    }

    /**
     * 获取本地存储的黑名单通知栏短信内容
     * @return 获取本地存储的黑名单通知栏短信内容
     */
    @NonNull
    public static Set<String> getBlackTips()  {
        // Never null: an absent key gives an empty copy.
        return getStringSet("blackTipsJson");
    }

    public static void addShowWindowAid(String aid) {
        Set<String> preShowedWindowAids = getShowWindowAids();
        // Same read, copy, add and apply steps as addDeleteOrderId; an aid failing
        // StringUtils.isNotEmpty writes nothing.
        if (StringUtils.isNotEmpty(aid)) {
            preShowedWindowAids.add(aid);
            prefsEditor.putStringSet("showWindowAids",preShowedWindowAids).apply();
        }
    }

    public static Set<String> getShowWindowAids() {
        return new HashSet<>(sharedPrefs.getStringSet("showWindowAids",new HashSet<String>()));
    }

    public static void setAppOpenCount(int appOpenCount) {
        putInt("app_open_count", appOpenCount);
    }

    public static int getAppOpenCount() {
        // 0 before any count is stored.
        return getInt("app_open_count", 0);
    }

    public static String getOaid() {
        // Reads "" when no oaid was stored.
        return getString("key_oaid");
    }

    public static void setOaid(String oaid) {
        putString("key_oaid", oaid);
    }
}
