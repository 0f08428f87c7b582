/*
 * Supplies the database helper's settings: a database directory under the app data dir and a
 * backup file path whose directories are created on demand. Each read of config builds a new
 * Config. If the backup directories cannot be created, the failure is logged, backupPath is left
 * unset and the config is still returned.
 */
package unnamed

import java.io.File

class DatabaseConfig {
    companion object {
        /**
         * "databases/" is appended with no separator, so the path is only valid if getDataDir's
         * value ends in one.
         */
        fun getDBDir(): String {
            return DatabaseHelper.getDataDir(AppContextHolder.getContext()) + "databases/"
        }

        @Throws(BackupException::class)
        fun getBackupDir(): String {
            val bakFile = File(StorageConstants.BACKUP_ROOT_DIR)
            if (!bakFile.exists()) {
                if (!bakFile.mkdirs()) {
                    throw BackupException("创建备份文件夹失败")
                }
            }
            val dirPath = StorageConstants.BACKUP_DIR
            val bakSubdirFile = File(dirPath)
            if (!bakSubdirFile.exists()) {
                if (!bakSubdirFile.mkdirs()) {
                    throw BackupException("创建备份文件夹失败")
                }
            }
            return dirPath
        }

        /**
         * 获取数据库配置
         *
         * @return 配置
         */
        @JvmStatic
        val config: DatabaseHelper.Config
            get() {
                val config = DatabaseHelper.Config()
                config.context = AppContextHolder.getContext()
                config.enabled = true
                config.maintainer = DatabaseMaintainer.getInstance()
                config.databaseDir = getDBDir()
                config.md5FileName = "mymoney.md5"
                try {
                    val bakDir = getBackupDir()
                    config.backupPath = File(bakDir + File.separator + "mymoney.sqlite").absolutePath
                } catch (e: BackupException) {
                    TLogWrapper.logThrowableOnly("其他", "base", "SQLHelper", e)
                }

                return config
            }
    }
}
