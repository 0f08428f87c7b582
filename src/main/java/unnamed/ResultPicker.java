package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Picks the reply for the page out of the result of a screen it opened (request code 9003): the
 * result's extras as a JSON object, with whether the screen ended with RESULT_OK.
 */
public final class ResultPicker {

    private ResultPicker() {
    }

    /** Null when the web view waits for no such result (its tag is no RouteTagInfo). */
    public static Observable<Pair<Boolean, String>> handleActivityResult(WebView webView, int resultCode, Intent data) {
        if (!(webView.getTag() instanceof RouteTagInfo)) {
            return null;
        }
        JSONObject reply = new JSONObject();
        Bundle extras = data != null ? data.getExtras() : null;
        if (resultCode == Activity.RESULT_OK && extras != null) {
            for (String key : extras.keySet()) {
                try {
                    reply.put(key, JSONObject.wrap(extras.get(key)));
                } catch (Exception e) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "ResultPicker", e);
                }
            }
        }
        return Observable.just(new Pair<>(resultCode == Activity.RESULT_OK, reply.toString()));
    }
}
