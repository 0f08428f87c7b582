package unnamed;

import java.io.File;

/** A folder of PrefsFile preferences, one file per name. */
public class PrefsDirectory {
    public final String path;

    public PrefsDirectory(String path) {
        this.path = path;
    }

    /** Opens the named preferences, reading what the file holds now; mode is not used. */
    public PrefsFile getPreferences(String name, int mode) {
        return new PrefsFile(new File(path, name + ".prefs"));
    }
}
