package unnamed;

import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Reads and writes t_import_source_import_history: one row per bank or mailbox import, found by
 * the source key its cards carry.
 */
public class ImportHistoryDao extends BaseDao {

    public static final ImportHistoryDao instance = new ImportHistoryDao();

    public static ImportHistoryDao getInstance() {
        return instance;
    }

    /**
     * Stores the record under a new id and, when it has none, a new source key (its import source,
     * '^', a random id: SourceKeyClassifier reads the part before '^'); returns it.
     */
    public ImportHistory addImportHistory(ImportHistory history) {
        ContentValues values = new ContentValues();
        long id = insertWithFid(values, "t_import_source_import_history");
        if (TextUtils.isEmpty(history.getSourceKey())) {
            history.setSourceKey(history.getImportSource() + "^" + UUID.randomUUID());
        }
        history.setFid(id);
        history.setClientId(id);
        values.put("sourceKey", history.getSourceKey());
        values.put("bankName", history.getBankName());
        values.put("bankCode", history.getBankCode());
        values.put("cardNum", history.getCardNum());
        values.put("cardType", history.getCardType());
        values.put("title", history.getTitle());
        values.put("importSource", history.getImportSource());
        values.put("importEndpointAccount", history.getEndpointAccount());
        values.put("sourceType", history.getSourceType());
        values.put("lastUpdateTime", System.currentTimeMillis());
        insert("t_import_source_import_history", null, values);
        return history;
    }

    /** Ids of the net-loan accounts imported under this bank code and card number. */
    public List<String> listAccountIds(String bankCode, String cardNum) {
        return queryStringList("SELECT a.accountId AS accountId FROM t_loan_account a, t_import_source_import_history h"
                + " WHERE a.importHistoryKey = h.FID AND h.bankCode = ? AND h.cardNum = ?", new String[]{bankCode, cardNum}, "accountId");
    }

    public ImportHistory findById(long id) {
        return queryOne("FID = ?", new String[]{String.valueOf(id)});
    }

    public ImportHistory findBySourceKey(String sourceKey) {
        return queryOne("sourceKey = ?", new String[]{sourceKey});
    }

    /** The newest import of this bank login by the given import source, or null. */
    public ImportHistory queryByLoginName(String bankName, String loginName, int importSource) {
        return queryOne("bankName = ? AND importEndpointAccount = ? AND importSource = ?",
                new String[]{bankName, loginName, String.valueOf(importSource)});
    }

    /** The newest import of this mailbox for the card type by the given import source, or null. */
    public ImportHistory queryByEmail(int cardType, String email, int importSource) {
        return queryOne("cardType = ? AND importEndpointAccount = ? AND importSource = ?",
                new String[]{String.valueOf(cardType), email, String.valueOf(importSource)});
    }

    /** Import histories made through this mailbox or login name, newest first. */
    public List<ImportHistory> listByEndpointAccount(String account) {
        return queryList("importEndpointAccount = ?", new String[]{account});
    }

    /** Import histories of the bank made through this mailbox or login name, newest first. */
    public List<ImportHistory> listImportHistories(String bankName, String account) {
        return queryList("bankName = ? AND importEndpointAccount = ?", new String[]{bankName, account});
    }

    /** The newest import made through this mailbox, or null. */
    public ImportHistory findByEmail(String email) {
        return queryOne("importEndpointAccount = ?", new String[]{email});
    }

    public int deleteByEndpointAccount(String account) {
        return delete("t_import_source_import_history", "importEndpointAccount = ?", new String[]{account});
    }

    public int deleteByBankAndEmail(String email, String bankName) {
        return delete("t_import_source_import_history", "importEndpointAccount = ? AND bankName = ?", new String[]{email, bankName});
    }

    public final List<ImportHistory> queryList(String selection, String[] args) {
        List<ImportHistory> list = new java.util.ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = query("t_import_source_import_history", null, selection, args, null, null, "FLastModifyTime DESC");
            while (cursor.moveToNext()) {
                list.add(cursorToHistory(cursor));
            }
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    public final ImportHistory queryOne(String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = query("t_import_source_import_history", null, selection, args, null, null, "FLastModifyTime DESC");
            return cursor.moveToFirst() ? cursorToHistory(cursor) : null;
        } finally {
            closeCursor(cursor);
        }
    }

    public final ImportHistory cursorToHistory(Cursor cursor) {
        ImportHistory history = new ImportHistory();
        history.setFid(getLongColumn("FID", cursor));
        history.setCreateTime(getLongColumn("FCreateTime", cursor));
        history.setLastModifyTime(getLongColumn("FLastModifyTime", cursor));
        history.setServerLastModifyTime(getLongColumn("FLastModifyTime", cursor));
        history.setClientId(getLongColumn("clientID", cursor));
        history.setSourceKey(getDecodedStringColumn("sourceKey", cursor));
        history.setBankName(getDecodedStringColumn("bankName", cursor));
        history.setBankCode(getDecodedStringColumn("bankCode", cursor));
        history.setCardNum(getDecodedStringColumn("cardNum", cursor));
        history.setCardType(getIntColumn("cardType", cursor));
        history.setTitle(getDecodedStringColumn("title", cursor));
        history.setImportSource(getIntColumn("importSource", cursor));
        history.setEndpointAccount(getDecodedStringColumn("importEndpointAccount", cursor));
        history.setSourceType(getIntColumn("sourceType", cursor));
        history.setLastUpdateTime(getLongColumn("lastUpdateTime", cursor));
        return history;
    }
}
