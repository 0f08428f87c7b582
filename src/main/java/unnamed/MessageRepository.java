package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's messages, as PushTask fetched them, kept in t_message (DatabaseSchema) with their read state
 * (readStatus 0 unread, 1 read) and category code (type 150 system, 151 subscribe, 152 notice).
 */
public class MessageRepository extends BaseDao2 {
    public static MessageRepository instance;
    private static final String COLUMNS = "id, messageId, type, title, content, time, readStatus, extraInfo, bodyAbstract";

    public MessageRepository() {
        super(DatabaseConfig.getConfig());
    }

    public static synchronized MessageRepository getInstance() {
        if (instance == null) {
            instance = new MessageRepository();
        }
        return instance;
    }

    /** Stores a fetched message as unread; false when a message with its server id is already kept. */
    public boolean save(PushData.Item item) {
        ContentValues values = new ContentValues();
        values.put("messageId", item.messageId);
        values.put("type", item.getMessageType());
        values.put("title", item.title);
        values.put("content", item.content);
        values.put("time", item.sendTime);
        values.put("readStatus", 0);
        values.put("extraInfo", item.extraInfo);
        values.put("bodyAbstract", item.bodyAbstract);
        return DatabaseManager.getDatabase(database).insertWithOnConflict("t_message", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** The newest message of the type in that read state, with count set; count 0 when none. */
    public MessageItem queryLatest(int readStatus, int type) {
        List<MessageItem> list = query("readStatus = ? and type = ?", new String[]{"" + readStatus, "" + type});
        MessageItem latest = list.isEmpty() ? new MessageItem() : list.get(0);
        latest.count = list.size();
        return latest;
    }

    public List<MessageItem> queryMessages(int readStatus, int[] types) {
        List<MessageItem> list = new ArrayList<>();
        for (int type : types) {
            list.addAll(query("readStatus = ? and type = ?", new String[]{"" + readStatus, "" + type}));
        }
        return list;
    }

    /** null when no message has this id. */
    public MessageItem getMessage(long id) {
        List<MessageItem> list = query("id = ?", new String[]{"" + id});
        return list.isEmpty() ? null : list.get(0);
    }

    public int countUnread() {
        return query("readStatus = 0", null).size();
    }

    /** byUser: the user opened it (the only caller now); kept for the callers' form. */
    public boolean markRead(long id, boolean byUser) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 1);
        return update("t_message", values, "id = ?", new String[]{"" + id}) > 0;
    }

    public void markAllAsRead(int type) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 1);
        update("t_message", values, "type = ?", new String[]{"" + type});
    }

    public boolean deleteMessage(long id, boolean byUser) {
        return delete("t_message", "id = ?", new String[]{"" + id}) > 0;
    }

    private List<MessageItem> query(String selection, String[] args) {
        List<MessageItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery("select " + COLUMNS + " from t_message where " + selection + " order by time desc", args);
            while (cursor.moveToNext()) {
                MessageItem item = new MessageItem();
                item.id = cursor.getLong(0);
                item.messageId = cursor.getLong(1);
                item.type = cursor.getInt(2);
                item.title = cursor.getString(3);
                item.content = cursor.getString(4);
                item.time = cursor.getLong(5);
                item.readStatus = cursor.getInt(6);
                item.extraInfo = cursor.getString(7);
                item.bodyAbstract = cursor.getString(8);
                list.add(item);
            }
        } finally {
            closeCursor(cursor);
        }
        return list;
    }
}
