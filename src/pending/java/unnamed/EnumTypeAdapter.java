/*
 * Writes any enum as its constant name and reads it back by that name.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Serializes/deserializes an enum into/from its name string.
 */
public final class EnumTypeAdapter
        implements JsonSerializer, ObjectConverter {
    @Override
    public final boolean supports(Class<?> cls) {
        return Enum.class.isAssignableFrom(cls);
    }

    @Override
    public final Object convert(Object o) {
        return ((Enum) o).name();
    }

    @Override
    public final Object deserialize(Object o, Type type) {
        // type must be the enum's Class itself and the text an exact constant name; otherwise
        // Enum.valueOf throws IllegalArgumentException.
        return Enum.valueOf((Class) type, o.toString());
    }
}
