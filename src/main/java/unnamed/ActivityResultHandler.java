package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import io.reactivex.Observable;

/** Turns a web page's activity results and global events into what the page is told. */
public interface ActivityResultHandler extends PluginHost {

    void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data);

    Observable<Intent> observeResult(String action, Bundle result);
}
