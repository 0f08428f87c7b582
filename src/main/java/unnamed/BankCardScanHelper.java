package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

/** A web page's bank-card scan (fenritra://api/scanBankCard): the scan screen opens for its result (request 5). */
public final class BankCardScanHelper {

    private BankCardScanHelper() {
    }

    public static void startScan(WebView view, Uri url) {
        if (view.getContext() instanceof Activity) {
            ProviderLocator.getMainProvider().startScanForResult((Activity) view.getContext(), 5);
        }
    }
}
