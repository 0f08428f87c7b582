package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/** Copies a file (a preference file, a database) or a stream to a target file, replacing it. */
public class PreferencesCopier {
    public static void copyToFile(File source, File target) throws IOException {
        FileUtils.copyFile(source, target);
    }

    /** The stream is closed afterwards. */
    public static void copyToFile(InputStream in, File target) throws IOException {
        FileUtils.copyInputStreamToFile(in, target);
    }
}
