package unnamed;

/** Card-account changes that the screens make, over AccountDao. */
public class AccountManager {
    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Stores the card's bill day and repay day with their types and user-changed flags. */
    public boolean updateAccountSettings(long cardAccountId, int billDay, int billDayType, int userChangeBillDay,
                                         int repayDay, int repayDayType, int userChangeRepayDay) {
        return AccountDao.getInstance().updateBillDays(cardAccountId, billDay, billDayType, userChangeBillDay,
                repayDay, repayDayType, userChangeRepayDay);
    }
}
