package unnamed;

/**
 * The life-bill reminder types by their order number (t_transaction_template.ordered, kept on the
 * cycle bills): 房贷, 车贷, 电费, 燃气费, 房租, 自定义, in the order the add-bill list shows them; the
 * name is also the type's icon name in BankIconLookup.
 */
public class LoanIconMapper {
    private static final String[] NAMES = {"房贷", "车贷", "电费", "燃气费", "房租", "自定义"};

    /** The type name of an order number; empty for one outside the list. */
    public static String getIconName(int ordered) {
        return ordered >= 0 && ordered < NAMES.length ? NAMES[ordered] : "";
    }

    /**
     * The expense category a reminder type's bills are booked under: the type's own name, and
     * 其他项 for 自定义 (a custom bill has no category of its own).
     */
    public static String resolveCategoryName(String iconName) {
        return NAMES[selfDefineOrder()].equals(iconName) ? "其他项" : iconName;
    }

    /** The order number of 自定义, whose bills carry their own name. */
    public static int selfDefineOrder() {
        return NAMES.length - 1;
    }
}
