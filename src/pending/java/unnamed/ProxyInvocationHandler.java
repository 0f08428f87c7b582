/*
 * Dynamic proxy handler that sends each call on the proxy to the MethodInvoker with only the
 * Method and its arguments, returning whatever that invoker returns.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {

    public ProxyTarget target;
    public Class<?> proxyInterface;
    public MethodInvoker interceptor;

    public ProxyInvocationHandler(ProxyTarget target, Class<?> proxyInterface, MethodInvoker interceptor) {
        this.target = target;
        this.proxyInterface = proxyInterface;
        this.interceptor = interceptor;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return interceptor.invoke(method, args);
    }
}
