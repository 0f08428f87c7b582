/*
 * Base RouteAction that keeps the ARouter Postcard given at construction for subclasses to use.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public abstract class PostcardRoute implements RouteAction {
    public Postcard postcard;

    public PostcardRoute(Postcard postcard) {
        this.postcard = postcard;
    }
}
