package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message server's answer: {"code":"200","data":[{"MessageID","MessageClass","Title","Abstract","Content",
 * "SendTime","ExtraInfo"}]}: Abstract is the message's text, Content its link (MessageIntentHelper opens it; none:
 * the detail page). MessageClass KNDY is a subscribe message, KNSQ a community notice, any other (KNXT) a system message.
 */
public class PushData {

    public static class Item {
        public long messageId;
        public String messageClass;
        public String title;
        public String bodyAbstract;
        public String content;
        public long sendTime;
        public String extraInfo;

        public int getMessageType() {
            switch (messageClass == null ? "" : messageClass) {
                case "KNDY":
                    return 151;
                case "KNSQ":
                    return 152;
                default:
                    return 150;
            }
        }
    }

    /** A body that is not a success answer gives no items. */
    public static List<Item> parse(String body) throws Exception {
        List<Item> items = new ArrayList<>();
        JSONObject object = new JSONObject(body);
        JSONArray data = object.optJSONArray("data");
        if (!"200".equals(object.optString("code")) || data == null) {
            return items;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            Item item = new Item();
            item.messageId = o.optLong("MessageID");
            item.messageClass = o.optString("MessageClass");
            item.title = o.optString("Title");
            item.bodyAbstract = o.optString("Abstract");
            item.content = o.optString("Content");
            item.sendTime = o.optLong("SendTime", System.currentTimeMillis());
            item.extraInfo = o.optString("ExtraInfo");
            items.add(item);
        }
        return items;
    }
}
