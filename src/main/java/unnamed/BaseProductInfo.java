package unnamed;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installed product (name, maker, channel, version) as the upgrade service knows it; asks the
 * service for the latest version of this product.
 */
public abstract class BaseProductInfo {

    public abstract int getVersionCode();

    public abstract boolean isTrial();

    public abstract String getChannelCode();

    public abstract String getProductName();

    public abstract String getVendorName();

    /**
     * The latest published version of this product, from the upgrade service; a network failure
     * throws FodderException, an answer without version information gives null.
     */
    public UpgradeResult.VersionInfo fetchUpgradeInfo() throws FodderException, JSONException {
        JSONObject body = new JSONObject();
        body.put("productName", getProductName());
        body.put("vendorName", getVendorName());
        body.put("channelCode", getChannelCode());
        body.put("versionCode", getVersionCode());
        body.put("trial", isTrial());
        String res = ApiClient2.getInstance().postForString(UrlConstants.UPGRADE_CHECK_URL, body.toString(), RequestHeaders.build());
        JSONObject answer = new JSONObject(res);
        UpgradeResult result = new Gson().fromJson(answer.optString("data"), UpgradeResult.class);
        return result == null ? null : result.getVersionInfo();
    }
}
