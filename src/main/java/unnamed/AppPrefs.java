/*
 * Static getters and setters that keep app-wide flags, counters, times and JSON text in
 * TypedPrefs, each pair sharing one literal key. Every getter passes a default that is returned
 * until the matching setter has run, so the defaults decide first-run behaviour: for example, the
 * credit-card first-open flag and the saving-card entry both read true. Two kinds of key need more
 * than a plain read. The new-version red-point key appends the version name, and the JS bridge
 * white list is stored as raw JSON text that only the reader parses into a list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 应用相关的偏好操作.
 *
 */
public final class AppPrefs {

    public static void setKnCardRepayAlipayFlag(String flag) {
        // Repayment channel flags are kept as strings rather than booleans; the getters below read
        // "1" while nothing is stored.
        TypedPrefs.put("kn_card_repay_alipay_flag", flag);
    }

    public static String getKnCardRepayAlipayFlag() {
        return TypedPrefs.get("kn_card_repay_alipay_flag", "1");
    }

    public static void setKnCardRepayDebitFlag(String flag) {
        TypedPrefs.put("kn_card_repay_debit_flag", flag);
    }

    public static String getKnCardRepayWechatFlag() {
        return TypedPrefs.get("kn_card_repay_wechat_flag", "1");
    }

    public static void setKnCardRepayWechatFlag(String flag) {
        TypedPrefs.put("kn_card_repay_wechat_flag", flag);
    }

    public static void setMainOperationImgClose(boolean isClose) {
        // The close state and the time it was last closed are separate keys, so a caller that
        // wants both must write both.
        TypedPrefs.put("key_main_operation_img_close", isClose);
    }

    public static boolean isMainOperationImgClose() {
        return TypedPrefs.get("key_main_operation_img_close", false);
    }

    public static void setMainOperationLastCloseDate(long date) {
        TypedPrefs.put("key_main_operation_last_close_data", date);
    }

    public static long getMainOperationLastCloseDate() {
        // 0 means no close time has been written yet.
        return TypedPrefs.get("key_main_operation_last_close_data", 0L);
    }

    public static void setMainPageToolsEntryRedpointShowed(boolean isShowed) {
        TypedPrefs.put("key_main_page_tools_entry_redpoint_showed", isShowed);
    }

    public static boolean isMainPageToolsEntryRedpointShowed() {
        return TypedPrefs.get("key_main_page_tools_entry_redpoint_showed", false);
    }

    public static void setMainTabList(String json) {
        // Stored as raw text with no parsing here; the getter returns an empty string when unset,
        // so parse only non-empty values.
        TypedPrefs.put("key_main_tab_list", json);
    }

    public static String getMainTabList() {
        return TypedPrefs.get("key_main_tab_list", "");
    }

    /**
     * @param newVersionName 新版本信息
     */
    public static void setMineNewVersionEntryRedpoint(boolean hasRedpoint, String newVersionName) {
        // The version name is part of the key, so each version keeps its own flag: setting it for
        // one version leaves another reading false, and a null name builds a key ending in "null".
        TypedPrefs.put("key_mine_new_version_entry_redpoint_" + newVersionName, hasRedpoint);
    }

    public static boolean isMineNewVersionEntryRedpoint(String newVersionName) {
        return TypedPrefs.get("key_mine_new_version_entry_redpoint_" + newVersionName, false);
    }

    public static void setNoticeDialogCount(int count) {
        TypedPrefs.put("key_notice_dialog_count", count);
    }

    public static int getNoticeDialogCount() {
        // Reads 0 until a count is stored; nothing here increments it, so callers write the new
        // total themselves.
        return TypedPrefs.get("key_notice_dialog_count", 0);
    }

    public static void setLastNoticeDialogDate(long time) {
        TypedPrefs.put("key_last_notice_dialog_date", time);
    }

    public static long getLastNoticeDialogDate() {
        return TypedPrefs.get("key_last_notice_dialog_date", 0L);
    }

    /**
     * 主页是否显示储蓄卡功能
     */
    public static boolean isMainPageShowSavingCard() {
        // Defaults to true, so the saving-card feature shows until it is explicitly switched off.
        return TypedPrefs.get("key_mainPage_show_saving_card", true);
    }

    public static void setMainPageShowSavingCard(boolean show) {
        TypedPrefs.put("key_mainPage_show_saving_card", show);
    }

