/*
 * Bridges router navigation callbacks into an Observable emitter. Arrival or interruption emits
 * true, not-found emits false, and the finish callback completes the stream.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public class RouteCallback extends RouteCallbackBase {

    public final RouteTask routeTask;
    public final ObservableEmitter<Boolean> emitter;

    public RouteCallback(final RouteTask routeTask, final Context context, final ObservableEmitter<Boolean> emitter) {
        super(context);
        this.routeTask = routeTask;
        this.emitter = emitter;
    }

    @Override
    public void onNotFound() {
        TLogWrapper.logTagged("FenritraRouter", "Cannot router url: " + routeTask.url);
        // Emits false before the base handling runs, so the subscriber learns of the failure
        // first.
        emitter.onNext(false);
        super.onNotFound();
    }

    @Override
    public void onRouteFinished() {
        super.onRouteFinished();
        emitter.onComplete();
    }

    @Override
    public void onArrival(Postcard postcard) {
        emitter.onNext(true);
        super.onArrival(postcard);
    }


    @Override
    public void onInterrupt(Postcard postcard) {
        // Interruption also counts as handled, so RouterHelper does not fall back to opening a web
        // page.
        emitter.onNext(true);
        super.onInterrupt(postcard);
    }
}
