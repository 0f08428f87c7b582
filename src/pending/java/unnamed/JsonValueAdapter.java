package unnamed;

import java.io.IOException;

/**
 * Converts Java objects to and from JSON.
 */
public abstract class JsonValueAdapter<T> {

    /**
     * Write a nullable {@code value} to {@code out}.
     */
    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * Read a nullable value from {@code in}.
     */
    public abstract T read(JsonReader in) throws IOException;

    /**
     * Returns a wrapper of this adapter that reads and writes JSON nulls as null values
     * and delegates all other values to this adapter.
     */
    public final JsonValueAdapter<T> nullSafe() {
        return new JsonValueAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // A null value never reaches the wrapped adapter's write.
                if (value == null) {
                    out.nullValue();
                } else {
                    JsonValueAdapter.this.write(out, value);
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                // The null token is consumed here, so the wrapped adapter never sees a JSON null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                return JsonValueAdapter.this.read(reader);
            }
        };
    }

    /**
     * Converts {@code value} to a JSON tree.
     *
     * @throws RuntimeException wrapping an {@link IOException} if {@link #write} throws it.
     */
    public final JsonElement toJsonTree(T value) {
        try {
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (IOException e) {
            // The IOException is rethrown unchecked so callers of toJsonTree need not declare it.
            throw new CacheReadException(e); // Shouldn't happen on JsonTreeWriter.
        }
    }

}
