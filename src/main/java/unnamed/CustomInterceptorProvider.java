/*
 * Holds one shared instance, created eagerly, which wraps a Postcard in a MainPageRouter when
 * RouteChecker accepts its URI and returns null otherwise, including for a null postcard.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class CustomInterceptorProvider {
    public static final CustomInterceptorProvider INSTANCE = new CustomInterceptorProvider();

    public static CustomInterceptorProvider getInstance() {
        return INSTANCE;
    }

    public RouteHandler createInterceptor(Postcard postcard) {
        if (postcard != null && RouteChecker.isValidUri(postcard.getUri())) {
            return new MainPageRouter(postcard);
        }

        return null;
    }
}
