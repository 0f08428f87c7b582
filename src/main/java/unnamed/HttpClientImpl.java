/*
 * Implements RemoteApi on one OkHttpClient with 60-second connect, write and read timeouts and a
 * shared cookie jar. get, post (form body) and upload (JSON body) each build a Request, lay the
 * caller's headers on top, run the call synchronously on the calling thread and log the status
 * code. An IOException becomes a FodderException, and any HTTP status, errors included, comes back
 * as a Response that the caller must close. putSetting writes a header string into the same cookie
 * jar that the client uses.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: 网络请求实现类
 */
public class HttpClientImpl implements RemoteApi {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public OkHttpClient client;
    /**
     * Kept as a field, as well as being handed to the builder, so that putSetting writes into the
     * exact jar that the client reads.
     */
    public CookieJarImpl cookieJar;

    public HttpClientImpl() {
        cookieJar = new CookieJarImpl();
        client = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar).build();
    }

    /**
     * Runs synchronously on the calling thread. Any status code is returned as a Response; only an
     * IOException becomes a FodderException.
     */
    @Override
    public Response get(String url, Map<String, String> headerArray) throws FodderException {
        TLogWrapper.log("HttpRequestImpl", "post url: " + url);
        Request.Builder request = new Request.Builder().url(url);
        // applyHeaders uses header(), which replaces values, so a caller header overrides any
        // header with the same name that was set earlier.
        applyHeaders(request, headerArray);
        Response call;
        try {
            call = client.newCall(request.build()).execute();
            // Only the status code is logged here. The body is left unread so the caller can
            // consume it.
            TLogWrapper.log("HttpRequestImpl", url + "返回的状态码是: " + call.code());
        } catch (IOException e) {
            throw new FodderException("手机网络错误,请稍候重试", e);
        }
        return call;
    }

    @Override
    public Response post(String url, Map<String, String> params,
                     Map<String, String> headerArray) throws FodderException {
        // A null map is replaced so that the log line below can wrap it in a JSONObject.
        if (params == null) {
            params = new HashMap<>();
        }
        // Header values go into the log through the map's toString, and a null header map logs as
        // an empty string.
        TLogWrapper.log("HttpRequestImpl", "put url: " + url + " , params:" + new JSONObject(params).toString() + ", headerArray:" +
                (headerArray == null ? "" : headerArray.toString()));
        // buildFormBody encodes the parameters as an application/x-www-form-urlencoded body.
        Request.Builder request = new Request.Builder().url(url).post(buildFormBody(params));

        applyHeaders(request, headerArray);

        Response call;

        try {
            call = client.newCall(request.build()).execute();
            TLogWrapper.log("HttpRequestImpl", url + "返回的状态码是:" + call.code());
        } catch (IOException e) {
            throw new FodderException("手机网络错误,请稍候重试", e);
        }
        return call;
    }

    @Override
    public Response upload(String url, String json, Map<String, String> headerArray) throws FodderException {
        // The charset comes from JSON_MEDIA_TYPE, so the string is encoded as UTF-8.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request.Builder request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").post(body);
        // Runs after addHeader, and because applyHeaders uses header(), a caller entry named
        // Content-Type replaces the one added just above.
        applyHeaders(request, headerArray);

        Response call;

        try {
            call = client.newCall(request.build()).execute();
            TLogWrapper.log("HttpRequestImpl", url + "返回的状态码是:" + call.code());
        } catch (IOException e) {
            throw new FodderException("手机网络错误,请稍候重试", e);
        }
        return call;
    }

    @Override
    public void putSetting(String url, String setting) {
        // HttpUrl.parse returns null when the URL is not a valid http or https URL, and that null
        // is passed on unchecked.
        HttpUrl httpUrl = HttpUrl.parse(url);
        cookieJar.saveFromHeader(httpUrl, setting);
    }

    /**
     * Returns an empty form for a null map. It adds fields in the map's iteration order and sends
     * any value that StringUtils.isEmpty flags as an empty string, so the key is still present.
     */
    public final FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            return builder.build();
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            value = StringUtils.isEmpty(value) ? "" : value;
            builder.add(key, value);
        }

        return builder.build();
    }

    /**
     * Leaves the builder untouched for a null map and returns the same builder so calls can chain.
     * Each entry replaces any earlier header with that name.
     */
    public final Request.Builder applyHeaders(@NonNull Request.Builder request, Map<String, String> headerArray) {
        if (headerArray == null) {
            return request;
        }
        for (Map.Entry<String, String> entry : headerArray.entrySet()) {
            request.header(entry.getKey(), entry.getValue());
        }
        return request;
    }
}
