/*
 * Stores a signed-in user's session data in UserPreferences: token JSON from an auth response,
 * profile fields from a user response, and a JSON-array string of bound external accounts that can
 * be added to or filtered. Every method is static synchronized on the class, so two of these
 * methods cannot read and rewrite the stored list at the same time. loginAndSave stores the token
 * first and then the profile. The profile step replaces the whole bound-account list with the
 * server's copy, which the add and remove methods later edit in place. Parse or write failures are
 * caught and logged in the list and token methods, while saveUserInfo and saveOAuth have no catch.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.fenritra.base.model.SsjOAuth;
import com.fenritra.usercenter.ThirdPartyLoginHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthDataSaver extends BaseService4 {
    public static final String logTag;

    static {
        logTag = "qy4";
    }

    public AuthDataSaver() {
    }

    /**
     * Appends an entry with the provider name, nickname and a local-time bind timestamp, unless an
     * entry with the same account_from already exists. Null input and duplicates leave storage
     * untouched; for example, a stored list [{account_from: X}] and a second call for X returns at
     * the duplicate check without writing.
     */
    public static synchronized void saveThirdPartyAccount(ThirdPartyLoginHandler.AuthData authData) {
        if (authData == null) {
            return;
        }

        try {
            String thirdPartyName = authData.getThirdPartyName();
            // Maps the short alias to the name the stored list uses, so the duplicate check here
            // and the filter in removeThirdPartyAccount compare the same string.
            if ("sina".equals(thirdPartyName)) {
                thirdPartyName = "sinaWeiBo";
            }

            JSONObject newThirdJsonObj = new JSONObject();
            newThirdJsonObj.put("account_from", thirdPartyName);
            newThirdJsonObj.put("nickname", authData.getNickName());
            newThirdJsonObj.put("bind_time", DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            String thirdListStr = UserPreferences.getCurrentUserBindThirdList();
            JSONArray resultJsonArray = null;
            // An empty stored string starts a fresh array; a stored string that is not a JSON
            // array makes the constructor throw, which goes to the catch, and nothing is written.
            if (StringUtils.isNotEmpty(thirdListStr)) {
                resultJsonArray = new JSONArray(thirdListStr);

                for(int i = 0; i < resultJsonArray.length(); ++i) {
                    JSONObject o = resultJsonArray.optJSONObject(i);
                    String iThirdName = o.optString("account_from");
                    if (StringUtils.equals(iThirdName, thirdPartyName)) {
                        return;
                    }
                }

                resultJsonArray.put(newThirdJsonObj);
            } else {
                resultJsonArray = new JSONArray();
                resultJsonArray.put(newThirdJsonObj);
            }

            UserPreferences.setCurrentUserBindThirdList(resultJsonArray.toString());
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "usercenter", logTag, e);
        }
    }

    /**
     * Token parsing swallows its own failures, so the profile is still built and saved even when
     * the auth data cannot be parsed.
     */
    public static synchronized LoginResultData loginAndSave(@NonNull ApiResult authInfo, @NonNull ApiResult userInfo, @NonNull String jsonData) {
        saveAuthInfo(authInfo);
        return saveUserInfo(userInfo, jsonData);
    }

    /**
     * Parses the response data into SsjOAuth, stamps the request time with the wall clock, and
     * stores an absolute expiry equal to expiresIn plus that time before writing the re-serialized
     * JSON. For example, expiresIn 7200000 requested at 1000 gives expiresInDateTime 7201000, so
     * the addition treats expiresIn as milliseconds.
     */
    public static synchronized void saveAuthInfo(@NonNull ApiResult authInfo) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            SsjOAuth ssjOAuth = gson.fromJson(authInfo.getData(), SsjOAuth.class);
            ssjOAuth.setRequestTokenTime(System.currentTimeMillis());
            ssjOAuth.setExpiresIn(ssjOAuth.getExpiresIn());
            ssjOAuth.setExpiresInDateTime(ssjOAuth.getExpiresIn() + ssjOAuth.getRequestTokenTime());
            UserPreferences.setSsjOAuthJsonData(gson.toJson(ssjOAuth, SsjOAuth.class));
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "usercenter", logTag, e);
        }
    }

    /**
     * Rewrites the stored list, keeping each entry whose account_from differs from the normalized
     * name. An empty name returns early, an empty stored array returns without writing, and a
     * parse failure is logged.
     */
    public static synchronized void removeThirdPartyAccount(String thirdPartyName) {
        if (StringUtils.isEmpty(thirdPartyName)) {
            return;
        }

        if ("sina".equals(thirdPartyName)) {
            thirdPartyName = "sinaWeiBo";
        }

        try {
            JSONArray oldJsonArr = new JSONArray(UserPreferences.getCurrentUserBindThirdList());
            JSONArray resultJsonArr = new JSONArray();
            if (oldJsonArr.length() <= 0) {
                return;
            }

            for(int i = 0; i < oldJsonArr.length(); ++i) {
                JSONObject o = oldJsonArr.optJSONObject(i);
                String iThirdName = o.optString("account_from");
                if (!StringUtils.equals(iThirdName, thirdPartyName)) {
                    resultJsonArr.put(o);
                }
            }

            UserPreferences.setCurrentUserBindThirdList(resultJsonArr.toString());
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "usercenter", logTag, e);
        }

    }

    /**
     * Reads fields out of the response JSON by key into a LoginResultData and mirrors them into
     * UserPreferences, along with values kept only in preferences: the contact flag, registration
     * source, type and time, and the VIP flag. The login name is set to the uid, the uid is also
     * stored as the current user name, and user_number is stored as the user id.
     */
    public static synchronized LoginResultData saveUserInfo(@NonNull ApiResult userInfo, @NonNull String loginName) {
        TLogWrapper.logTagged(logTag, "savedInfoLocal");
        LoginResultData loginResultData = new LoginResultData();
        String jsonData = userInfo.getData();
        loginResultData.setUid(ConfigParser.getString(jsonData, "uid"));
        loginResultData.setEmail(ConfigParser.getString(jsonData, "email"));
        loginResultData.setUserNumber(ConfigParser.getString(jsonData, "user_number"));
        loginResultData.setMobile(ConfigParser.getString(jsonData, "mobile"));
        loginResultData.setLoginName(loginResultData.getUid());
        loginResultData.setRegisterTime(ConfigParser.getString(jsonData, "register_time"));
        loginResultData.setAvatarUrl(ConfigParser.getString(jsonData, "avatar_url"));
        loginResultData.setBind(ConfigParser.getBoolean(jsonData, "isBind"));
        loginResultData.setNickname(ConfigParser.getString(jsonData, "nickname"));
        loginResultData.setSystemPwd(ConfigParser.getBoolean(jsonData, "system_pwd"));
        UserPreferences.setCurrentUserName(loginResultData.getUid());
        UserPreferences.setCurrentUserEmail(loginResultData.getEmail());
        UserPreferences.setCurrentUserId(loginResultData.getUserNumber());
        // Booleans are stored here as 1 or 0. has_contact and is_vip arrive as ints and are stored
        // as booleans that are true only for exactly 1.
        UserPreferences.setSystemPwd(loginResultData.getSystemPwd() ? 1 : 0);
        UserPreferences.setCurrentUserIsBind(loginResultData.getBind() ? 1 : 0);
        // Overwrites the whole bound-account list with the server string, which discards entries
        // that saveThirdPartyAccount added locally.
        UserPreferences.setCurrentUserBindThirdList(ConfigParser.getString(jsonData, "third_account_list"));
        UserPreferences.setCurrentUserPhoneNo(loginResultData.getMobile());
        UserPreferences.setCurrentUserNickName(loginResultData.getNickname());
        UserPreferences.setCurrentUserAvatarUrl(loginResultData.getAvatarUrl());
        UserPreferences.setCurrentUserHasContact(ConfigParser.getInt(jsonData, "has_contact") == 1);
        UserPreferences.setCurrentUserRegisterFrom(ConfigParser.getString(jsonData, "register_from"));
        UserPreferences.setCurrentUserRegisterType(ConfigParser.getString(jsonData, "register_type"));
        UserPreferences.setCurrentUserRegisterTime(ConfigParser.getString(jsonData, "register_time"));
        UserPreferences.setCurrentUserIsSsjVip(ConfigParser.getInt(jsonData, "is_vip") == 1);
        return loginResultData;
    }

    /**
     * Stores the token as JSON only when LoginChecker.isValid accepts it; otherwise the token
     * stored earlier is kept.
     */
    public static synchronized void saveOAuth(@NonNull SsjOAuth ssjOAuth) {
        if (!LoginChecker.isValid(ssjOAuth)) {
            return;
        }

        String jsonData = new com.google.gson.Gson().toJson(ssjOAuth);
        UserPreferences.setSsjOAuthJsonData(jsonData);
    }
}
