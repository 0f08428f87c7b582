/*
 * Talks to the forum push service. buildPushParams puts the user type, user name, push token,
 * product name and system name into JSON and returns it encrypted under the "Data" key.
 * fetchPushSwitchStatus posts those params to the unsubscribe-info URL and returns the raw
 * response. parseMsgTypeCodes pulls message type codes out of such a response. Base and endpoint
 * URLs come from UrlConfig, and callers share one instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritra.encrypt.DefaultCrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumPushMessageService {
    public static final String FORUM_BASE_URL = UrlConfig.getInstance().getForumBaseUrl();
    public static final ForumPushMessageService INSTANCE = new ForumPushMessageService();

    public final HashMap<String, String> buildPushParams(String userType, String userName) {
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserType", userType);
            jsonObject.put("UserName", userName);
            jsonObject.put("Token", ProviderLocator.getMainProvider().getPushToken());
            jsonObject.put("ProductName", PushConfig.getPushProductName());
            jsonObject.put("SystemName", "Android");
            data = jsonObject.toString();
            // The JSON is logged before encryption.
            TLogWrapper.logTagged("ForumPushMessageService", "send:" + data);
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "forum", "ForumPushMessageService", e);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // If building the JSON fails, data stays empty and the returned map has no entries.
        if (StringUtils.isNotEmpty(data)) {
            hashMap.put("Data", DefaultCrypt.encrypt(data));
        }
        return hashMap;
    }

    public static ForumPushMessageService getInstance() {
        return INSTANCE;
    }

    public static List<String> parseMsgTypeCodes(@NonNull String response) {
        ArrayList<String> msgTypeCodes = new ArrayList<>();
        // Codes are read only when resCode is 0. Any other code, or an empty response, gives an
        // empty list.
        if (!StringUtils.isEmpty(response) && ConfigParser.getInt(response, "resCode") == 0) {
            try {
                JSONArray result = ConfigParser.getJSONArray(response, "result");
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {
                        // If an element fails to parse, the codes added before it are kept and the
                        // rest are skipped.
                        msgTypeCodes.add(result.getJSONObject(i).getString("msgTypeCode"));
                    }
                }
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "forum", "ForumPushMessageService", e);
            }
        }
        return msgTypeCodes;
    }

    public String fetchPushSwitchStatus(@NonNull String userType, @Nullable String userName) {
        String result = "";
        String unsubscribeInfoUrl = UrlConfig.getInstance().getUnsubscribeInfoUrl();
        try {
            // On any failure the empty initial result is returned, so callers cannot tell an error
            // from an empty reply.
            result = ApiClient2.getInstance().post(unsubscribeInfoUrl, buildPushParams(userType, userName));
            TLogWrapper.logTagged("ForumPushMessageService", "拉取精选内容推送开关状态 === > \n" + result);
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "forum", "ForumPushMessageService", e);
        }
        return result;
    }
}
