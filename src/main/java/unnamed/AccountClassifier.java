package unnamed;

import android.database.Cursor;

/** Reads the account groups (t_account_group) that new accounts are filed under. */
public class AccountClassifier extends BaseDao {
    private static AccountClassifier instance;

    public static synchronized AccountClassifier getInstance() {
        if (instance == null) {
            instance = new AccountClassifier();
        }
        return instance;
    }

    /** The group with this id, with its parent group id; null when no such group is stored. */
    public AccountGroup getAccountGroupById(long accountGroupId) {
        Cursor cursor = null;
        try {
            cursor = rawQuery("SELECT accountGroupPOID, name, type, parentAccountGroupPOID FROM t_account_group"
                    + " WHERE accountGroupPOID = ?", new String[]{String.valueOf(accountGroupId)});
            if (!cursor.moveToNext()) {
                return null;
            }
            AccountGroup group = new AccountGroup();
            group.setId(cursor.getLong(0));
            group.setName(cursor.getString(1));
            group.setType(cursor.getInt(2));
            group.setParentId(cursor.getLong(3));
            return group;
        } finally {
            closeCursor(cursor);
        }
    }
}
