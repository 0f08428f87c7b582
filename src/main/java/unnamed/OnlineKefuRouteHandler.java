package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * The online customer-service route (/app/onlineKefu): hands over to the main module's contact page.
 */
public class OnlineKefuRouteHandler extends PostcardNavigator {

    public OnlineKefuRouteHandler(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void navigate(Context context) {
        ProviderLocator.getMainProvider().contactWithKeFu(context);
    }
}
