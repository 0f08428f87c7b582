/*
 * Base for types that render a JSONObject; transformValue maps a key through Md5Util2.md5.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonBuilder{
    public abstract JSONObject toJson();

    public String transformValue(String key){
        return Md5Util2.md5(key);
    }
}
