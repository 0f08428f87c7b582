/*
 * Pairs a reflected Method with its argument list and prints both as the declaring class, the
 * method name and the arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * 方法及其参数
 */
public final class MethodInvocation {

    public final Method method;

    public final List<?> args;

    public MethodInvocation(Method method, List<?> args) {
        this.method = method;
        // A read-only view, not a copy, so later changes to the caller's list still show through
        // here.
        this.args = Collections.unmodifiableList(args);
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return String.format("%s.%s() %s", this.method.getDeclaringClass().getName(), this.method.getName(),
                this.args);
    }
}
