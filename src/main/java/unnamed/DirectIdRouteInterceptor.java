/*
 * Reads the directId and param query parameters from the postcard's URI and passes param to the
 * plugin service host handler that directId selects.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

public class DirectIdRouteInterceptor extends PostcardNavigator {

    public DirectIdRouteInterceptor(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void navigate(Context context) {
        Uri uri = postcard.getUri();
        String directId = uri.getQueryParameter("directId");
        String param = uri.getQueryParameter("param");

        // This check also keeps a null directId out of the switch, which would throw on a null
        // string.
        if (!StringUtils.isNotEmpty(directId)) {
            return;
        }

        // Any directId other than "2" or "3" matches no case, so nothing happens.
        switch (directId) {
            case "2": {
                PluginCommunicatorRegistry.getPluginServiceHost().handleDirectIdTwo(context, param);
                break;
            }
            case "3": {
                PluginCommunicatorRegistry.getPluginServiceHost().handleDirectIdThree(context, param);
                break;
            }
        }
    }
}
