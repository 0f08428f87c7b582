/*
 * Mutable holder that pairs a display name with a last-modified timestamp and has no logic.
 */
package unnamed;

public class FileRecord {
    public long lastModified;
    public String displayName;
}
