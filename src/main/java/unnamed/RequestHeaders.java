package unnamed;

import com.fenritra.encrypt.AES;

import java.util.HashMap;

/** The headers and parameters every plain API call carries. */
public final class RequestHeaders {

    /** Headers of a JSON call. */
    public static HashMap<String, String> build() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public static HashMap<String, String> headers() {
        return build();
    }

    public static HashMap<String, String> defaultHeaders() {
        return build();
    }

    /** Parameters of a call with no parameters of its own: "data" is an empty JSON object, encrypted. */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        String key = AES.generateKey();
        params.put("data", key + AES.encryptWithKey("{}", key));
        return params;
    }

    private RequestHeaders() {
    }
}
