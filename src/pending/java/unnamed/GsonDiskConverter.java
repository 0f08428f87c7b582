/*
 * Converts cached values to and from JSON streams with Gson, reading the stored type wrapped in
 * TimedValue. Both methods log any failure instead of throwing, and both close the stream they are
 * given, so callers must not reuse it afterwards.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ConcurrentModificationException;

public class GsonDiskConverter implements Converter {
    public Gson gson = new Gson();

    public GsonDiskConverter() {
        gson = new Gson();
    }

    @Override
    public <T> TimedValue<T> read(InputStream source, Type type) {
        TimedValue cacheDiskData = null;
        try {
            // Builds the generic type TimedValue<type> so Gson reads the wrapper and its payload
            // with the right element type; for example, String gives TimedValue<String>.
            TypeToken<?> timedType = TypeToken.getParameterized(TimedValue.class, type);
            cacheDiskData = (TimedValue) gson.getAdapter(timedType).read(gson.newJsonReader(new InputStreamReader(source)));
        } catch (IOException | CacheReadException | CacheWriteException | ConcurrentModificationException e) {
            RxCacheLogger.logError("RXCache", "RXCache", "GsonDiskConverter", "load", e);
        }catch (Exception e){
            RxCacheLogger.logError("RXCache", "RXCache", "GsonDiskConverter", "load", e);
        } finally {
            IoUtils2.closeQuietly(source);
        }
        // Stays null when reading threw, after the error has been logged.
        return cacheDiskData;
    }


    @Override
    public boolean write(OutputStream sink, Object data) {
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] bytes = gson.toJson(data).getBytes();
            sink.write(bytes, 0, bytes.length);
            sink.flush();
        } catch (IOException | CacheWriteException | CacheReadException | ConcurrentModificationException e) {
            RxCacheLogger.logError("RXCache", "RXCache", "GsonDiskConverter", "writer", e);
            return false;
        }catch (Exception e){
            RxCacheLogger.logError("RXCache", "RXCache", "GsonDiskConverter", "writer", e);
            return false;
        } finally {
            IoUtils2.closeQuietly(sink);
        }
        return true;
    }
}
