package unnamed;

import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled database template from the assets to its target path.
 */
public final class SqliteHelperUtil {

    private final static String TAG = "MyMoneySqliteHelperUtil";

    /**
     * Status for a file of at least 200000 bytes in an existing directory.
     */
    private final static int COPY_DATABASE_STATUS_SUCCESS = 2;

    /**
     * Counts copy attempts across calls. It returns to 0 after a copy that passes the MD5
     * check or has no check, and when the MD5 retries run out. After an IOException it stays raised, so a later call gets fewer
     * retries.
     */
    public static int retryCount;

    /**
     * Returns 0 when the database file is missing, 1 when it is smaller than 200000 bytes,
     * otherwise 2 if the database directory exists and 0 if it does not.
     */
    public static int getDatabaseStatus(String databasePath, String databasePathAndName){
        int dbStatus = 0;
        File databaseDir = new File(databasePath);
        boolean dbPathExist = databaseDir.exists();
        // Example: a 150000-byte file gives 1. A 250000-byte file gives 2 when databasePath exists
        // and 0 when it does not. A missing file gives 0.
        int existingFileStatus = dbPathExist ? COPY_DATABASE_STATUS_SUCCESS : 0;

        File file = new File(databasePathAndName);
        if(file.exists()){
            if(file.length()<200*1000){
                Log.e(TAG,"file.length()"+file.length());
                dbStatus = 1;
            } else {
                dbStatus = existingFileStatus;
            }
        }
        return dbStatus;
    }

    /**
     * Copies the database template from the assets to databasePathAndName. When an MD5 asset is
     * given and not empty, the copy is checked against it and retried while retryCount is at most 3.
     *
     * @param databaseDirPath directory that holds the database
     * @param databasePathAndName target file of the copy
     * @param resources resources whose assets hold the template
     * @param assetsFilePath asset name of the database template
     * @param md5AssetName asset name of the expected MD5
     * @throws SQLiteException if the directory cannot be created or the copy fails
     */
    public synchronized static void copyDatabaseFromAsstes(String databaseDirPath,String databasePathAndName, Resources resources, String assetsFilePath, String md5AssetName) throws SQLiteException {
                // Incremented before any work, so the first call makes it 1. With the limit of 3
                // below, at most four copies run in a row: at 4 the recursion stops.
                retryCount++;

                File databasePath = new File(databaseDirPath);
                if(!databasePath.exists()){
                    // The second mkdirs is one more try. The exception comes only if the directory
                    // is still missing after both.
                    databasePath.mkdirs();
                    if(!databasePath.exists()){
                        boolean createDatabaseDirSuccess = databasePath.mkdirs();



                        boolean databaseDirExist = databasePath.exists();
                        if(!databaseDirExist){
                            throw new SQLiteException("创建数据库目录异常，请重试."
                                    +"create database path error,try again!"
                                    +"databasePath="+databaseDirPath
                                    +",databasePathAndName="+databasePathAndName
                                    +",databaseTemplateName="+assetsFilePath
                                    +",databaseDirExist="+databaseDirExist
                                    +",createDatabaseDirSuccess="+createDatabaseDirSuccess
                                    +",new File(databasePathAndName).exists()="+new File(databasePathAndName).exists() );
                        }
                    }
                };

                boolean copySuccess = true;

                InputStream is = null;
                FileOutputStream os = null;
                try
                {
                    is = resources.getAssets().open(assetsFilePath);

                    // FileOutputStream truncates an existing file, so the previous database is
                    // overwritten.
                    os = new FileOutputStream(databasePathAndName);
                    IoUtils.copyStreamLong(is, os);

                }catch(IOException e){
                    // The IOException is not attached as the cause, so only this message reaches
                    // the caller. retryCount keeps its raised value.
                    throw new SQLiteException("系统异常，请退出应用后重试");
                }finally{
                    // Both streams are closed on every path, including when the copy throws.
                    if(is != null){
                        IoUtils.closeInputStream(is);
                    }
                    if(os != null){
                        IoUtils.closeOutputStream(os);
                    }
                }

                if(!StringUtils.isEmpty(md5AssetName)){
                    String md5_server = IoUtils.readAssetText(resources, md5AssetName);
                    if (!StringUtils.isEmpty(md5_server)) {
                        copySuccess = checkFileMd5(databasePathAndName,md5_server);
                        // The method is synchronized, and the recursive call re-enters the same
                        // lock. Once the limit is passed, retryCount is reset and an exception
                        // is thrown.
                        if(!copySuccess && retryCount <= 3){
                            copyDatabaseFromAsstes(databaseDirPath,databasePathAndName,resources,assetsFilePath, md5AssetName);
                        } else if(!copySuccess){
                            retryCount = 0;
                            throw new SQLiteException("database md5 check failed,databasePathAndName="+databasePathAndName);
                        }
                    }
                }

                // Skipped when the check failed, so retryCount keeps counting.
                if(copySuccess){
                    retryCount = 0;
                }
    }


    /**
     * Returns false when the file is missing. The comparison is exact and case-sensitive, so
     * md5_server must use the same format as FileUtils.computeMd5.
     */
    public static boolean checkFileMd5(String dbname_mobile, String md5_server)
    {
        String md5_mobile = null;
        boolean isExistDbFile = new File(dbname_mobile).exists();
        if (isExistDbFile) {
            md5_mobile = FileUtils.computeMd5(dbname_mobile);
            if (md5_server.equals(md5_mobile)) {
                return true;
            }
        }

        return false;
    }
}
