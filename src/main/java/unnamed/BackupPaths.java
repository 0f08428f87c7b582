package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Where local database backups go: the default backup folder and the name of each new backup. */
public class BackupPaths {
    /** Root of the backup folders; restore unpacks and keeps its rollback copy under it. */
    public static final String rootPath = StorageConstants.BACKUP_ROOT_DIR;

    /** Name of a new backup: "backup_" and the time, so later backups sort after earlier ones. */
    public static String getBackupFolderName() {
        return "backup_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** The default folder that backups are written to and listed from. */
    public static String getBackupDirPath() throws BackupException {
        return DatabaseConfig.Companion.getBackupDir();
    }

    public static String getDefaultPath() throws BackupException {
        return getBackupDirPath();
    }

    public static String getDefaultBackupPath() throws BackupException {
        return getBackupDirPath();
    }
}
