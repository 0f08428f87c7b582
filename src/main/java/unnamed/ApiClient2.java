package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's shared HTTP client for plain (non-Retrofit) calls: GET with query parameters, form and JSON
 * posts, one cookie store. A failed call throws FodderException.
 */
public final class ApiClient2 {

    public static final ApiClient2 instance = new ApiClient2();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Map<String, List<Cookie>> cookies = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    synchronized (cookies) {
                        List<Cookie> kept = new ArrayList<>(list);
                        for (Cookie old : loadForRequest(url)) {
                            boolean replaced = false;
                            for (Cookie c : list) {
                                replaced |= c.name().equals(old.name());
                            }
                            if (!replaced) {
                                kept.add(old);
                            }
                        }
                        cookies.put(url.host(), kept);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookies) {
                        List<Cookie> list = cookies.get(url.host());
                        return list == null ? new ArrayList<>() : new ArrayList<>(list);
                    }
                }
            })
            .build();

    public static ApiClient2 getInstance() {
        return instance;
    }

    public String get(String url, Map<String, String> params) throws FodderException {
        return get(url, params, null);
    }

    public String get(String url, Map<String, String> params, Map<String, String> headers) throws FodderException {
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return text(execute(builder(builder.build().toString(), headers).get()));
    }

    /** A GET whose map holds query parameters. */
    public String request(String url, Map<String, String> params) throws FodderException {
        return get(url, params, null);
    }

    /** A form post. */
    public String post(String url, Map<String, String> params) throws FodderException {
        return postMap(url, params, null);
    }

    public String postMap(String url, Map<String, String> params, Map<String, String> headers) throws FodderException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return text(execute(builder(url, headers).post(form.build())));
    }

    public String postForm(String url, Map<String, String> params, Map<String, String> headers) throws FodderException {
        return postMap(url, params, headers);
    }

    /** A JSON post; the caller reads (and closes) the response. */
    public Response post(String url, String json, Map<String, String> headers) throws FodderException {
        return execute(builder(url, headers).post(RequestBody.create(json, JSON)));
    }

    public String postForString(String url, String json, Map<String, String> headers) throws FodderException {
        return text(post(url, json, headers));
    }

    public String postJson(String url, String json, Map<String, String> headers) throws FodderException {
        return postForString(url, json, headers);
    }

    public void clearCookies() {
        synchronized (cookies) {
            cookies.clear();
        }
    }

    private static Request.Builder builder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    private Response execute(Request.Builder request) throws FodderException {
        try {
            return client.newCall(request.build()).execute();
        } catch (IOException e) {
            throw new FodderException("手机网络错误,请稍候重试", e);
        }
    }

    private static String text(Response response) throws FodderException {
        try (Response r = response) {
            ResponseBody body = r.body();
            return body == null ? "" : body.string();
        } catch (IOException e) {
            throw new FodderException("手机网络错误,请稍候重试", e);
        }
    }

    private ApiClient2() {
    }
}
