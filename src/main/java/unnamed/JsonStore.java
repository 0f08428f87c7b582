/*
 * Declares reading one JSONObject and saving a JSONObject under an account id.
 */
package unnamed;

import org.json.JSONObject;

/**
 * json 存储
 */
public interface JsonStore {

    JSONObject getJson();

    void saveJson(long accountId, JSONObject json);
}
