/*
 * Process-wide static maps link a service key to a JsonCallback2 job and to a boolean flag.
 * ConcurrentHashMap throws NullPointerException on null keys or values, so each method checks for
 * null first and ignores the call or returns a default instead. register replaces any earlier job
 * for the key. markFlagged touches only the flag map, so a key can be flagged with no job, while
 * unregister clears both.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry{

    public static ConcurrentHashMap<String, JsonCallback2> registry = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();
    public static void register(String serviceKey, JsonCallback2 job){
        if(serviceKey!=null && job!=null){
            registry.put(serviceKey, job);
        }
    }

    public static boolean isRegistryEmpty(){
        return registry.isEmpty();
    }


    public static boolean isNotRegistered(String serviceKey){
        if(serviceKey!=null){
            boolean ret = !registry.containsKey(serviceKey);
            return ret;
        }
        // A null key counts as not registered, so callers get true rather than an exception.
        return true;

    }

    public static boolean isFlagged(String serviceKey){
        if(serviceKey!=null){
            return flags.containsKey(serviceKey);
        }else{
            return false;
        }
    }

    public static void markFlagged(String serviceKey){
        if(serviceKey!=null){
            flags.put(serviceKey, Boolean.TRUE);
        }
    }

    public static void unregister(String serviceKey){
        if(serviceKey!=null){
            registry.remove(serviceKey);
            flags.remove(serviceKey);
        }
    }
    public static JsonCallback2 get(String serviceKey){
        if (serviceKey != null) {
            JsonCallback2 ret = registry.get(serviceKey);
            return  ret;
        }
        return null;
    }
    public ServiceRegistry(){}
}
