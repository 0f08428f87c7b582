/*
 * Declares two import actions started from a JS bridge request, each given the calling Activity
 * and a callback string.
 */
package unnamed;

import android.app.Activity;

import com.beltezo.jssdk.bridge.JsRequest;

public interface DataImportHandler {

    void knDataImport(final JsRequest request, final Activity activity, final String key, final boolean importAllSecBank, final String callback);

    void directMailImport(final JsRequest request, final Activity activity, final String callback);
}
