package unnamed;

import android.app.Activity;

/** Ties a web screen to the client server that answers its page's calls. */
public class WebClientAdapter {

    public final Activity activity;
    public final BaseWebClient clientServer;

    public WebClientAdapter(Activity activity, BaseWebClient clientServer) {
        this.activity = activity;
        this.clientServer = clientServer;
    }
}
