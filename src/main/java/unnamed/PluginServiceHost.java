package unnamed;

import android.content.Context;

/** A host kind PluginCommunicatorRegistry can hand out: it opens the pages of the direct-id routes (/app/pageDirect). */
public interface PluginServiceHost extends PluginHost {

    void handleDirectIdTwo(Context context, String param);

    void handleDirectIdThree(Context context, String param);
}
