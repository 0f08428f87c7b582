/*
 * Reads and writes cached values with Java object serialization. load returns null on an I/O or
 * class lookup failure, and write returns false on an I/O failure; both log the failure through
 * RxCacheLogger.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class SerializableDiskConverter implements Converter {
    @Override
    public <T> TimedValue<T> load(InputStream source, Type type) {
        TimedValue<T> processTimes = null;
        ObjectInputStream oin = null;
        try {
            oin = new ObjectInputStream(source);
            // A stored object that is not a TimedValue throws ClassCastException, which is not
            // caught here; the finally block still closes the stream.
            processTimes = (TimedValue<T>) oin.readObject();
        } catch (IOException | ClassNotFoundException e) {
            RxCacheLogger.logError("RXCache", "RXCache", "SerializableDiskConverter", "load", e);
        } finally {
            IoUtils2.closeQuietly(oin);
        }
        return processTimes;
    }

    @Override
    public boolean write(OutputStream sink, Object data) {
        boolean flag = true;
        ObjectOutputStream oout = null;
        try {
            oout = new ObjectOutputStream(sink);
            oout.writeObject(data);
            oout.flush();
        } catch (IOException e) {
            flag = false;
            RxCacheLogger.logError("RXCache", "RXCache", "SerializableDiskConverter", "writer", e);
        } finally {
            IoUtils2.closeQuietly(oout);
        }
        return flag;
    }
}
