/*
 * Opens the SQLite database at the given path read-write and overwrites the password of every row
 * in t_import_source_ebank and t_import_source_mailbox with DefaultCrypt's encryption of six
 * asterisks.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.encrypt.DefaultCrypt;

public final class ImportSourceCleaner {
    public static void clearSensitiveData(String dbPath) {
        SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(dbPath, null, 0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("password", DefaultCrypt.encrypt("******"));
        // The empty where clause matches every row of the table.
        openDatabase.update("t_import_source_ebank", contentValues, "", null);
        openDatabase.update("t_import_source_mailbox", contentValues, "", null);
        openDatabase.close();
    }
}
