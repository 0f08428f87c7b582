/*
 * Parses a push message's JSON extra string into custom arguments, user name and message ID.
 * Fields keep "" and 0 on a parse error, which is logged, not thrown; missing keys also give "" or
 * 0.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息结构解析
 */

public final class PushMessageExtra {

    public String customArgs;
    public String userName;
    public long messageId;

    public PushMessageExtra(final String customArgs) {
        this.customArgs = "";
        this.userName = "";
        this.messageId = 0;

        try {
            // The parameter holds the raw JSON and shadows the field, which receives only the
            // nested "customArgs" value.
            final JSONObject jsonObject = new JSONObject(customArgs);
            this.customArgs = jsonObject.optString("customArgs");
            this.userName = jsonObject.optString("UserName");
            this.messageId = jsonObject.optLong("MessageID");
        } catch (final JSONException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "PushMessageExtra", e);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public String getUserName() {
        return userName;
    }
}
