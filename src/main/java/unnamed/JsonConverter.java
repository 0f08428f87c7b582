package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson conversions. */
public class JsonConverter {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(Gson gson, String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(Gson gson, Class<T> clazz, String json) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parseJson(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
