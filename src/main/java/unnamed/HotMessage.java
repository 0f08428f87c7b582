package unnamed;

/**
 * One row of the message centre's hot message list (HotMessageAdapter): type 0 a small-picture
 * item, 1 (or above 2) a big-picture item, 2 a date header; publishTime is in seconds.
 */
public class HotMessage {
    public int type;
    public String title;
    public String imageUrl;
    public String linkUrl;
    public long publishTime;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
