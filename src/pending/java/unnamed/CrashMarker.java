/*
 * Treats a file named markerName inside the directory from fileStore.getFile() as an on/off flag;
 * create, isPresent and remove each build a fresh File and act on it directly.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CrashMarker {
  public final FileSource fileStore;
  public final String markerName;

  public CrashMarker(String markerName, FileSource fileStore) {
    this.markerName = markerName;
    this.fileStore = fileStore;
  }

  public boolean create() {
    boolean created = false;

    try {
      // createNewFile returns false when the file already exists; an IOException is logged and
      // also yields false.
      created = getMarkerFile().createNewFile();
    } catch (IOException e) {
      CrashLogger.getInstance().e("CrashlyticsCore", "Error creating marker: " + markerName, e);
    }

    return created;
  }

  public boolean isPresent() {
    return getMarkerFile().exists();
  }

  public boolean remove() {
    return getMarkerFile().delete();
  }

  public final File getMarkerFile() {
    return new File(fileStore.getFile(), markerName);
  }
}
