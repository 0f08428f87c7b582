package unnamed;

/** One row of a card's service tab: a title with its intro, or a call / SMS record (type 2 / 3) with its date and text. */
public class DisplayItem {
    private String title;
    private String intro;
    private int type;
    private String dateText;
    private String content;
    private String phoneNumber;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
