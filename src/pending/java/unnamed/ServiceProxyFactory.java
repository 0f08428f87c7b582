/*
 * Creates dynamic proxies for service interfaces. Each getService call wraps this factory and the
 * given HttpResponseData in a ServiceCallInvoker inside an InvokerBinding, then passes the
 * binding's invoker and config to a ProxyInvocationHandler.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Proxy;

public final class ServiceProxyFactory extends ServiceLocator {

    public Context context;

    public ServiceProxyFactory(Context context) {
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> T getService(final Class<T> serviceInterface, final HttpResponseData httpData) {
        InvokerBinding serviceInvocationHandler = new InvokerBinding(new ServiceCallInvoker(this, httpData));
        // The proxy implements only serviceInterface and uses that interface's class loader, which
        // is why the unchecked cast to T holds.
        return (T) Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[]{serviceInterface},
                new ProxyInvocationHandler(serviceInvocationHandler.invoker, serviceInterface,
                        serviceInvocationHandler.config));
    }
}
