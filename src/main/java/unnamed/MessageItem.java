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
    /** The sending source's name, its icon's key in t_icon; null when the message names none. */
    public String source;
    /** A short text shown in the list instead of content when set. */
    public String bodyAbstract;

    /** The list row's kind: 0 unread (red point), 1 read. */
    public int getViewType() {
        return readStatus == 0 ? 0 : 1;
    }

    /** The category code (150 system, 151 subscribe, 152 community notice). */
    public int getMessageType() {
        return type;
    }

    public int getIconType() {
        return type;
    }

    /** The icon of a category when its source has none. */
    public static int getDefaultIconRes(int iconType) {
        return iconType == 150 ? com.beltezo.sms.pro.huawei.R.drawable.icon_system_notice
                : com.beltezo.sms.pro.huawei.R.drawable.new_fenritra_default_icon;
    }

    public String getSource() {
        return source;
    }

    public String getBodyAbstract() {
        return bodyAbstract;
    }

    /** The card a repay / bill notice is about, "cardId" of extraInfo; "" when it names none. */
    public String getCardId() {
        return ConfigParser.getString(extraInfo, "cardId");
    }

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
