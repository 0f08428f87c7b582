/*
 * Chooses a RouteHandler for a routing Postcard by exact match on its path; a null postcard or an
 * unlisted path gives null.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class RouteFactory {

    public static final RouteFactory instance = new RouteFactory();

    public static RouteFactory getInstance() {
        return instance;
    }

    public RouteHandler createRoute(Postcard postcard) {
        if (postcard == null) return null;

        // A switch on a String throws NullPointerException when getPath() returns null.
        switch (postcard.getPath()) {

            case "/app/main":
                return new MainRouteHandler(postcard);

            case "/app/billImportSdk":
                return new ActionRouteHandler(postcard);

            case "/app/pageDirect":
                return new DirectIdRouteInterceptor(postcard);

            case "/app/onlineKefu":
                return new OnlineKefuRouteHandler(postcard);

            case "/app/applyloan":
                return new ApplyLoanRouteHandler(postcard);
            default:
        }

        return null;
    }
}
