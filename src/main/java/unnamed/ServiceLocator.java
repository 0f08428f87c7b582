/*
 * Abstract lookup that returns an instance of the requested class, given HTTP response data.
 */
package unnamed;

public abstract class ServiceLocator {

    public abstract <T> T getService(Class<T> clazz, HttpResponseData httpResponseData);
}
