/*
 * Fetches the ad list for a placement code through FodderManager, but only when the network is
 * available. It returns null when offline or when loading throws.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;

public class FodderHelper {
    /**
     * 获取广告
     * @param directionCode  位置编号
     */
    public static ArrayList<FodderItem> loadFodder(String directionCode){
        if(NetworkTypeUtil.isNetworkAvailable()) {
            FodderManager fodderManager = FodderManager.getInstance();
            try {
                return fodderManager.getFodderList(directionCode, 1);
            } catch (JSONException | FodderException e) {
                // Failures are logged and not rethrown. A message text is given only for the code
                // GRZXTT, compared ignoring case.
                TLogWrapper.logErrorWithThrowable("广告",
                        "MyMoneySms",
                        "FodderHelper",
                        "GRZXTT".equalsIgnoreCase(directionCode) ? "Mine Banner Config Error" : "",
                        e);
            }
        }
        return null;
    }
}
