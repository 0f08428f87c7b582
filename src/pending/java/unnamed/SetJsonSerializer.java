/*
 * JSON serializer for Set types. canHandle accepts Set and every subtype. decodeSet turns a
 * JsonArrayWrapper into a HashSet by deserializing each element to the set's declared element
 * type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public final class SetJsonSerializer implements JsonSerializer {
    @Override
    public final boolean canHandle(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object decodeSet(Object wrapper, Type clazz) {
        // Only the exact JsonArrayWrapper class is accepted; subclasses and other inputs give
        // null. A null wrapper throws NullPointerException at getClass.
        if (!wrapper.getClass().equals(JsonArrayWrapper.class)) {
            return null;
        }
        JsonArrayWrapper arrayWrapper = (JsonArrayWrapper) wrapper;
        Object result = new HashSet();
        // The element type is the first type argument of a parameterized type, for example String
        // for Set<String>. For a raw Set it falls back to Object.
        clazz = clazz instanceof ParameterizedType ? ((ParameterizedType) clazz).getActualTypeArguments()[0] : Object.class;
        for (int i = 0; i < arrayWrapper.size(); i++) {
            ((Set) result).add(JsonConverter2.deserialize(arrayWrapper.get(i), clazz));
        }
        return result;
    }
}
