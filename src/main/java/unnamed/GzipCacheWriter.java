/*
 * Cache writer whose output files are gzip-compressed. It overrides only openOutputStream,
 * wrapping a FileOutputStream for the given file in a GZIPOutputStream.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCacheWriter extends CacheWriter {

    public GzipCacheWriter(Context context, File dir, String key, String checkToken) throws IOException {
        super(context, dir, key, checkToken);
    }

    @Override
    public OutputStream openOutputStream(File outputFile) throws IOException {
        // Closing the returned stream writes the gzip trailer and closes the file stream.
        return new GZIPOutputStream(new FileOutputStream(outputFile));
    }
}
