/*
 * Callback that decides whether to accept a whole list of files at once, returning true to accept
 * it.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileListFilter {
    public boolean accept(List<File> file);
}
