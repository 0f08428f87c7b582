/*
 * Observable source that tries to route one URL and emits whether it was handled. Empty URLs and
 * URLs the checker rejects emit false and complete at once. Otherwise navigation starts, and
 * RouteCallback emits the outcome and completes the stream.
 */
package unnamed;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteTask implements ObservableOnSubscribe<Boolean> {
    public final String url;
    public final Context context;
    public RouteTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        // An empty or null URL never reaches Uri.parse.
        if (TextUtils.isEmpty(url)) {
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }
        final Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        // The unchanged builder is built twice, so the check and the postcard see the same Uri.
        if(RouteChecker.isNeedRouting(uriBuilder.build())) {
            Postcard postcard = ARouter.getInstance().build(uriBuilder.build());
            // This branch leaves both emission and completion to RouteCallback.
            postcard.navigation(context, new RouteCallback(RouteTask.this, context, emitter));      } else {
            TLogWrapper.logTagged("FenritraRouter", "Not Need Routing Requirement, Cannot router url: " + url);
            emitter.onNext(false);
            emitter.onComplete();
        }
    }
}
