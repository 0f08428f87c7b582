package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.messagecenter.MessageCenterActivity;
import com.beltezo.core.vo.CardAccountDisplayVo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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

    /** A database at 162 (t_message as 162 made it, without bodyAbstract) keeps its messages and takes new ones. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void database162KeepsItsMessagesAndTakesNewOnes() throws Exception {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        DatabaseManager.close(config);
        File file = new File(config.databaseDir, DatabaseHelper.DATABASE_NAME);
        assertTrue(file.delete());
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE t_message (id INTEGER PRIMARY KEY AUTOINCREMENT, messageId INTEGER UNIQUE, type INTEGER, title TEXT, content TEXT, time INTEGER, readStatus INTEGER, extraInfo TEXT)");
        DatabaseSchema.createTables(old, 162);
        old.execSQL("INSERT INTO t_message (messageId, type, title, content, time, readStatus, extraInfo) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{9201, 150, "系统升级通知", "", 1700000000000L, 0, ""});
        old.execSQL("INSERT INTO t_metadata (database_version) VALUES (?)", new Object[]{162});
        old.setVersion(162);
        old.close();

        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        ApiClient2.getInstance().postForString(HostConfig.messageHost + "message/add",
                "{\"MessageID\":9202,\"MessageClass\":\"KNSQ\",\"Title\":\"社区公告\",\"Abstract\":\"周末维护\",\"SendTime\":1700000001000}",
                new HashMap<>());
        MessageCenterActivity center = (MessageCenterActivity) Screens.start(new Intent(app, MessageCenterActivity.class));
        TextView forum = center.findViewById(R.id.forum_message_content_tv);
        for (int i = 0; i < 250 && !"社区公告".contentEquals(forum.getText()); i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screenshots.save(center, "message_centre_after_162");
        assertEquals("系统升级通知", MessageRepository.getInstance().getMessage(1).title); // kept (the row shows the newest)
        assertEquals("社区公告", forum.getText().toString());
        assertEquals("周末维护", MessageRepository.getInstance().queryLatest(0, 152).bodyAbstract);
    }
}
