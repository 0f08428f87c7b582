/*
 * Adds a serverUrl read from JSON to the fields that BaseInfo parses; a null object leaves every
 * field unchanged.
 */
package unnamed;

import org.json.JSONObject;

public class ServerInfo extends BaseInfo {
    public String serverUrl;

    @Override
    public void parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return;
        super.parseFromJson(jsonObject);
        this.serverUrl = jsonObject.optString("serverUrl");
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
