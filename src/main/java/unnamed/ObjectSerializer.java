/*
 * Writes one object to an output stream and reads one back, either possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ObjectSerializer<ObjectType> {
    void write(OutputStream outputStream, ObjectType objectType) throws IOException;
    ObjectType read(
            InputStream inputStream
    ) throws  IOException;
}
