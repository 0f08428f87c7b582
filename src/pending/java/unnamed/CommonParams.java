/*
 * Builds a map of five parameter codes filled from the user info's tid, utdid and userId entries
 * (each with an empty-string default), a generated key and an empty app id; the method is
 * synchronized on the class.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CommonParams {
    public static synchronized Map<String, String> buildCommonParams(Context context, Map<String, String> userInfo) {
        Map<String, String> result = new HashMap();
        String tid = MapUtils.getString(userInfo, "tid", "");
        String utdid = MapUtils.getString(userInfo, "utdid", "");
        String vkey = AlipayVkeyGenerator.generate(context);
        String userId = MapUtils.getString(userInfo, "userId", "");
        String appId = "";
        result.put("AC1", tid);
        result.put("AC2", utdid);
        result.put("AC3", appId);
        result.put("AC4", vkey);
        result.put("AC5", userId);
        return result;
    }
}
