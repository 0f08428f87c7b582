/*
 * Routes activity results back into a WebView page and supplies observables for import-success
 * events. onActivityResult picks a branch by request code: login results load a result URL, and
 * refresh and picker results arrive through observables whose output is pushed into JavaScript.
 * Contact picks are read from the contacts provider, and a template result is packed as JSON. The
 * branches that call back into the page take the target from the WebView's tag, so that tag must
 * be set before the activity is launched: a String for the contact and template branches, a
 * RouteTagInfo for the picker branch. observeResult emits at most one Intent carrying a successful
 * ImportResult and then completes.
 */
package unnamed;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Pair;
import android.webkit.WebView;

import org.json.JSONObject;

public class PluginActivityResultHost implements ActivityResultHandler {

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(WebView mWebView, int requestCode, final int resultCode, final Intent data) {
        // Without a WebView there is nowhere to deliver the result, so every request code is
        // ignored.
        if (mWebView == null) {
            TLogWrapper.logPrefixed("MyMoneySms", "PluginActivityResultHostImpl", "WebView is null!!!");
            return;
        }
        // Used only by the picker branch; it forwards each emitted pair's second value to the
        // route name held in the WebView tag.
        final Consumer<Pair> consumer = pair -> notifyPairResult(mWebView, pair);

        // Only RESULT_OK with the login-success extra set to true counts as success; a null
        // Intent, a missing extra or any other result code loads the failure URL.
        if (requestCode == 9000) {
            if (resultCode == Activity.RESULT_OK) {// 登录成功
                if (data != null && data.getBooleanExtra("extraKeyDataLoginSuccess", false)) {
                    loadResultUrl(mWebView, true);
                } else {
                    loadResultUrl(mWebView, false);
                }
            } else {// 用户取消登录
                loadResultUrl(mWebView, false);
            }
        } else if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                // Runs only on RESULT_OK and keeps no Disposable. A success string is passed to
                // refreshOrAddDataSourceDone, and an error calls the same function with an empty
                // string.
                ThirdPartyProtocolHandler.dataSourceCallbackObservable(mWebView, data).subscribe(result -> notifyRefreshDone(mWebView, result), error -> notifyRefreshError(mWebView, error));
            }
        } else if (requestCode == 9003) {
            Observable<Pair<Boolean, String>> observable = ResultPicker.handleActivityResult(mWebView, resultCode, data);
            // The picker may return null, in which case nothing is sent to the page.
            if (observable != null) {
                observable.subscribe(consumer);
            }
        } else if (requestCode == 9004) { //读取系统通信录
            handleContactResult(mWebView, resultCode, data);
        } else if (requestCode == 9007) {
            // Here the tag must hold the JavaScript callback name as a String.
            String jsMethod = (String) mWebView.getTag();
            // With a null Intent no callback runs, so the page receives no reply.
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("result", false);
                String billType = data.getStringExtra("templateTypeName");
                JSONObject reply = new JSONObject();
                try {
                    // Example: result true with type name X gives
                    // {"msg":"success","code":0,"result":{"billType":"X"}}; false gives msg fail
                    // and code 1. A missing type name leaves billType out, because JSONObject.put
                    // with null removes the key.
                    if (isSuccess) {
                        reply.put("msg", "success");
                        reply.put("code", 0);
                    } else {
                        reply.put("msg", "fail");
                        reply.put("code", 1);
                    }
                    JSONObject result = new JSONObject();
                    result.put("billType", billType);
                    reply.put("result", result);
                    JsHelper.executeJs(mWebView, jsMethod, reply.toString());
                } catch (Exception e) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "PluginActivityResultHostImpl", e);
                }
            }
        }
    }

    @Override
    public Observable<Intent> observeResult(String action, Bundle result) {
        // Nothing runs until subscription, and each subscriber re-reads the bundle or the engine's
        // current job.
        return Observable.create(new ObservableOnSubscribe<Intent>() {
            @Override
            public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
                switch (action) {
                    case "com.beltezo.sms.h5.call.data.source.success" :
                        ImportResult importResult;
                        // For data-source success, a missing bundle falls back to the import
                        // engine's current job.
                        if (result != null ) {
                            importResult = (ImportResult) result.getSerializable("import_result_extra_key");
                        } else {
                            importResult = ImportJobEngine.Companion.getInstance().getCurrentJob();
                        }

                        if (importResult != null && importResult.isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("extraDataParam",importResult);
                            emitter.onNext(intent);
                        }
                        break;
                    case "com.beltezo.sms.h5.call.manual.import.success":
                        // Manual import has no fallback: without a bundle nothing is emitted.
                        if (result != null) {
                            importResult = (ImportResult) result.getSerializable("import_result_extra_key");
                            if(importResult != null && importResult.isSuccess()){
                                Intent intent = new Intent();
                                intent.putExtra("extraDataParam",importResult);
                                emitter.onNext(intent);
                            }
                        }
                        break;
                }
                // Completion is signalled for every action, including unknown ones and failed
                // imports, so subscribers see either one Intent or an empty stream.
                emitter.onComplete();
            }
        });
    }

    public final void loadResultUrl(WebView mWebView, boolean isLoginSuccess) {
        if (mWebView != null) {
            String url = LoginChecker.buildLoginResultUrl(isLoginSuccess);
            mWebView.loadUrl(url);
        }
    }

    public final void handleContactResult(WebView mWebView, int resultCode, Intent data) {
        Cursor mCursor = null;
            try {
                final JSONObject retVal = new JSONObject();
                // Starts as result 0, so a cancelled pick or an empty cursor still reports failure
                // to the page.
                retVal.put("result", "0");
                //请求成功
                if (resultCode == Activity.RESULT_OK) {
                    // data is dereferenced only on RESULT_OK. A null Intent here throws, which is
                    // caught and logged, and no callback is made.
                    Uri contactData = data.getData();
                    ContentResolver cr = mWebView.getContext().getContentResolver();
                    mCursor = cr.query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
                    // Each row overwrites the previous values, so with several rows the last row's
                    // name and number are sent.
                    while (mCursor != null && mCursor.moveToNext()) {
                        String phoneNo = mCursor.getString(0);
                        String name = mCursor.getString(1);
                        retVal.put("result", "1");
                        retVal.put("displayName", name);
                        retVal.put("phoneNum", phoneNo);
                    }
                }
                if (mWebView != null) {
                    JsHelper.executeJs(mWebView, (String) mWebView.getTag(), retVal.toString());
                }
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "PluginActivityResultHostImpl", e);
            }finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
    }

    public static void notifyRefreshDone(WebView mWebView,String a) throws Exception {
        JsHelper.executeJs(mWebView, "refreshOrAddDataSourceDone", a);
    }

    public static void notifyRefreshError(WebView mWebView,Throwable a) throws Exception {
        // The error itself is discarded; the page gets the same callback with an empty string
        // instead of a result.
        JsHelper.executeJs(mWebView, "refreshOrAddDataSourceDone", "");
    }

    public static void notifyPairResult(WebView mWebView,Pair pair) throws Exception {
        // Unlike the other branches, this expects a RouteTagInfo in the tag and sends the pair's
        // second element cast to String.
        JsHelper.executeJs(mWebView, ((RouteTagInfo) mWebView.getTag()).getRouteName(), (String) pair.second);
    }
}
