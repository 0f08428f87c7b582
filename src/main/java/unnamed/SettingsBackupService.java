/*
 * Backs up and restores the app's SQLite database through one shared instance. A backup copies the
 * database and two preference files into a named folder, zips that folder into a .kbf file beside
 * it and deletes the folder. A restore first copies the current database into a rollback folder.
 * It then extracts the chosen .kbf and copies any mymoney.sqlite found there back in. If that
 * fails it falls back to the rollback copy, and it removes both temporary folders in every case.
 * Listed backups are grouped by file-name prefix and ordered by modification time.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsBackupService extends BaseService3 {

    /**
     * Public and not final, so the instance can be replaced; getInstance returns whatever the
     * field holds.
     */
    public static SettingsBackupService INSTANCE = new SettingsBackupService();

    public static SettingsBackupService getInstance() {
        return INSTANCE;
    }


    /**
     * Copies the database to path/mymoney.sqlite and returns that file's absolute path only when
     * getStorageState() is 3. Otherwise it returns null, and on any exception an empty string, so
     * callers must tell null, empty and a path apart.
     */
    public String findDatabasePath(String path) {
        String result = "";
        File file = null;
        try {
            file = new File(path + File.separator + "mymoney.sqlite");
            if (getStorageState() == 3) {
                result = file.getAbsolutePath();
                copyDatabaseTo(file);
            } else {
                result = null;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                    "SettingServiceImpl", e);
            result = "";
        }
        return result;
    }


    /**
     * Returns the archive path, or an empty string if the folder cannot be created or the copy or
     * zip fails. With path /sd and folder name B, files are staged in /sd/B/ and the archive is
     * /sd/B.kbf.
     */
    public String backupDatabase(String path) {
        String backupFileFolderName = BackupPaths.getBackupFolderName();
        String backupPath = path + File.separator + backupFileFolderName + File.separator;

        File backupFileFolder = new File(backupPath);
        // mkdirs also creates missing parent folders. A false result stops the backup before
        // anything is copied.
        if (!backupFileFolder.exists()) {
            boolean mkdir = backupFileFolder.mkdirs();
            if (!mkdir) {
                return "";
            }
        }

        try {
            File databaseSqliteFile = new File(backupFileFolder + File.separator + "mymoney.sqlite");
            copyDatabaseTo(databaseSqliteFile);
            // The preference copies are optional. If they fail, the error is logged and the backup
            // goes on with the database only.
            try {
                File upgradeRemindFreferencesFile = new File(backupFileFolder + File.separator + "upgrade_remind_prefences.xml");
                PreferencesCopier.copyToFile(DeviceInfoUtil.getUpgradeRemindPreferences(), upgradeRemindFreferencesFile);

                File myMoneySmsPreferencesFile = new File(backupFileFolder + File.separator + "mymoneysms_prefences.xml");
                PreferencesCopier.copyToFile(UserPreferences.getPrefsFile(), myMoneySmsPreferencesFile);
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                        "SettingServiceImpl", e);
            }

            File backupFile = new File(path + File.separator + backupFileFolderName + ".kbf");
            String backupFileAbsolutePath = ZipUtil.compressFileToZip(backupPath, backupFile);
            TLogWrapper.logTagged("SettingServiceImpl", "backupFileAbsolutePath=" + backupFileAbsolutePath);
            // Runs only after the archive has been written.
            FileUtils.deleteDirectory(backupFileFolder);

            return backupFileAbsolutePath;
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                    "SettingServiceImpl", e);
        }

        return "";
    }


    public void overwriteDatabase() {
        FileUtils.writeStringToFile(DatabaseConfig.getConfig().databaseDir + "mymoney.sqlite", "I'm a Viruses");
    }


    /**
     * Returns the .kbf files in comparator order. On any error the exception is logged and the
     * list is returned as it stands, empty or unsorted, so BackupException is not thrown from this
     * body.
     */
    public List<File> listBackupFiles() throws BackupException {
        File backupDir = new File(BackupPaths.getBackupDirPath());
        List<File> backupFiles = new ArrayList<File>();
        try {
            backupFiles = FileUtils.listFilesFiltered(backupDir, new BackupFileFilter(), null);
            Collections.sort(backupFiles, new BackupFileComparator());
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                    "SettingServiceImpl", e);
        }
        return backupFiles;
    }


    /**
     * Returns false if the current database cannot be saved for rollback. Throws BackupException
     * if the rollback folder cannot be created, and RestoreException if extraction or copying
     * fails, after rolling back. Otherwise it sends the restore event and returns true.
     */
    public boolean restoreBackup(String backupFileAbsolutePath) throws BackupException, RestoreException {
        String rollbackPath = BackupPaths.rootPath + File.separator + "rollback" + File.separator;
        File rollbackDirFile = new File(rollbackPath);
        if (!rollbackDirFile.exists()) {
            // 创建rollback文件夹
            boolean mkdir = rollbackDirFile.mkdirs();
            if (!mkdir) {
                throw new BackupException("创建文件夹失败");
            }
        }

        boolean copyToRollbackDirSuccess = true;

        // step1: 复制内存db到rollback目录
        try {
            File dbFile = new File(rollbackDirFile + File.separator + "mymoney.sqlite");
            copyDatabaseTo(dbFile);
        } catch (Exception e) {
            copyToRollbackDirSuccess = false;
            TLogWrapper.logTagged("SettingServiceImpl", "copy file from mobile menmory to sd rollback dir fail...");
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                    "SettingServiceImpl", e);
        }
        if (!copyToRollbackDirSuccess) {
            // 短路，不执行下面
            return false;
        }

        File backupZipFileFolder = new File(backupFileAbsolutePath);
        // The folder name is the file name up to the first .kbf, so B.kbf gives B. A name without
        // .kbf makes indexOf return -1, and substring then throws before any try block.
        String backupFolderName = backupZipFileFolder.getName().substring(0, backupZipFileFolder.getName().indexOf(".kbf"));

        File backupDirFile = new File(BackupPaths.rootPath + File.separator + backupFolderName + File.separator);

        boolean resteSuccess = true;

        try {
            // step2: 将备份文件解压缩
            ZipUtil.extractBackupDatabase(backupZipFileFolder.getAbsolutePath(), backupDirFile.getAbsolutePath());
            // step3: 将解压的sqlite文件复制到内存
            File[] fileList = backupDirFile.listFiles();
            // listFiles returns null if the folder is missing or unreadable. The loop then throws
            // a NullPointerException, which is caught below and reported as a damaged backup. Only
            // a file named mymoney.sqlite, in any letter case, is copied back.
            for (File file : fileList) {
                if ("mymoney.sqlite".equalsIgnoreCase(file.getName())) {
                    restoreDatabaseFrom(file);
                }
            }
        } catch (Exception e) {
            // Clearing this flag is what makes the finally block roll back.
            resteSuccess = false;
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                    "SettingServiceImpl", e);
            // 抛出备份文件已损坏 异常
            throw new RestoreException("备份文件已损坏");
        } finally {
            if (!resteSuccess) {
                TLogWrapper.logTagged("SettingServiceImpl", "restore from backup file fail,roll back from rollback dir...");
                // An error during rollback is only logged, so the caller still receives the
                // RestoreException.
                try {
                    // step4: 如果执行失败则将rollback目录数据库复制到内存中，相当于回滚数据库
                    restoreDatabaseFrom(new File(rollbackDirFile + File.separator + "mymoney.sqlite"));
                    FileUtils.deleteDirectory(rollbackDirFile);
                } catch (Exception e) {
                    TLogWrapper.logTagged("SettingServiceImpl", "roll back from rollback dir fail...");
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                            "SettingServiceImpl", e);
                }
            }

            // step5: 无论备份还是失败，删除解压目录
            try {
                // The extraction folder and the rollback folder are deleted on every outcome, even
                // while a RestoreException is propagating.
                FileUtils.deleteDirectory(backupDirFile);
            } catch (IOException e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                        "SettingServiceImpl", e);
            }
            // step6: 无论备份还是失败，删除rollback目录
            try {
                FileUtils.deleteDirectory(rollbackDirFile);
                TLogWrapper.logTagged("SettingServiceImpl", "delete rollback dir success...");
            } catch (Exception e) {
                TLogWrapper.logTagged("SettingServiceImpl", "delete rollback dir fail...");
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                        "SettingServiceImpl", e);
            }
        }

        // step7: 恢复成功之后，发送EventBus通知数据库恢复完成
        EventBus.send("com.beltezo.restoreData");
        // Reached only when no exception has escaped, so the restore event is sent only after a
        // successful restore.
        return true;
    }


    /**
     * Uses the default path and gives the same null, empty or path results as findDatabasePath.
     */
    public String getDefaultDatabasePath() throws BackupException {
        return findDatabasePath(BackupPaths.getDefaultPath());
    }

    /**
     * accept(dir, name) accepts everything, so only the File overload filters. Any name containing
     * .kbf anywhere passes, a.kbf.tmp included.
     */
    public static class BackupFileFilter implements org.apache.commons.io.filefilter.IOFileFilter {
        @Override
        public boolean accept(File dir, String name) {
            return true;
        }

        @Override
        public boolean accept(File file) {
            return file.getName().contains(".kbf");
        }
    }

    /**
     * Orders by the text before the first underscore, then by modification time with older files
     * first. A name without an underscore gets an empty prefix and sorts before prefixed names, so
     * x.kbf comes before A_1.kbf, and A_1 and A_2 are ordered by time.
     */
    public static class BackupFileComparator implements Comparator<File>, Serializable {
        @Override
        public int compare(File o1, File o2) {
            String[] strings1 = o1.getName().split("_");
            String[] strings2 = o2.getName().split("_");
            String prefix1 = strings1.length > 1 ? strings1[0] : "";
            String prefix2 = strings2.length > 1 ? strings2[0] : "";
            int ret = prefix1.compareTo(prefix2);
            if (ret == 0) {
                // Equal times give 0, and Collections.sort is stable, so files with the same
                // prefix and time keep their listed order.
                if (o1.lastModified() < o2.lastModified()) {
                    ret = -1;
                } else if (o1.lastModified() != o2.lastModified()) {
                    ret = 1;
                } else {
                    ret = 0;
                }
            }
            return ret;
        }
    }
}
