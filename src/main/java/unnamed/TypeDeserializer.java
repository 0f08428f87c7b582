/*
 * Produces a T value for a given reflected Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeDeserializer<T> {
    T deserialize(Type type);
}
