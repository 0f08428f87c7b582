/*
 * Plain holder for an HTTP outcome: a success flag, the response headers and the body text.
 */
package unnamed;

import java.util.List;

import org.apache.http.Header;

public final class HttpResponseData {
    public boolean isSuccessful;
    public List<Header> headers;
    public String body;
}
