package unnamed;

/** The card-recommendation dialog's state: whether one is showing now. */
public class Options {

    private static final Options INSTANCE = new Options();

    private int shownDialogs;

    public static Options getInstance() {
        return INSTANCE;
    }

    public synchronized void onShown() {
        shownDialogs++;
    }

    public synchronized void onClosed() {
        if (shownDialogs > 0) {
            shownDialogs--;
        }
    }

    public synchronized boolean isShowing() {
        return shownDialogs > 0;
    }
}
