/*
 * Creates a dynamic proxy over a target object's interfaces so that every interface call first
 * goes through ResultMapper.map and is then run on the stored target. newProxy sets the target
 * that invoke forwards to, so it must come before any call through the proxy.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PhotoProxyHandler implements InvocationHandler {
    public com.jph.takephoto.app.a target;
    public ResultMapper listener;

    public PhotoProxyHandler(ResultMapper listener) {
        this.listener = listener;
    }

    public static PhotoProxyHandler create(ResultMapper listener) {
        return new PhotoProxyHandler(listener);
    }

    /**
     * 生成代理的方法
     */
    public Object newProxy(com.jph.takephoto.app.a target) {
        this.target = target;
        // getInterfaces returns only the interfaces the target's own class declares, so those of
        // its superclasses are not on the proxy.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionHelper.PermissionResult result = listener.map(new MethodInvocation(proxy, method, args));
        // The proxy instance is tested rather than the target, so c is called only when the proxy
        // itself is an a, and only with results other than NOT_NEED.
        if (proxy instanceof com.jph.takephoto.app.a) {
            com.jph.takephoto.app.a TakePhotoActivity = (com.jph.takephoto.app.a) proxy;
            if (!PermissionHelper.PermissionResult.NOT_NEED.equals(result)) {
                TakePhotoActivity.c(result);
            }
        }
        // Method.invoke wraps anything the target throws in InvocationTargetException, and that
        // wrapper is what leaves invoke.
        return method.invoke(target, args);
    }
}
