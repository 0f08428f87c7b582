package unnamed;

import android.content.res.Resources;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 
 * <pre>
 * IO utils.
 * </pre>
 * 
 *
 */
public final class IoUtils {
    /**
     * <pre>
     * The default read/write buffer size.
     * </pre>
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * 
     * <pre>
     * Reads text from asset.
     * </pre>
     *
     * @param resources {@link Resources} The android resource manager.
     * 
     * @param assetFileName asset file name.
     * 
     * @return String content, or null for read failure.
     */
    public static String readAssetText(final Resources resources, final String assetFileName) {
        final StringBuilder contentBuilder = new StringBuilder();
        InputStream is = null;
        try {
            is = resources.getAssets().open(assetFileName);
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            final InputStreamReader isr = new InputStreamReader(is);
            final BufferedReader reader = new BufferedReader(isr);
            String readLine = null;
            while ((readLine = reader.readLine()) != null) {
                // readLine strips line terminators and lines are joined with nothing between them.
                // For example, "a\nb" becomes "ab".
                contentBuilder.append(readLine);
            }
            return contentBuilder.toString();
        } catch (Exception e) {
            final String msg = "error: " + e.getMessage();
            Log.e("IOUtils", msg);
            return null;
        } finally {
            closeInputStream(is);
        }
    }
    
    /**
     * 
     * <pre>
     * Copies the input stream to output stream.
     * </pre>
     *
     * @param input input stream
     * @param output output stream
     * @return read bytes, or -1 if the count exceeds Integer.MAX_VALUE.
     * @throws IOException read/write exception.
     */
    public static int copyStream(
            final InputStream input, 
            final OutputStream output) throws IOException {
        // The whole stream is copied even when the count later turns out too large for an int.
        final long size = copyStreamLong(input, output);
        // Counts above Integer.MAX_VALUE give -1 instead of a wrapped negative number. A 3 GB
        // copy, for example, returns -1.
        if (size > Integer.MAX_VALUE) {
            return -1;
        }

        return (int) size;
    }
    
    /**
     * 
     * <pre>
     * Copies the input stream to output stream, returns long value as count of read bytes.
     * </pre>
     *
     * @param input input stream
     * @param output output stream
     * @return read bytes.
     * @throws IOException read/write exception.
     */
    public static long copyStreamLong(final InputStream input, final OutputStream output) 
            throws IOException {
        final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int n = 0;
        long count = 0;
        // Copies until end of stream. Neither stream is flushed or closed here; the caller owns
        // both.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
    
    /**
     * 
     * <pre>
     * Close an input stream silently, ignoring IOException.
     * </pre>
     *
     */
    public static void closeInputStream(final InputStream input) {
        // A null stream is a no-op, and a close failure is swallowed, so this never throws.
        if (null != input) {
            try {
                input.close();
            } catch (IOException e) {
                // ignore.
            }
        }
    }
    
    /**
     * 
     * <pre>
     * Close an output stream silently, ignoring IOException.
     * </pre>
     *
     * @param output stream to close.
     */
    public static void closeOutputStream(final OutputStream output) {
        // A null stream is a no-op, and a close failure is swallowed, so this never throws.
        if (null != output) {
            try {
                output.close();
            } catch (IOException e) {
                // ignore.
            }
        }
    }
}
