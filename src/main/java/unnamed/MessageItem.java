package unnamed;

/**
 * One message of the message centre as kept in t_message. type is the category code (150 system,
 * 151 subscribe, 152 community notice); readStatus 0 is unread, 1 read. count is set by
 * MessageRepository.queryLatest: how many messages matched, 0 when none did.
 */
public class MessageItem {
    public long id;
    public long messageId;
    public int type;
    public String title;
    public String content;
    public long time;
    public int readStatus;
    public int count;
    /** JSON the server attaches, e.g. bizType 100 for an upgrade message. */
    public String extraInfo;
    /** The id of the notification that shows it, -1 when none does. */
    public int notificationId = -1;

    public long getId() {
        return id;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "MessageItem{id=" + id + ", type=" + type + ", title=" + title + ", readStatus=" + readStatus + "}";
    }
}