    public static int getTestUrlTestingEnvConfigSelected() {

        // Reads 0 when nothing has been selected.
        return TypedPrefs.get("test_url_testing_env_config_selected",0);
    }

    /**
     * 获取用户反馈最后提交时间
     * @return long
     */
    public static long getMineUserFeedbackLastSubmitTime() {
        return TypedPrefs.get("key_mine_user_feedback_last_submit_time", 0L);
    }

    /**
     * 设置用户反馈最后提交时间
     */
    public static void setMineUserFeedbackLastSubmitTime(long time) {
        TypedPrefs.put("key_mine_user_feedback_last_submit_time", time);
    }
    /***
     * 获取正在使用中的皮肤标题
     */
    public static String getUsingThemeTitle() {
         return TypedPrefs.get("usingThemeTitle", "");
    }
    public static void setUsingThemeTitle(String title) {
        TypedPrefs.put("usingThemeTitle", title);
    }
    public static int getMainCurrentSkinConfigVersionId() {
        return TypedPrefs.get("key_main_current_skin_config_versionid", 0);
    }

    public static void setMainCurrentSkinConfigVersionId(int versionId) {
        TypedPrefs.put("key_main_current_skin_config_versionid", versionId);
    }

    /**
     * 是否首次打开信用卡（Boolean.TRUE 首次打开 & Boolean.FALSE非首次打开）
     * 未设置时默认为Boolean.TRUE
     * @return Boolean 首次（TRUE），非首次(FALSE)
     */
    public static boolean isCreditCardFirstOpen() {
        // Boxed TRUE default: the first read before any write reports a first open.
        return TypedPrefs.get("key_credit_card_first_open",Boolean.TRUE);
    }

    /**
     * 设置是否首次打开信用卡（Boolean.TRUE 首次打开 & Boolean.FALSE非首次打开）
     */
    public static void setCreditCardFirstOpen(Boolean firstOpen) {
        TypedPrefs.put("key_credit_card_first_open",firstOpen);
    }

    public static void setHasImportSuccess(boolean hasImportSuccess) {
        TypedPrefs.put("has_import_success", hasImportSuccess);
    }

    public static boolean isHasShowShareLimitAttention() {
        return TypedPrefs.get("hasShowShareLimitAttention", false);
    }

    public static void markShareLimitAttentionShown() {
        // One-way flag: nothing in this class sets it back to false.
        TypedPrefs.put("hasShowShareLimitAttention", Boolean.TRUE);
    }

    /**
     * 记录jssdk白名单
     *
     */
    public static void setJssdkWhiteListJson(String templateJson) {
        // Written as-is with no validation; bad JSON only shows up when getJssdkWhiteListUrls
        // parses it and falls back to an empty list.
        TypedPrefs.put("key_jssdk_white_list_json_string", templateJson);
    }

    /**
     * 读取jssdk白名单，解析失败时返回空列表
     *
     * @return List<String>
     */
    public static List<String> getJssdkWhiteListUrls() {
        try {
            // Until a list is written, the three default hosts in this literal are used.
            String urlsJson = TypedPrefs.get("key_jssdk_white_list_json_string", "[\"h5.app.example\",\"shop.app.example\",\"ui.appdata.example\"]");
            if (!TextUtils.isEmpty(urlsJson)) {
                final JSONArray jsonArray = new JSONArray(urlsJson);
                ArrayList<String> list = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    String jsonString;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optString gives empty text for a missing element and the text form for a
                        // non-string one; the check below drops empty entries.
                        jsonString = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(jsonString)) {
                            list.add(jsonString);
                        }
                    }
                }
                return list;
            }
        } catch (Exception e) {
        }
        // Reached when the stored text is empty or parsing threw, for example for "{}", which is
        // not an array.
        return new ArrayList<>();
    }


    /** Whether the tip on sharing a limit between cards of different limits was shown once. */
    public static boolean isShareLimitTipShown() {
        // Uses its own key, independent of hasShowShareLimitAttention; markShareLimitTipShown only
        // ever sets it to true.
        return TypedPrefs.get("key_share_limit_tip_shown", false);
    }

    public static void markShareLimitTipShown() {
        TypedPrefs.put("key_share_limit_tip_shown", true);
    }
}
