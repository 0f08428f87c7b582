package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes one cache entry (key) into a cache folder; subclasses choose how the file's stream is opened. */
public class CacheWriter {
    public final Context context;
    public final File dir;
    public final String key;
    public final String checkToken;

    public CacheWriter(Context context, File dir, String key, String checkToken) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create cache folder " + dir);
        }
        this.context = context;
        this.dir = dir;
        this.key = key;
        this.checkToken = checkToken;
    }

    public OutputStream openOutputStream(File outputFile) throws IOException {
        return new FileOutputStream(outputFile);
    }
}
