package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Http Request Object Defination
 */
public final class HttpRequest extends BaseFlagHolder {

    public String url;

    public ArrayList<Header> headers;

    public HttpRequest(String url) {
        this.url = url;
        headers = new ArrayList<Header>();
        // Set here, but getParam and putParam still handle null because the field is public and
        // reassignable.
        this.params = new HashMap<String, String>();
        // Defaults to form encoding; callers sending another body type must overwrite it.
        contentType = "application/x-www-form-urlencoded";
    }

    /**
     * Get the parameter value by the request parameter key
     * @param paramName name of the parameter
     * @return value of the given parameter name
     */
    public final String getParam(String paramName) {
        return params == null ? null : params.get(paramName);
    }

    /**
     * Set the parameter value based on the given value and key
     * @param paramName parameter name
     * @param paramValue The value of the parameter that needs to be set
     */
    public final void putParam(String paramName, String paramValue) {

        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put(paramName, paramValue);
    }

    /**
     * Add Header to the current request
     * @param header Header object that should been added to the current request
     */
    public final void addHeader(Header header) {
        // headers is non-null after construction unless it is reassigned, since the field is
        // public.
        headers.add(header);
    }

    public boolean useGzip;

    public String contentType;

    public byte[] body;

    public Map<String, String> params;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (this.getClass() != object.getClass()) {
            return false;
        }

        final HttpRequest other = (HttpRequest) object;
        if (this.body == null) {
            if (other.body != null) {
                return false;
            }
        } else if (!Arrays.equals(this.body, other.body)) {
            return false;
        }

        if (this.url == null) {
            if (other.url != null) {
                return false;
            }
        } else if (!this.url.equals(other.url)) {
            return false;
        }

        // Equality looks only at body and url; headers, params, contentType and useGzip are
        // ignored.
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash mixes in the body, then the url, matching the fields compared by equals.
        result = prime * result + Arrays.hashCode(body);

        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    @Override
    public final String toString() {

        // Prints only url and headers; params and body are left out.
        return String.format("Url : %s,HttpHeader: %s", url, headers);
    }
}
