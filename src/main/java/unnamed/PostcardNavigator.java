package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * A handler that opens its page itself, through navigate.
 */
public abstract class PostcardNavigator extends RouteHandler {

    public PostcardNavigator(Postcard postcard) {
        super(postcard);
    }
}
