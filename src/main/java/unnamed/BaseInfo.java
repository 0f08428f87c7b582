package unnamed;

import org.json.JSONObject;

/** Base of the info models read from a server's JSON; it keeps the object it was read from. */
public class BaseInfo {
    public JSONObject rawJson;

    public void parseFromJson(JSONObject jsonObject) {
        this.rawJson = jsonObject;
    }
}
