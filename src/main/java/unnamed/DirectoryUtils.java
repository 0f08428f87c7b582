/*
 * Creates a directory together with any missing parents, logging the path when mkdirs reports
 * false; a null file is ignored.
 */
package unnamed;

import java.io.File;

public class DirectoryUtils {

    public static void ensureDirectory(File f) {
        if (f != null) {
            if (!f.mkdirs()) {
                TLogWrapper.logPrefixed("base", "FileCompat", "Mkdirs error,path: " + f.getPath());
            }
        }
    }
}
