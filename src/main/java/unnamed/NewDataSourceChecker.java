package unnamed;

/**
 * Where the user's data-source refresh was started: the app's own data-source page (the legacy
 * one, which sets checked) or the web page; the web page is told which in its import callbacks.
 */
public class NewDataSourceChecker {
    private static final NewDataSourceChecker INSTANCE = new NewDataSourceChecker();
    private boolean checked;
    /** Set when a web page's online-bank refresh imports a kept login directly, cleared when it goes to the login page. */
    private boolean autoRefresh;

    public static NewDataSourceChecker getInstance() {
        return INSTANCE;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isLegacyDataSource() {
        return checked;
    }
}
