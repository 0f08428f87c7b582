package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step 163: brings an older database's tables up to the base schema, and adds to
 * t_mycard_transaction (which step 136 made without them) the columns the transaction DAOs write
 * and read, and to t_message (which 162 made without it) the message text, bodyAbstract.
 */
public class Migration163 {
    public static final Migration163 INSTANCE = new Migration163();

    public void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 163);
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN clientId INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN monthId INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN paymentMode TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN productName TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN repayChannelDes TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN serialNumber TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN traderPOID TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE t_mycard_transaction ADD COLUMN transStatus TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE t_message ADD COLUMN bodyAbstract TEXT");
    }
}
