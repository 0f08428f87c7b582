package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The base schema: the tables at the version DatabaseMaintainer expects, with the columns the DAOs
 * read and write. IF NOT EXISTS lets the upgrade steps run it again on an older database.
 */
public class DatabaseSchema {

    public static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS t_account (accountPOID INTEGER PRIMARY KEY, name TEXT, accountGroupPOID INTEGER, balance NUMERIC DEFAULT 0, currencyType TEXT, memo TEXT DEFAULT '', hidden INTEGER DEFAULT 0, parent INTEGER DEFAULT 0, lastUpdateTime INTEGER, accountType INTEGER DEFAULT 0, serverGroupId INTEGER DEFAULT -1, serverGroupSequence INTEGER DEFAULT -1)",
            "CREATE TABLE IF NOT EXISTS t_account_group (accountGroupPOID INTEGER PRIMARY KEY, name TEXT, type INTEGER, parentAccountGroupPOID INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS t_bank (BankName TEXT, Id INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_bank_bin (BankName TEXT, Bin TEXT)",
            "CREATE TABLE IF NOT EXISTS t_bank_card (FID INTEGER PRIMARY KEY, FCreateTime INTEGER, FLastModifyTime INTEGER, accountId INTEGER, clientID INTEGER, abnormalCardStatus TEXT, accountGroupUserHasConfirm TEXT, annualCardName TEXT, annualFeeMemo TEXT, annualFeeMinUseAmount INTEGER, annualFeeMinUseCount INTEGER, annualFeeMode INTEGER, annualFeePayMonthDay INTEGER, annualFeeStaticUseAmount INTEGER, availableLimit INTEGER DEFAULT -99999.99, availablePoints INTEGER, balance INTEGER, bankName TEXT, billDay INTEGER, billDayInCurrent TEXT, billDayType INTEGER, cardStatus TEXT, cashAdvanceLimit INTEGER, cityName TEXT, companyName TEXT, creditLimit INTEGER, fundCardStatus TEXT, fundGrowthRate INTEGER, fundUDID TEXT, groupUUID TEXT, hasModifyCardName TEXT, houseHolder TEXT, importHistorySourceKey TEXT, isAnnualFeeManually TEXT, isAnnualFeeWarn TEXT, isPrimaryCard TEXT, lastAcquireSurplusPaymentTime INTEGER, lastDigitsOfCardNumber TEXT, newSurplusPayment TEXT DEFAULT -99999.99, originalCompleteCardNum TEXT, repayAmount INTEGER, repayDateTime INTEGER, repayDay INTEGER, repayDayType INTEGER, repayState INTEGER, shareLimitGroupUUID TEXT, sourceKey TEXT, sourceType INTEGER, subAccountType INTEGER, userChangeBillDay INTEGER, userChangeRepayDay INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_bank_tel (BankId INTEGER, Id INTEGER, Tel TEXT, Title TEXT)",
            "CREATE TABLE IF NOT EXISTS t_category (categoryPOID INTEGER PRIMARY KEY, name TEXT, parentCategoryPOID INTEGER, path TEXT, depth INTEGER, _tempIconName TEXT, type INTEGER, ordered INTEGER, effective INTEGER, fetchCategoryId INTEGER, lastUpdateTime INTEGER, clientID INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_creditcards_repayment_history (id INTEGER, couponAmount INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_cycle_repay_bill (FCreateTime INTEGER, FID INTEGER PRIMARY KEY, FLastModifyTime INTEGER, clientID INTEGER, name TEXT, ordered INTEGER, repayMoney INTEGER, repayTime INTEGER, selfDefineName TEXT, transTemplateClientID INTEGER, repayState INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_icon (iconName TEXT, iconPOID INTEGER, iconUrl TEXT)",
            "CREATE TABLE IF NOT EXISTS t_id_seed (tableName TEXT PRIMARY KEY, idSeed INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_import_source_ebank (FCreateTime INTEGER, FID INTEGER PRIMARY KEY, FLastModifyTime INTEGER, areaCode TEXT, clientID INTEGER, entry TEXT, idCardNo TEXT, lastImportedTime INTEGER, loginNameType TEXT, loginToken TEXT, password TEXT, phone TEXT, supportImportCardType INTEGER, userName TEXT, bankName TEXT, cityName TEXT)",
            "CREATE TABLE IF NOT EXISTS t_import_source_import_history (FID INTEGER PRIMARY KEY, FCreateTime INTEGER, FLastModifyTime INTEGER, clientID INTEGER, sourceKey TEXT, bankName TEXT, bankCode TEXT, cardNum TEXT, cardType INTEGER, title TEXT, importSource INTEGER, importEndpointAccount TEXT, sourceType INTEGER, lastUpdateTime INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_import_source_mailbox (FCreateTime INTEGER, FID INTEGER PRIMARY KEY, FLastModifyTime INTEGER, accountGroupPOID INTEGER, accountPOID INTEGER, amount TEXT, balance INTEGER, clientID INTEGER, currencyType INTEGER, email TEXT, forwardFlag TEXT, independencePassword TEXT, lastImportedTime INTEGER, lastUpdateTime INTEGER, name TEXT, number TEXT, parent INTEGER, password TEXT, independent INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_import_source_monthly_creditcard_bill (FID INTEGER PRIMARY KEY, FCreateTime INTEGER, FLastModifyTime INTEGER, clientID INTEGER, currency TEXT, adjustAmount INTEGER, amount TEXT, amountSum TEXT, beginDay INTEGER, beginMonth TEXT, beginTime INTEGER, beginYear TEXT, cardAccountId INTEGER, currentBalance INTEGER, currentPeriodBeginDateTime INTEGER, currentPeriodEndDateTime INTEGER, endDay INTEGER, endMonth TEXT, endTime INTEGER, endYear TEXT, inAmount INTEGER, incomeAmountSum TEXT, minPayment TEXT, month TEXT, monthId INTEGER, neutralAmount INTEGER, newCharges TEXT, originalSourceKey TEXT, outAmount INTEGER, payoutAmountSum TEXT, pointsEarned TEXT, repaymentAmount INTEGER, type INTEGER, year TEXT, accountId INTEGER, availablePoints INTEGER, bankName TEXT, importHistorySourceKey TEXT, lastDigitsOfCardNumber TEXT, newSurplusPayment NUMERIC, sourceKey TEXT, sourceType INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_loan_account (activateProgress TEXT, bankCode TEXT, buttonStatusDesc TEXT, completeStatus TEXT, costTime INTEGER, curIndex TEXT, currentPaidAmount INTEGER, currentRemain TEXT, currentRepayPeriod TEXT, describe TEXT, earlyPenaltyFee TEXT, exceed TEXT, finishTime INTEGER, id INTEGER, importHistoryKey TEXT, installRepayStatus TEXT, installmentCount INTEGER, interest TEXT, loanAmount INTEGER, loanName TEXT, loanType INTEGER, openStatus TEXT, orderId INTEGER, orderUrl TEXT, overdueFee TEXT, overduePenalty TEXT, principal TEXT, realRepayStatus TEXT, recentpaytime TEXT, remindDay INTEGER, remindTime INTEGER, repayStatus TEXT, repayTime INTEGER, surplusMoney INTEGER, transFee TEXT, unPayAmount INTEGER, updateTime INTEGER, userName TEXT, withdrawUrl TEXT, accountId INTEGER, annualCardName TEXT, hasModifyCardName INTEGER, hidden INTEGER, memo TEXT)",
            "CREATE TABLE IF NOT EXISTS t_loan_debt_order (activateProgress TEXT, bankCode TEXT, buttonStatusDesc TEXT, completeStatus TEXT, costMoney INTEGER, costTime INTEGER, curIndex TEXT, currentIndex TEXT, currentPeriodDueDate TEXT, currentPeriodRepayAmount INTEGER, currentRemain TEXT, currentRepayPeriod TEXT, exceed TEXT, id INTEGER, importHistoryKey TEXT, installRepayStatus TEXT, installmentCount INTEGER, loanAmount INTEGER, loanName TEXT, loanType INTEGER, logoUrl TEXT, openStatus TEXT, orderId INTEGER, orderUrl TEXT, overdueFee TEXT, paidAmount INTEGER, payOffTime INTEGER, payment TEXT, recentpaytime TEXT, remindDay INTEGER, remindTime INTEGER, repayStatus TEXT, repayTime INTEGER, surplusMoney INTEGER, unPayAmount INTEGER, updateTime INTEGER, userName TEXT, withdrawUrl TEXT, accountId INTEGER, sourceKey TEXT)",
            "CREATE TABLE IF NOT EXISTS t_loan_installment (accountId INTEGER, activateProgress TEXT, bankCode TEXT, buttonStatusDesc TEXT, completeStatus TEXT, costTime INTEGER, curIndex TEXT, currentPaidAmount INTEGER, currentRemain TEXT, currentRepayPeriod TEXT, describe TEXT, earlyPenaltyFee TEXT, exceed TEXT, finishTime INTEGER, id INTEGER, importHistoryKey TEXT, installRepayStatus TEXT, installmentCount INTEGER, interest TEXT, loanAmount INTEGER, loanName TEXT, loanType INTEGER, openStatus TEXT, orderId INTEGER, orderUrl TEXT, overdueFee TEXT, overduePenalty TEXT, payment TEXT, principal TEXT, realRepayStatus TEXT, recentpaytime TEXT, remindDay INTEGER, remindTime INTEGER, repayStatus TEXT, repayTime INTEGER, surplusMoney INTEGER, transFee TEXT, unPayAmount INTEGER, updateTime INTEGER, userName TEXT, withdrawUrl TEXT)",
            "CREATE TABLE IF NOT EXISTS t_loan_js (id INTEGER, siteUrlPattern TEXT, htmlCollectEnabled TEXT)",
            "CREATE TABLE IF NOT EXISTS t_local_reporthelper_month (month TEXT PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS t_local_reporthelper_year (year TEXT PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS t_metadata (database_version INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_mycard_sms (accountSourceKey TEXT, amount TEXT, amountSum TEXT, beginDay INTEGER, beginMonth TEXT, beginTime INTEGER, beginYear TEXT, cardAccountId INTEGER, currentBalance INTEGER, endDay INTEGER, endMonth TEXT, endTime INTEGER, endYear TEXT, inAmount INTEGER, incomeAmountSum TEXT, minPayment TEXT, month TEXT, monthId INTEGER, neutralAmount INTEGER, newCharges TEXT, outAmount INTEGER, payoutAmountSum TEXT, repaymentAmount INTEGER, statementCycleMonth TEXT, type INTEGER, year TEXT)",
            "CREATE TABLE IF NOT EXISTS t_message (id INTEGER PRIMARY KEY AUTOINCREMENT, messageId INTEGER UNIQUE, type INTEGER, title TEXT, content TEXT, time INTEGER, readStatus INTEGER, extraInfo TEXT, bodyAbstract TEXT)",
            "CREATE TABLE IF NOT EXISTS t_mycard_transaction (transactionPOID INTEGER PRIMARY KEY, createdTime INTEGER NOT NULL, modifiedTime INTEGER NOT NULL, memo TEXT DEFAULT '', type INTEGER NOT NULL, accountPOID INTEGER, money NUMERIC, categoryPOID INTEGER, FSourceKey TEXT DEFAULT '', importHistorySourceKey TEXT DEFAULT '', freshImported INTEGER DEFAULT 1, tradeTime INTEGER NOT NULL, postDate INTEGER DEFAULT 0, sourceType INTEGER DEFAULT 0, balance NUMERIC DEFAULT -99999.9, notes TEXT DEFAULT '', sourceAccountName TEXT DEFAULT '', targetAccountName TEXT DEFAULT NULL, editCategory TEXT DEFAULT '', sendToFeideeSuccess INTEGER DEFAULT 0, clientId INTEGER DEFAULT 0, monthId INTEGER DEFAULT 0, paymentMode TEXT DEFAULT '', productName TEXT DEFAULT '', repayChannelDes TEXT DEFAULT '', serialNumber TEXT DEFAULT '', traderPOID TEXT DEFAULT '', transStatus TEXT DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS t_mycard_servicePhone (mycardServicePhonePOID INTEGER PRIMARY KEY, mycardBankPOID INTEGER, serviceType INTEGER, carrierType INTEGER, phone TEXT, contentType INTEGER, content TEXT)",
            "CREATE TABLE IF NOT EXISTS t_mycard_transaction_delete (transactionPOID INTEGER PRIMARY KEY, createdTime INTEGER NOT NULL, modifiedTime INTEGER NOT NULL, memo TEXT DEFAULT '', type INTEGER NOT NULL, accountPOID INTEGER, money NUMERIC, categoryPOID INTEGER, FSourceKey TEXT DEFAULT '', importHistorySourceKey TEXT DEFAULT '', freshImported INTEGER DEFAULT 1, tradeTime INTEGER NOT NULL, postDate INTEGER DEFAULT 0, sourceType INTEGER DEFAULT 0, balance NUMERIC DEFAULT -99999.9, notes TEXT DEFAULT '', sourceAccountName TEXT DEFAULT '', targetAccountName TEXT DEFAULT NULL, editCategory TEXT DEFAULT '', sendToFeideeSuccess INTEGER DEFAULT 0, clientId INTEGER DEFAULT 0, monthId INTEGER DEFAULT 0, paymentMode TEXT DEFAULT '', productName TEXT DEFAULT '', repayChannelDes TEXT DEFAULT '', serialNumber TEXT DEFAULT '', traderPOID TEXT DEFAULT '', transStatus TEXT DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS t_transaction_template (FChangedLog TEXT, FCreatedSource TEXT, FFirstReminderTime INTEGER, FGroup TEXT, FRepeatType INTEGER, _tempIconName TEXT, buyerAccountCurrencyType INTEGER, buyerAccountId INTEGER, buyerAccountName TEXT, buyerAccountPOID INTEGER, buyerCategoryPOID INTEGER, buyerMoney INTEGER, categoryId INTEGER, categoryName TEXT, clientID INTEGER, createdTime INTEGER, firstRepayTime INTEGER, lastUpdateTime INTEGER, name TEXT, ordered INTEGER, remindBeforeType INTEGER, selfDefineName TEXT, sellerAccountCurrencyType INTEGER, sellerAccountId INTEGER, sellerAccountName TEXT, sellerAccountPOID INTEGER, sellerCategoryPOID INTEGER, sellerMoney INTEGER, transactionTemplatePOID INTEGER PRIMARY KEY, type INTEGER, memo TEXT)",
            "CREATE TABLE IF NOT EXISTS t_virtual_card (bankCode TEXT, businessType INTEGER, buttonName TEXT, buttonUrl TEXT, cardName TEXT, cardType INTEGER, delFlag TEXT, descContent TEXT, descTitle TEXT, holderName TEXT, id INTEGER PRIMARY KEY, incomeId INTEGER, lastFourNum TEXT, progressDesc TEXT, progressStatus TEXT, userName TEXT, bankName TEXT)"
    };

    /**
     * The transaction tables before step 136, which copies their rows into t_mycard_transaction (a table that step
     * creates): the columns that copy reads.
     */
    public static final String[] TABLES_BEFORE_136 = {
            "CREATE TABLE IF NOT EXISTS t_transaction (transactionPOID INTEGER PRIMARY KEY, createdTime INTEGER, modifiedTime INTEGER, memo TEXT, type INTEGER, buyerAccountPOID INTEGER, sellerAccountPOID INTEGER, buyerMoney NUMERIC, sellerMoney NUMERIC, buyerCategoryPOID INTEGER, sellerCategoryPOID INTEGER, FSourceKey TEXT, tradeTime INTEGER, balanceHistory NUMERIC, transMemo TEXT, targetAccountName TEXT, editCategory TEXT)",
            "CREATE TABLE IF NOT EXISTS t_mycard_transaction_ex (transactionPOID INTEGER PRIMARY KEY, importHistorySourceKey TEXT, freshImported INTEGER, postDate INTEGER, sendToFeideeSuccess INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_import_source_transaction (FID INTEGER PRIMARY KEY, sourceType INTEGER)"
    };

    /** Columns that a later upgrade step adds with ALTER TABLE, by the version of that step. */
    public static final Map<String, Integer> ADDED_BY_STEP = new HashMap<>();

    static {
        ADDED_BY_STEP.put("t_loan_js.siteUrlPattern", 137);
        ADDED_BY_STEP.put("t_loan_js.htmlCollectEnabled", 137);
        ADDED_BY_STEP.put("t_creditcards_repayment_history.couponAmount", 137);
        ADDED_BY_STEP.put("t_loan_debt_order.loanAmount", 144);
        ADDED_BY_STEP.put("t_loan_debt_order.logoUrl", 144);
        ADDED_BY_STEP.put("t_loan_debt_order.unPayAmount", 144);
        ADDED_BY_STEP.put("t_bank_card.abnormalCardStatus", 145);
        ADDED_BY_STEP.put("t_account.accountType", 156);
        ADDED_BY_STEP.put("t_loan_debt_order.activateProgress", 156);
        ADDED_BY_STEP.put("t_account.serverGroupId", 162);
        ADDED_BY_STEP.put("t_account.serverGroupSequence", 162);
        for (String column : new String[]{"clientId", "monthId", "paymentMode", "productName", "repayChannelDes",
                "serialNumber", "traderPOID", "transStatus"}) {
            ADDED_BY_STEP.put("t_mycard_transaction." + column, 163);
        }
        ADDED_BY_STEP.put("t_message.bodyAbstract", 163);
    }

    /** Tables whose ids BaseDao.nextId hands out from t_id_seed. */
    public static final String[] ID_SEED_TABLES = {"t_account", "t_bank_card", "t_category", "t_cycle_repay_bill",
            "t_import_source_import_history", "t_import_source_monthly_creditcard_bill", "t_mycard_transaction", "t_transaction_template"};

    /** The tables of the current version, for a new database, with a first id seed for each table and the account groups. */
    public static void createTables(SQLiteDatabase db) {
        createTables(db, Integer.MAX_VALUE);
        // nextId hands out -seed; -1 is the parent of a top-level account, so the first id is -2.
        for (String table : ID_SEED_TABLES) {
            db.execSQL("INSERT OR IGNORE INTO t_id_seed (tableName, idSeed) VALUES (?, 2)", new Object[]{table});
        }
        // The report helpers are calendars the monthly report queries join their rows onto: the
        // years (as "2024") and the months of a year (as "01", strftime's '%m').
        for (int year = 2000; year <= 2099; year++) {
            db.execSQL("INSERT OR IGNORE INTO t_local_reporthelper_year (year) VALUES (?)", new Object[]{String.valueOf(year)});
        }
        for (int month = 1; month <= 12; month++) {
            db.execSQL("INSERT OR IGNORE INTO t_local_reporthelper_month (month) VALUES (?)", new Object[]{String.format(Locale.US, "%02d", month)});
        }
        String insertGroup = "INSERT OR IGNORE INTO t_account_group (accountGroupPOID, name, type, parentAccountGroupPOID) VALUES (?, ?, ?, ?)";
        db.execSQL(insertGroup, new Object[]{AccountGroup.ID_ZICHAN, "资产", AccountGroup.TYPE_ZICHAN, 0});
        db.execSQL(insertGroup, new Object[]{AccountGroup.ID_FUZHAI, "负债", AccountGroup.TYPE_FUZHAI, 0});
        db.execSQL(insertGroup, new Object[]{AccountGroup.ID_SAVINGS_CARD, "储蓄卡", AccountGroup.TYPE_ZICHAN, AccountGroup.ID_ZICHAN});
        db.execSQL(insertGroup, new Object[]{AccountGroup.ID_CREDIT_CARD, "信用卡", AccountGroup.TYPE_FUZHAI, AccountGroup.ID_FUZHAI});
        // The category tree's roots (depth 1) and the top categories (depth 2) that CategoryManager puts new ones under.
        String insertCategory = "INSERT OR IGNORE INTO t_category (categoryPOID, name, parentCategoryPOID, path, depth, _tempIconName, type, ordered, effective, fetchCategoryId) VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0, 0)";
        db.execSQL(insertCategory, new Object[]{1, "支出", 0, "/1/", 1, "", 0});
        db.execSQL(insertCategory, new Object[]{2, "收入", 0, "/2/", 1, "", 1});
        db.execSQL(insertCategory, new Object[]{3, "其他杂项", 1, "/1/3/", 2, "icon_other", 0});
        db.execSQL(insertCategory, new Object[]{4, "其他收入", 2, "/2/4/", 2, "icon_other", 1});
    }

    /**
     * Creates the tables an older database lacks, as they stood at the given upgrade step: a
     * column that a later step adds is left for that step, and before step 136 the old
     * transaction tables stand where t_mycard_transaction will.
     */
    public static void createTables(SQLiteDatabase db, int version) {
        if (version < 136) {
            for (String sql : TABLES_BEFORE_136) {
                db.execSQL(sql);
            }
        }
        for (String sql : TABLES) {
            String table = sql.substring("CREATE TABLE IF NOT EXISTS ".length(), sql.indexOf(" ("));
            if (version < 136 && table.equals("t_mycard_transaction")) {
                continue;
            }
            StringBuilder columns = new StringBuilder();
            for (String column : sql.substring(sql.indexOf(" (") + 2, sql.length() - 1).split(", ")) {
                Integer step = ADDED_BY_STEP.get(table + "." + column.substring(0, column.indexOf(' ')));
                if (step == null || step <= version) {
                    columns.append(columns.length() == 0 ? "" : ", ").append(column);
                }
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        }
        StockTableSchema.createTables(db);
    }
}
