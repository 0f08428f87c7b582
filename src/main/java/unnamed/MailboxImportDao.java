/*
 * Reads and maintains rows of the t_import_source_mailbox table through a shared singleton. Each
 * query method builds its SQL from selectSql and runs it with rawQuery. It turns rows into
 * DataSource objects via buildFromCursor and closes the cursor in a finally block. Both password
 * columns pass through decrypt on read. encrypt is used only to build the lookup value in
 * existsByEncryptedEmail.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenritra.encrypt.DefaultCrypt;

import java.util.ArrayList;
import java.util.List;

public class MailboxImportDao extends BaseDao {
    public static String TAG = "MailBillImportEmailDao";

    /**
     * Column list shared by every query. The trailing space lets callers append a where or order
     * by clause directly, and buildFromCursor looks columns up by these names.
     */
    public static String selectSql = "select FID,FCreateTime,FLastModifyTime,clientID,email,password,"
            + "independencePassword,lastImportedTime,forwardFlag from t_import_source_mailbox ";

    /**
     * Created eagerly when the class loads, so getInstance builds a new one only if the field has
     * been set to null.
     */
    public volatile static MailboxImportDao instance = new MailboxImportDao();

    public synchronized static MailboxImportDao getInstance() {
        if (instance == null) {
            instance = new MailboxImportDao();
        }
        return instance;
    }

    /**
     * Maps the current cursor row to a DataSource, so the caller must already have moved the
     * cursor onto a row. An empty or undecryptable password comes back as an empty string rather
     * than null.
     */
    public final DataSource buildFromCursor(Cursor cursor) {
        DataSource dataSource = new DataSource();
        dataSource.setId(getLongColumn("FID", cursor));
        dataSource.setCreateTime(getLongColumn("FCreateTime", cursor));
        dataSource.setLastModifyTime(getLongColumn("FLastModifyTime", cursor));

        dataSource.setClientId(getLongColumn("clientID", cursor));
        dataSource.setEmail(getDecodedStringColumn("email", cursor));
        dataSource.setPassword(decrypt(getDecodedStringColumn("password", cursor)));
        dataSource.setIndependencePassword(decrypt(getDecodedStringColumn("independencePassword", cursor)));
        dataSource.setLastImportedTime(getLongColumn("lastImportedTime", cursor));
        dataSource.setForwardFlag(getIntColumn("forwardFlag", cursor));
        return dataSource;
    }

    /**
     * Returns the first row whose email column equals the argument as given, or null when none
     * matches.
     */
    public DataSource findByEmail(String email) {
        String sql = selectSql + "  where email = ? ";
        String[] selectionArgs = {email};
        DataSource dataSource = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                dataSource = buildFromCursor(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return dataSource;
    }

    public DataSource findById(long id) {
        String sql = selectSql + " where FID = ? ";
        String[] selectionArgs = {String.valueOf(id)};
        DataSource dataSource = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                dataSource = buildFromCursor(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return dataSource;
    }

    /**
     * Returns the total row count of the table, or 0 if the query yields no row.
     */
    public int count2() {
        String sql = "select count(1) as number from  t_import_source_mailbox";
        Cursor cursor = null;
        try {
            int result = 0;
            cursor = rawQuery(sql, null);
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("number"));
            }
            return result;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * String.valueOf turns a null email into the text "null" before it is bound.
     */
    public boolean existsByEmail(String email) {
        return countRows("t_import_source_mailbox", " email = ?", new String[]{String.valueOf(email)}) != 0;
    }

    /** Drops the mailbox row of this address (matched as stored, like existsByEmail); true when a row went. */
    public boolean deleteByEmail(String email) {
        return delete("t_import_source_mailbox", "email = ?", new String[]{String.valueOf(email)}) > 0;
    }

    /**
     * Unlike existsByEmail, the argument is encrypted first and that ciphertext is matched against
     * the email column. An empty email encrypts to an empty string.
     */
    public boolean existsByEncryptedEmail(String email) {
        String sql = selectSql + "  where email = ?";
        String[] selectionArgs = {encrypt(email)};
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            return cursor.moveToNext();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Returns every row with the newest FID first, keeping only those whose email passes
     * StringUtils.isNotEmpty, so the list can be shorter than count2 reports. An empty table gives
     * an empty list.
     */
    public List<DataSource> listAll() {
        String sql = selectSql + " order by FID desc";
        List<DataSource> dataSources = new ArrayList<DataSource>();
        DataSource dataSource = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, null);
            while (cursor.moveToNext()) {
                dataSource = buildFromCursor(cursor);
                if (StringUtils.isNotEmpty(dataSource.getEmail())) {
                    dataSources.add(dataSource);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return dataSources;
    }

    /**
     * Null or empty input, and any exception from DefaultCrypt.decrypt, are logged and give an
     * empty string, so callers never see null or an exception.
     */
    public final String decrypt(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            TLogWrapper.logTagged(TAG, "decryptStrByAES,str is null str or empty str");
            return "";
        }

        String result = "";
        try {
            result = DefaultCrypt.decrypt(cipherText);
        } catch (Exception e) {
            TLogWrapper.logErrorWithThrowable("其他", "dataimport", TAG, "decryptStr:" + cipherText, e);
        }

        return result;
    }

    /**
     * Same contract as decrypt: null or empty input, or a failing DefaultCrypt.encrypt, yields an
     * empty string after logging.
     */
    public final String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            TLogWrapper.logTagged(TAG, "encryptStrByAES,str is null str or empty str");
            return "";
        }

        String result = "";
        try {
            result = DefaultCrypt.encrypt(plainText);
        } catch (Exception e) {
            TLogWrapper.logErrorWithThrowable("其他", "dataimport", TAG, "decryptStr:" + plainText, e);
        }

        return result;
    }
}
