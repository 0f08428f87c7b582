/*
 * Entry points for opening URLs through the router. routeUrl tries asynchronous routing via
 * RouteTask and opens the URL as a web page only when routing reports false. isRouterUrl checks
 * synchronously whether the router recognizes a URL, and routeIfPossible navigates when it does.
 */
package unnamed;

import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterHelper {
    @SuppressLint("CheckResult")
    public static void routeUrl(final Context context, final String url) {
        TLogWrapper.logTagged("FenritraRouter", "Router url: " + url);
        if(TextUtils.isEmpty(url)) return;
        // No Disposable is kept; each emitted value goes to openWebUrl2, so false opens the web
        // page and true does nothing.
        routeAsync(context, url).subscribe(isRouted -> openWebUrl2(context, url, isRouted));
    }

    public static void openWebUrl2(final Context context, final String url, Boolean isRouted) throws Exception {
        // true means the router already handled the URL, either by arrival or by interruption.
        if (isRouted) return;
        ProviderLocator.getMainProvider().openWebUrl(context, url);
    }

    public static boolean isRouterUrl(@NonNull String url) {
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(url));

            // Only URIs accepted by RouteChecker count. A URL with no dedicated handler still has
            // its route info filled in by completion, and any exception from that step or from
            // parsing makes the method return false.
            if (RouteChecker.isRouterUri(postcard.getUri())) {
                RouteHandler routeHandler = RouteFactory.getInstance().createRoute(postcard);
                if (routeHandler == null)
                    LogisticsCenter.completion(postcard);
                TLogWrapper.logTagged("FenritraRouter", "Can use ARouter handle h5 url: " + url);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean routeIfPossible(Context context, @NonNull String url) {
        boolean isNeedRoute = isRouterUrl(url);
        if (isNeedRoute) {
            // Uses the base callback, so the return value only reflects the earlier check, not
            // whether navigation succeeded.
            ARouter.getInstance().build(Uri.parse(url)).navigation(context, new RouteCallbackBase(context));
        } 
        return isNeedRoute;
    }

    /**
     * 异步路由
     */
    public static Observable<Boolean> routeAsync(final Context context, @NonNull final String url) {
        // Nothing happens until subscription; each subscriber triggers a separate navigation
        // attempt.
        return Observable.create(new RouteTask(url, context));
    }
}
