package unnamed;

import android.content.Context;
import android.webkit.WebChromeClient;

/** The app's chrome client base: it keeps the screen it shows pages in. */
public class BaseWebChromeClient extends WebChromeClient {

    public final Context context;

    public BaseWebChromeClient(Context context) {
        this.context = context;
    }
}
