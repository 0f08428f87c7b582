/*
 * Converts JSON text or parsed values to a requested type by trying an ordered list of converters.
 * fromJson wraps array or object text, and deserialize hands the value to the first converter that
 * supports the raw class and returns non-null.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonConverter2 {
    /**
     * Earlier entries are tried first, and ReflectiveObjectCodec comes last.
     */
    public static List<JsonSerializer> converters = new ArrayList();

    static {
        converters.add(new PrimitiveConverter());
        converters.add(new EnumTypeAdapter());
        converters.add(new DateConverter());
        converters.add(new CollectionConverter());
        converters.add(new MapConverter());
        converters.add(new ArrayConverter());
        converters.add(new JsonNodeConverter());
        converters.add(new ReflectiveObjectCodec());
    }

    public static final <T> T deserialize(Object obj, Type type) {
        Object deserialize;
        for (JsonSerializer jsonSerializer : converters) {
            if (jsonSerializer.supports(TypeUtils.getRawClass(type)) && (deserialize = jsonSerializer.deserialize(obj, type)) != null) {
                return (T) deserialize;
            }
        }
        return null;
    }

    public static final Object fromJson(String str, Type type) {
        Object jsonValueWrapper;
        // Null or empty input yields null without consulting any converter.
        if (str == null || str.length() == 0) {
            return null;
        }
        String trim = str.trim();
        if (trim.startsWith("[") && trim.endsWith("]")) {
            jsonValueWrapper = new JsonArrayWrapper(trim);
        } else if (trim.startsWith("{") && trim.endsWith("}")) {
            jsonValueWrapper = new JsonObjectWrapper(trim);
        } else {
            // Text without matching brackets, such as "42", is passed on trimmed as a plain
            // string.
            return deserialize(trim, type);
        }
        return deserialize(jsonValueWrapper, type);
    }
}
