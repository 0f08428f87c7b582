package unnamed;

/** The incomes behind business type 1 virtual cards (card type 9, t_virtual_card.incomeId). */
public class VirtualIncomeManager {
    private static VirtualIncomeManager instance;

    public static synchronized VirtualIncomeManager getInstance() {
        if (instance == null) {
            instance = new VirtualIncomeManager();
        }
        return instance;
    }

    /** Deletes the income's cards. */
    public void deleteIncome(int incomeId) {
        VirtualCardDao.getInstance().deleteByIncomeId(incomeId);
    }
}
