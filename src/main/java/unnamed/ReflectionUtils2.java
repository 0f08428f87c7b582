/*
 * Calls public methods by name through reflection, passing the Class object itself as the
 * receiver, which the call ignores for static methods. A failure of any kind is logged with its
 * stack trace and yields null or the supplied default.
 */
package unnamed;

import android.util.Log;

public final class ReflectionUtils2 {
    public static Object invokeMethod(Class<?> target, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            return target.getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Exception e) {
			TLogWrapper.logTagged("ReflectionUtils", Log.getStackTraceString(e));
            return null;
        }
    }

    public static <E> E invokeOrDefault(Class<?> target, String methodName, E defaultValue) {
        try {
            return (E) target.getMethod(methodName).invoke(target);
        } catch (Exception e) {
			TLogWrapper.logTagged("ReflectionUtils", Log.getStackTraceString(e));
        }

        return defaultValue;
    }
}
