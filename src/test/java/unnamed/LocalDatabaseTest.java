package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.core.vo.CardAccountDisplayVo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database: created by the app's start at the version the maintainer names, and older ones upgraded to it. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private static int storedVersion(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT database_version FROM t_metadata", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void startPathCreatesCurrentDatabase() {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        assertTrue(new File(config.databaseDir, DatabaseHelper.DATABASE_NAME).exists());
        SQLiteDatabase db = DatabaseManager.getDatabase(config);
        assertEquals(163, db.getVersion());
        assertEquals(163, storedVersion(db));
    }

    @Test
    public void olderDatabaseIsUpgradedStepByStep() {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        DatabaseManager.close(config);
        File file = new File(config.databaseDir, DatabaseHelper.DATABASE_NAME);
        assertTrue(file.delete());
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        DatabaseSchema.createTables(old, 120);
        // its id seeds: the transactions' were t_transaction's (step 136 carries them over)
        for (String table : DatabaseSchema.ID_SEED_TABLES) {
            old.execSQL("INSERT INTO t_id_seed (tableName, idSeed) VALUES (?, 2)",
                    new Object[]{table.equals("t_mycard_transaction") ? "t_transaction" : table});
        }
        // and its credit card account groups and the category new spends go under
        String group = "INSERT INTO t_account_group (accountGroupPOID, name, type, parentAccountGroupPOID) VALUES (?, ?, ?, ?)";
        old.execSQL(group, new Object[]{AccountGroup.ID_FUZHAI, "负债", AccountGroup.TYPE_FUZHAI, 0});
        old.execSQL(group, new Object[]{AccountGroup.ID_CREDIT_CARD, "信用卡", AccountGroup.TYPE_FUZHAI, AccountGroup.ID_FUZHAI});
        old.execSQL("INSERT INTO t_category (categoryPOID, name, parentCategoryPOID, path, depth, type) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{3, "其他杂项", 1, "/1/3/", 2, 0});
        old.execSQL("INSERT INTO t_metadata (database_version) VALUES (?)", new Object[]{120});
        old.setVersion(120);
        old.close();

        SQLiteDatabase db = DatabaseManager.getDatabase(config);
        assertEquals(163, db.getVersion());
        assertEquals(163, storedVersion(db));
        // Columns that steps 137, 144, 156 and 162 add are there afterwards.
        db.rawQuery("SELECT siteUrlPattern, htmlCollectEnabled FROM t_loan_js", null).close();
        db.rawQuery("SELECT loanAmount, activateProgress FROM t_loan_debt_order", null).close();
        db.rawQuery("SELECT accountType, serverGroupId FROM t_account", null).close();

        // the upgraded database takes a credit card added by hand and a spend on it (the
        // transaction columns step 163 adds), and the card list shows the card
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6666", "招商银行", "",
                new BigDecimal("10000"), 5, 1, 25, 1, null).second;
        CardAccount account = new CardAccount();
        account.setAccountId(AccountDatabaseService.getInstance().getPrimaryAccountId(cardId));
        long now = System.currentTimeMillis();
        long spend = TransactionService.getInstance().addExpenseTransaction(now, now, "午餐", account, 88.5, null, 0, false);
        assertEquals(88.5, TransactionDao.INSTANCE.getTransactionById(spend).getAmount(), 0.001);
        List<Long> listed = new ArrayList<>();
        for (CardAccountDisplayVo vo : CardAccountService.getInstance().getCreditCardAccountList(true)) {
            listed.add(vo.getCardAccountId());
        }
        assertEquals(Collections.singletonList(cardId), listed);
    }
}
