package unnamed;

import android.app.Activity;
import android.net.Uri;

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

    /**
     * A web page asked to refresh or add a data source: the kept online-bank logins of its account
     * (accountNo, all when empty) are imported again, or the login opens; the import reports back
     * to the page (request 2).
     */
    public void check(Activity activity, Uri uri) {
        new EbankDataSourceTask(activity, UrlUtils2.getParam(uri, "accountNo"), 2,
                "1".equals(UrlUtils2.getParam(uri, "forceRefresh"))).execute();
    }

    /** The social-insurance query a web page ran: its result is the page's own, only logged here. */
    public void onShebaoQueryResult(String jsonResult) {
        TLogWrapper.logTagged("NewDataSourceChecker", "shebao query result: " + jsonResult);
    }
}
