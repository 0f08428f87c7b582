/*
 * Invokes methods reflectively and finds bean-style setters by property name, returning null
 * instead of throwing when inputs are missing or lookup fails.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionUtils {
    public static Object invokeMethod(Object obj, Method method, Object[] objArr) {
        Object obj2 = null;
        // Any null argument skips the call; an exception from the call also leaves the result
        // null.
        if (!(obj == null || method == null || objArr == null)) {
            try {
                method.setAccessible(true);
                obj2 = method.invoke(obj, objArr);
            } catch (Exception e) {
                method.getName();
                obj.toString();
                e.toString();
            }
        }
        return obj2;
    }

    public static Method findSetter(String str, Class<?> cls, Class<?> cls2) {
        if (MapUtils.isEmpty(str) || cls == null || cls2 == null) {
            return null;
        }
        char charAt = str.charAt(0);
        try {
            // Title-cases the first letter, e.g. "name" with String gives setName(String); only
            // public methods are found.
            return cls.getMethod("set" + Character.toTitleCase(charAt) + str.substring(1, str.length()), new Class[]{cls2});
        } catch (NoSuchMethodException unused) {
            return null;
        }
    }
}
