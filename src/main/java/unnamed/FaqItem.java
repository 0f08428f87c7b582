package unnamed;

/** One local help question of a channel; id is its place in the channel's list. */
public class FaqItem {

    private final int id;
    private final String question;

    public FaqItem(int id, String question) {
        this.id = id;
        this.question = question;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
