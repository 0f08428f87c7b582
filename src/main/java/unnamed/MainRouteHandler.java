package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * The home page's route (/app/main): opens the home page.
 */
public class MainRouteHandler extends PostcardNavigator {

    public MainRouteHandler(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void navigate(Context context) {
        AppRouter.openMain(context);
    }
}
