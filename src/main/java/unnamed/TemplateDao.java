/*
 * Stores reminder settings as rows of t_transaction_template and maps each RemindSetting field to
 * a template column whose name often differs from the field's. insertTemplate takes a fresh id
 * from nextId and writes the row through writeRow. updateTemplate rewrites the same columns for an
 * existing id, and both share putTemplateFields for the common columns. getTemplate and
 * getReminderTemplates run the same joined query, which adds buyer and seller account data from
 * t_account and one category from t_category. fromCursor turns each row back into a RemindSetting
 * with nested CardAccount and Category objects, so the read and write sides must keep the same
 * column-to-field pairing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritra.base.dao.model.Category;

import java.util.ArrayList;
import java.util.List;

public class TemplateDao extends BaseDao {
    public static TemplateDao instance = new TemplateDao();

    /**
     * The static field is public and filled eagerly, so it can be replaced from outside; this
     * synchronized method creates a new instance only when the field has been set to null.
     */
    public static synchronized TemplateDao getInstance() {
        if (instance == null) {
            instance = new TemplateDao();
        }
        return instance;
    }

    public long insertTemplate(RemindSetting template) {
        // The one generated id becomes both the primary key, through remindId, and the clientID
        // column, through remindTime, so any remindTime the caller set is overwritten.
        long clientId = nextId("t_transaction_template");
        template.setRemindId(clientId);
        // A createTime of 0 counts as unset and is replaced with the current time in milliseconds;
        // any other value is kept as given.
        template.setCreateTime(template.getCreateTime() == 0 ? System.currentTimeMillis() : template.getCreateTime());
        template.setRemindTime(clientId);
        writeRow(template);
        return clientId;
    }

    /**
     * Writes a full row, including the primary key and clientID; updateTemplate never rewrites
     * those two columns, so they keep the values set here.
     */
    public final void writeRow(RemindSetting remindSetting) {
        ContentValues values = new ContentValues(14);
        values.put("transactionTemplatePOID", remindSetting.getRemindId());
        putTemplateFields(values, remindSetting);
        values.put("clientID", remindSetting.getRemindTime());
        // Field and column names differ: for example, sendStatus goes to FRepeatType and endTime
        // goes to FFirstReminderTime, and fromCursor reads them back with exactly this pairing.
        values.put("FRepeatType", remindSetting.getSendStatus());
        values.put("FFirstReminderTime", remindSetting.getEndTime());
        values.put("FCreatedSource", remindSetting.getRepeatMode());
        values.put("FGroup", remindSetting.getReminderStatus());
        values.put("FChangedLog", remindSetting.getRingtone());
        values.put("remindBeforeType", remindSetting.getNotifyType());
        values.put("firstRepayTime", remindSetting.getUpdateTime());
        values.put("selfDefineName", remindSetting.getTitle());
        insert("t_transaction_template", null, values);
    }

    public boolean deleteTemplate(long id) {
        // Matches on the primary key, which is passed as a bound string argument; an unknown or
        // already deleted id removes nothing, so the method returns false.
        int rows = delete("t_transaction_template",
                "transactionTemplatePOID = ?",
                new String[]{"" + id});
        return rows > 0;
    }

    /**
     * Looks up every value by its alias name, so the cursor must carry each alias that the queries
     * in this class produce; getColumnIndex returns -1 for an alias that is absent.
     */
    public final RemindSetting fromCursor(Cursor cursor) {
        RemindSetting remindSetting = new RemindSetting();
        remindSetting.setRemindId(cursor.getLong(cursor.getColumnIndex("transactionTemplatePOID")));
        remindSetting.setTitle(cursor.getString(cursor.getColumnIndex("selfDefineName")));
        remindSetting.setRemark(cursor.getString(cursor.getColumnIndex("name")));
        remindSetting.setCreateTime(cursor.getLong(cursor.getColumnIndex("createdTime")));
        // clientId
        remindSetting.setRemindTime(cursor.getLong(cursor.getColumnIndex("clientId")));
        remindSetting.setCardNo(cursor.getString(cursor.getColumnIndex("memo")));
        remindSetting.setCycleUnit(cursor.getInt(cursor.getColumnIndex("type")));
        // 金额
        remindSetting.setAmount(cursor.getDouble(cursor.getColumnIndex("buyerMoney")));
        // buyerMoney and sellerMoney were written as plain decimal strings by putTemplateFields
        // and are read back here as doubles into amount and rate.
        remindSetting.setRate(cursor.getDouble(cursor.getColumnIndex("sellerMoney")));
        remindSetting.setPlanTime(cursor.getLong(cursor.getColumnIndex("lastUpdateTime")));

        // Only the id, name and currency type are filled; the name is set on the object that
        // getAccountInfo returns, so that call must not return null.
        CardAccount cardAccount = new CardAccount();
        cardAccount.setAccountId(cursor.getLong(cursor.getColumnIndex("buyerAccountId")));
        Account info = cardAccount.getAccountInfo();
        info.setName(cursor.getString(cursor.getColumnIndex("buyerAccountName")));
        cardAccount.setCurrencyType(cursor.getString(cursor.getColumnIndex("buyerAccountCurrencyType")));
        remindSetting.setAccount(cardAccount);

        CardAccount relateCardAccount = new CardAccount();
        relateCardAccount.setAccountId(cursor.getLong(cursor.getColumnIndex("sellerAccountId")));
        Account relateAccountInfo = relateCardAccount.getAccountInfo();
        relateAccountInfo.setName(cursor.getString(cursor.getColumnIndex("sellerAccountName")));
        relateCardAccount.setCurrencyType(cursor.getString(cursor.getColumnIndex("sellerAccountCurrencyType")));
        remindSetting.setRelatedAccount(relateCardAccount);

        // The category columns come from whichever category id the query's CASE picked from the
        // template type.
        Category category = new Category();
        category.setId(cursor.getLong(cursor.getColumnIndex("categoryId")));
        category.setName(cursor.getString(cursor.getColumnIndex("categoryName")));
        category.setIconName(cursor.getString(cursor.getColumnIndex("_tempIconName")));

        remindSetting.setCategory(category);

        remindSetting.setCount(cursor.getInt(cursor.getColumnIndex("ordered")));
        // 重复提醒类型
        remindSetting.setSendStatus(cursor.getInt(cursor.getColumnIndex("FRepeatType")));
        remindSetting.setEndTime(cursor.getLong(cursor.getColumnIndex("FFirstReminderTime")));
        // 第一个还款日
        remindSetting.setUpdateTime(cursor.getLong(cursor.getColumnIndex("firstRepayTime")));
        remindSetting.setRepeatMode(cursor.getInt(cursor.getColumnIndex("FCreatedSource")));
        remindSetting.setReminderStatus(cursor.getInt(cursor.getColumnIndex("FGroup")));
        remindSetting.setRingtone(cursor.getString(cursor.getColumnIndex("FChangedLog")));
        remindSetting.setNotifyType(cursor.getInt(cursor.getColumnIndex("remindBeforeType")));
        return remindSetting;
    }

    /**
     * Returns null when no row has this id; otherwise only the first matching row is read.
     */
    public RemindSetting getTemplate(long id) {
        RemindSetting remindSetting = null;
        Cursor cursor = null;
        try {
            // Left joins keep the template row even when its account or category row is missing.
            // The category key depends on type: type 0 joins on sellerCategoryPOID, while type 1
            // and any other value, such as 2, join on buyerCategoryPOID.
            cursor = rawQuery(
                    "select template.transactionTemplatePOID as transactionTemplatePOID,"
                            + "template.name as name,"
                            + "template.selfDefineName as selfDefineName,"
                            + "template.createdTime as createdTime,"
                            + "template.memo as memo,"
                            + "template.type as type,"
                            + "template.buyerMoney as buyerMoney,"
                            + "template.sellerMoney as sellerMoney,"
                            + "template.lastUpdateTime as lastUpdateTime,"
                            + "template.ordered as ordered,"
                            + "template.clientID as clientId,"
                            + "template.FRepeatType as FRepeatType,"
                            + "template.FFirstReminderTime as FFirstReminderTime,"
                            + "template.FCreatedSource as FCreatedSource,"
                            + "template.FGroup as FGroup,"
                            + "template.FChangedLog as FChangedLog,"
                            + "template.remindBeforeType as remindBeforeType,"
                            + "template.firstRepayTime as firstRepayTime,"
                            + "buyerAccount.accountPOID as buyerAccountId,"
                            + "buyerAccount.name as buyerAccountName,"
                            + "buyerAccount.currencyType as buyerAccountCurrencyType,"
                            + "sellerAccount.accountPOID as sellerAccountId,"
                            + "sellerAccount.name as sellerAccountName,"
                            + "sellerAccount.currencyType as sellerAccountCurrencyType,"
                            + "category.categoryPOID as categoryId,"
                            + "category.name as categoryName,"
                            + "category._tempIconName as _tempIconName "
                            + "from t_transaction_template as template "
                            + "left join t_account as buyerAccount "
                            + "on template.buyerAccountPOID=buyerAccount.accountPOID "
                            + "left join t_account as sellerAccount "
                            + "on template.sellerAccountPOID=sellerAccount.accountPOID "
                            + "left join t_category as category on "
                            + "category.categoryPOID= (case " + "\twhen template.type=0 then template.sellerCategoryPOID "
                            + "\twhen template.type=1 then template.buyerCategoryPOID "
                            + "\telse template.buyerCategoryPOID  " + " end) "
                            + "where template.transactionTemplatePOID =?", new String[]{"" + id});

            if (cursor.moveToNext()) {
                remindSetting = fromCursor(cursor);
            }
        } finally {
            // The close happens in finally, so the cursor is released even when fromCursor throws
            // partway through a row.
            closeCursor(cursor);
        }
        return remindSetting;
    }

    /**
     * Returns every template whose FFirstReminderTime is nonzero, in the order the database yields
     * them, or an empty list when none match.
     */
    public List<RemindSetting> getReminderTemplates() {
        List<RemindSetting> templates;
        Cursor cursor = null;
        try {
            // Uses the same select list and joins as getTemplate, so fromCursor finds the same
            // aliases; only the WHERE clause differs.
            cursor = rawQuery(
                    "select template.transactionTemplatePOID as transactionTemplatePOID,"
                            + "template.name as name,"
                            + "template.selfDefineName as selfDefineName,"
                            + "template.createdTime as createdTime,"
                            + "template.memo as memo,"
                            + "template.type as type,"
                            + "template.buyerMoney as buyerMoney,"
                            + "template.sellerMoney as sellerMoney,"
                            + "template.lastUpdateTime as lastUpdateTime,"
                            + "template.ordered as ordered,"
                            + "template.clientID as clientId,"
                            + "template.FRepeatType as FRepeatType,"
                            + "template.FFirstReminderTime as FFirstReminderTime,"
                            + "template.FCreatedSource as FCreatedSource,"
                            + "template.FGroup as FGroup,"
                            + "template.FChangedLog as FChangedLog,"
                            + "template.remindBeforeType as remindBeforeType,"
                            + "template.firstRepayTime as firstRepayTime,"
                            + "buyerAccount.accountPOID as buyerAccountId,"
                            + "buyerAccount.name as buyerAccountName,"
                            + "buyerAccount.currencyType as buyerAccountCurrencyType,"
                            + "sellerAccount.accountPOID as sellerAccountId,"
                            + "sellerAccount.name as sellerAccountName,"
                            + "sellerAccount.currencyType as sellerAccountCurrencyType,"
                            + "category.categoryPOID as categoryId,"
                            + "category.name as categoryName,"
                            + "category._tempIconName as _tempIconName "
                            + "from t_transaction_template as template "
                            + "left join t_account as buyerAccount "
                            + "on template.buyerAccountPOID=buyerAccount.accountPOID "
                            + "left join t_account as sellerAccount "
                            + "on template.sellerAccountPOID=sellerAccount.accountPOID "
                            + "left join t_category as category on "
                            + "category.categoryPOID= (case " + "\twhen template.type=0 then template.sellerCategoryPOID "
                            + "\twhen template.type=1 then template.buyerCategoryPOID "
                            + "\telse template.buyerCategoryPOID  " + " end) "
                            + "where FFirstReminderTime!=0", null);
            // The list is sized from the row count before the rows are read, so it does not have
            // to grow.
            templates = new ArrayList<RemindSetting>(cursor.getCount());
            while (cursor.moveToNext()) {
                RemindSetting RemindSetting = fromCursor(cursor);
                templates.add(RemindSetting);
            }
        } finally {
            closeCursor(cursor);
        }
        return templates;
    }

    /**
     * Fills the columns that insert and update share; getAccount and getRelatedAccount must both
     * return non-null objects, because their ids are read directly.
     */
    public final void putTemplateFields(ContentValues values, RemindSetting template) {
        values.put("name", template.getRemark());
        values.put("createdTime", template.getCreateTime());
        values.put("memo", template.getCardNo());
        values.put("type", template.getCycleUnit());
        values.put("buyerAccountPOID", template.getAccount().getId());
        values.put("buyerCategoryPOID", template.getDueTime());
        // Both amounts pass through MoneyFormatUtil.toScaledAmount and are stored as the plain
        // string form of the result, not as numbers.
        values.put("buyerMoney", MoneyFormatUtil.toScaledAmount(template.getAmount()).toPlainString());
        values.put("sellerAccountPOID", template.getRelatedAccount().getId());
        values.put("sellerCategoryPOID", template.getRepayTime());
        values.put("sellerMoney", MoneyFormatUtil.toScaledAmount(template.getRate()).toPlainString());
        // A planTime of 0 or less counts as unset: for example, 0 stores DateUtils.now() and 1500
        // stores 1500.
        values.put("lastUpdateTime", template.getPlanTime() > 0 ? template.getPlanTime() : DateUtils.now());
        values.put("ordered", template.getCount());
    }

    /**
     * Rewrites every column except transactionTemplatePOID and clientID for the row whose id is
     * getRemindId(), and returns false when no row has that id.
     */
    public boolean updateTemplate(RemindSetting template) {
        long id = template.getRemindId();
        ContentValues values = new ContentValues(21);
        putTemplateFields(values, template);
        values.put("FRepeatType", template.getSendStatus());
        values.put("FFirstReminderTime", template.getEndTime());
        values.put("FCreatedSource", template.getRepeatMode());
        values.put("FGroup", template.getReminderStatus());
        values.put("FChangedLog", template.getRingtone());
        values.put("remindBeforeType", template.getNotifyType());
        values.put("firstRepayTime", template.getUpdateTime());
        values.put("selfDefineName", template.getTitle());

        int rows = this.update("t_transaction_template",
                values,
                "transactionTemplatePOID =?",
                new String[]{String.valueOf(id)});
        return rows > 0;
    }
}
