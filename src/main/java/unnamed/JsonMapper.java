package unnamed;

import com.google.gson.Gson;

/** Reads a json text into a model class. */
public class JsonMapper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
