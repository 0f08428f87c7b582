package unnamed;

import java.util.Map;

import okhttp3.Response;

/**
 * Network calls return a Response and may throw FodderException. putSetting throws no checked
 * exception.
 */
public interface RemoteApi {

    Response get(String url, Map<String, String> params) throws FodderException;

    Response post(String url, Map<String, String> params, Map<String, String> bodies) throws FodderException;

    Response upload(String url, String file, Map<String, String> params) throws FodderException;

    void putSetting(String name, String dump);

}
