package unnamed;

/**
 * The SMS summaries kept for each card (t_mycard_sms, one row per card and month, keyed by the
 * card account's id); a removed card's rows go with it.
 */
public class MessageInfoService extends BaseDao {
    private static MessageInfoService instance;

    public static synchronized MessageInfoService getInstance() {
        if (instance == null) {
            instance = new MessageInfoService();
        }
        return instance;
    }

    /** Deletes the card's rows (credit or savings card alike); true when there were any. */
    public boolean deleteByCardAccountId(long cardAccountId, boolean isSavingsCard) {
        return delete("t_mycard_sms", "cardAccountId = ?", new String[]{String.valueOf(cardAccountId)}) > 0;
    }
}
