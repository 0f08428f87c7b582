/*
 * Singleton that maps a postcard's path to a dedicated route handler, returning null for any path
 * without one.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class RouteServiceProvider {
	public static final RouteServiceProvider INSTANCE = new RouteServiceProvider();

	public static RouteServiceProvider getInstance() {
		return INSTANCE;
	}

	public RouteHandler createRoute(Postcard postcard) {
		String path = postcard.getPath();

        // Switching on a null path throws NullPointerException, so the postcard must carry a path.
        switch (path) {
            case "/app/applycard":
                return new WebUrlInterceptor(postcard);
            case "/app/feedback":
                return new FeedbackRoute(postcard);
            default:
                return null;
        }
    }
}
