/*
 * Keeps a process-wide map from PluginHost sub-interfaces to the object registered for each.
 * register files a host under every interface its class declares that extends PluginHost, and
 * getHost and the typed getters look hosts up by interface. A host must therefore be registered
 * before the first lookup for its interface.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PluginCommunicatorRegistry {
    /**
     * A later register for the same interface replaces the earlier host.
     */
    public static Map<Class<? extends PluginHost>, PluginHost> hosts = new HashMap();

    private static final PluginCommunicatorRegistry INSTANCE = new PluginCommunicatorRegistry();

    public static PluginCommunicatorRegistry getInstance() {
        return INSTANCE;
    }

    /** The page url with the entry tag p_nav added to its query; an empty url stays as it is. */
    public String appendNavParam(String url, String nav) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        // The nav value goes under p_nav, and merging it into the query is left to UrlUtils2.
        java.util.Map<String, String> params = new HashMap<>();
        params.put("p_nav", nav);
        return UrlUtils2.appendParams(url, params);
    }

    public static void register(@NonNull PluginHost host) {
        if (host == null) {
            throw new IllegalArgumentException("IPluginSyncInvokeHost interface instance is null.");
        } else {
            // getInterfaces lists only the interfaces the runtime class declares itself, not those
            // of its superclasses. A class whose declared interfaces do not extend PluginHost is
            // accepted but registers nothing.
            Class[] interfaces = host.getClass().getInterfaces();
            if (interfaces != null && interfaces.length > 0) {
                int length = interfaces.length;

                for (int i = 0; i < length; ++i) {
                    if (PluginHost.class.isAssignableFrom(interfaces[i])) {
                        hosts.put(interfaces[i], host);
                    }
                }

            } else {
                throw new IllegalArgumentException("instance not impl interface");
            }
        }
    }

    public static PluginServiceHost getPluginServiceHost() {
        return (PluginServiceHost) getHost(PluginServiceHost.class);
    }

    public static ActivityResultHandler getActivityResultHandler() {
        return (ActivityResultHandler) getHost(ActivityResultHandler.class);
    }

    /**
     * The cast to T is unchecked, so a mismatch between the requested and the assigned type fails
     * with ClassCastException at the caller, not here.
     */
    public static <T extends PluginHost> T getHost(Class<? extends PluginHost> cla) {
        PluginHost pluginHost = hosts.get(cla);
        if (pluginHost == null) {
            throw new IllegalArgumentException("You should initPluginCommunicator before open plugin > " + cla.getSimpleName());
        } else {
            return (T) pluginHost;
        }
    }

    public static SmsStore getSmsStore() {
        return getHost(SmsStore.class);
    }

    public static RouterService getRouterService() {
        return getHost(RouterService.class);
    }
}
