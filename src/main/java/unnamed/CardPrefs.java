/*
 * Stores card settings and counters for each bank account in one private SharedPreferences file,
 * through a shared PrefsStore opened once when the class loads. Each key is a fixed prefix joined
 * with the account id, so each account gets its own value. The data source flag alone goes through
 * TypedPrefs instead of the store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储 卡片等相关信息
 */
public class CardPrefs {

    public static SharedPreferences prefs;
    public static PrefsStore store;

    static {
        // AppContextHolder must already hold a context before this class is first used, because
        // the file is opened in the static initializer.
        prefs = AppContextHolder.getContext().getSharedPreferences("easyremove_prefences", Context.MODE_PRIVATE);
        store = new PrefsStore(prefs);
    }

    public static void clearAll() {
        store.clear();
    }

    /**
     * 设置银行卡信息的编辑类型
     */
    public static void setBankCardEditType(long bankAccountId, int type) {
        // For id 42 the key is keyBankCardInfoEditType42; a key that was never set reads back as
        // 0.
        String key = "keyBankCardInfoEditType" + bankAccountId;
        store.putInt(key, type);
    }

    /**
     * 银行卡信息的编辑类型
     */
    public static int getBankCardEditType(long bankAccountId) {
        String key = "keyBankCardInfoEditType" + bankAccountId;
        return store.getInt(key, 0);
    }

    /**
     * 重置 ebank 导入计数
     */
    public static void resetEbankImportCount(long bankAccountId) {
        String key = "keyCardAccountEbankImportCount" + bankAccountId;
        store.putInt(key, 0);
    }

    public static int getEbankImportCount(long bankAccountId) {
        String key = "keyCardAccountEbankImportCount" + bankAccountId;
        return store.getInt(key, 0);
    }

    /**
     * ebank 导入计数加一
     */
    public static void incrementEbankImportCount(long bankAccountId) {
        // Read, then write: a stored count of 3 becomes 4, and a missing count counts as 0 and
        // becomes 1.
        int ebankImportCount = getEbankImportCount(bankAccountId);
        ebankImportCount++;
        String key = "keyCardAccountEbankImportCount" + bankAccountId;
        store.putInt(key, ebankImportCount);
    }

    public static void resetMailImportCount(long bankAccountId) {
        String key = "keyCardAccountMailImportCount" + bankAccountId;
        store.putInt(key, 0);
    }

    public static int getMailImportCount(long bankAccountId) {
        String key = "keyCardAccountMailImportCount" + bankAccountId;
        return store.getInt(key, 0);
    }

    public static void incrementMailImportCount(long bankAccountId) {
        int count = getMailImportCount(bankAccountId);
        count++;
        String key = "keyCardAccountMailImportCount" + bankAccountId;
        store.putInt(key, count);
    }

    /**
     * 标识卡片数据来源于哪儿
     */
    public static int getDataSource(long bankAccountId) {
        String key = "cardDataSourceFromAtServer" + bankAccountId;
        // Unlike the other getters, this one reads through TypedPrefs and returns -1 when nothing
        // is set.
        return TypedPrefs.getInteger(key, -1).intValue();
    }

    public static void setDataSource(long bankAccountId, int type) {
        String key = "cardDataSourceFromAtServer" + bankAccountId;
        TypedPrefs.putInt(key, type);
    }

    public static int getCardDetailEditByLocal() {
        // One global flag, not keyed by account.
        String key = "cardDetailEditByLocal";
        return store.getInt(key, 0);
    }

    public static void setCardDetailEditByLocal(int bEditedByLocal) {
        String key = "cardDetailEditByLocal";
        store.putInt(key, bEditedByLocal);
    }

}
