package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tip the user clicked (its material id and the click time), kept as JSON in
 * UserPreferences' black-tips set.
 */
public class TipRecord {
    private long id;
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("id", id).put("time", time).toString();
    }

    /** An unreadable entry gives a record with id -1, which matches no material. */
    public static TipRecord fromJson(String json) {
        TipRecord record = new TipRecord();
        try {
            JSONObject o = new JSONObject(json);
            record.id = o.optLong("id", -1);
            record.time = o.optLong("time");
        } catch (JSONException e) {
            record.id = -1;
        }
        return record;
    }
}
