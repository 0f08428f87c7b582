/*
 * Stand-in for the app maker's ad library (not published, not in the first commit): its ad ("fodder")
 * material loader, which reads the ad material its ad service configures per position code. The ad service is not rebuilt here, so every position answers an empty list.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;

public final class FodderManager {
    private static final FodderManager INSTANCE = new FodderManager();

    public static FodderManager getInstance() {
        return INSTANCE;
    }

    /** The ads at directionCode, at most count of them: none, as no ad service answers. */
    public ArrayList<FodderItem> getFodderList(String directionCode, int count) throws JSONException, FodderException {
        return new ArrayList<>();
    }
}
