package unnamed;

import java.io.Serializable;

/**
 * One piece of ad material (a "fodder") of an ad position: its picture, once downloaded, the page
 * a click opens, the reports of a show and a click, and how the tip plays.
 */
public class FodderItem implements Serializable {
    private long id;
    private String positionCode;
    private String url;
    private String imagePath;
    private String exposureData;
    private String trackInfo;
    /** 1 slides in from the right, 2 fades, 0 shows the tip without animation. */
    private int animType;
    /** Seconds between replays; 0 plays once. */
    private int playInterval;
    /** Seconds the tip stays up; 0 keeps it up. */
    private int displayDuration;

    public long getId() {
        return id;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getExposureData() {
        return exposureData;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public int getAnimType() {
        return animType;
    }

    public int getPlayInterval() {
        return playInterval;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    @Override
    public String toString() {
        return "FodderItem{id=" + id + ", positionCode=" + positionCode + ", url=" + url + "}";
    }
}
