package unnamed;

/** The columns of t_virtual_card (DatabaseSchema), as VirtualCardDao selects them. */
public class VirtualCardTable {
    public static final String[] COLUMNS = {"id", "bankCode", "bankName", "businessType", "buttonName", "buttonUrl",
            "cardName", "cardType", "delFlag", "descContent", "descTitle", "holderName", "incomeId", "lastFourNum",
            "progressDesc", "progressStatus", "userName"};

    public static String allColumns() {
        return android.text.TextUtils.join(", ", COLUMNS);
    }
}
