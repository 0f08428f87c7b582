/*
 * Reads a response body into a T through the given adapter, requires the whole document to be
 * consumed, and closes the body on every path.
 */
package unnamed;

import com.google.gson.Gson;
import java.io.IOException;

public final class JsonResponseConverter<T> implements Converter2<ResponseBody, T> {
	public final Gson gson;
	public final JsonAdapter<T> adapter;

	public JsonResponseConverter(Gson gson, JsonAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override public T convert(ResponseBody value) throws IOException {
		JsonReader jsonReader = gson.o(value.d());
		try {
			T result = adapter.read(jsonReader);
			// Any input left after the value raises CacheReadException.
			if (jsonReader.Y() != JsonToken.END_DOCUMENT) {
				throw new CacheReadException("JSON document was not fully consumed.");
			}
			return result;
		} finally {
			value.close();
		}
	}
}
