package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app: one shared OkHttp client, Gson bodies, RxJava 2 calls;
 * one Retrofit per base URL.
 */
public final class NetworkServiceFactory {

    private static final NetworkServiceFactory INSTANCE = new NetworkServiceFactory();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static NetworkServiceFactory getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit baseUrl(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public Retrofit withBaseUrl(String baseUrl) {
        return baseUrl(baseUrl);
    }

    private NetworkServiceFactory() {
    }
}
