package unnamed;

import java.util.Map;

/**
 * Network calls return a Call and may throw FodderException. putSetting throws no checked
 * exception.
 */
public interface RemoteApi {

    Call get(String url, Map<String, String> params) throws FodderException;

    Call post(String url, Map<String, String> params, Map<String, String> bodies) throws FodderException;

    Call upload(String url, String file, Map<String, String> params) throws FodderException;

    void putSetting(String name, String dump);

}
