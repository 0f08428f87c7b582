/*
 * Supplies a JsMethodProvider for any given origin object.
 */
package unnamed;

public interface ProxyProvider {
    JsMethodProvider getProxy(Object origin);
}
