package unnamed;

/**
 * The group an account sits in (second level) with its first-level parent's id. The base schema
 * seeds two first-level groups (assets, liabilities) and one second-level group for each type:
 * savings cards (type 0) and credit cards (type 1, a liability).
 */
public class AccountGroup {
    public static final int TYPE_ZICHAN = 0;
    public static final int TYPE_FUZHAI = 1;
    public static final long ID_ZICHAN = 1;
    public static final long ID_FUZHAI = 2;
    public static final long ID_SAVINGS_CARD = 3;
    public static final long ID_CREDIT_CARD = 14;

    public long id;
    public String name = "";
    public int type;
    public long parentId;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public long getParentId() { return parentId; }

    public void setParentId(long parentId) { this.parentId = parentId; }

    /** The group type of a card type: credit cards (1) are liabilities, other cards assets. */
    public static int resolveType(int cardType, String bankName) {
        return cardType == 1 ? TYPE_FUZHAI : TYPE_ZICHAN;
    }

    public static int getGroupType(int cardType, String bankName) {
        return resolveType(cardType, bankName);
    }

    public static long groupIdOfType(int groupType, String bankName) {
        return groupType == TYPE_FUZHAI ? ID_CREDIT_CARD : ID_SAVINGS_CARD;
    }

    public static long generateGroupId(int cardType, String bankName) {
        return groupIdOfType(resolveType(cardType, bankName), bankName);
    }

    /** The type of a second-level group id. */
    public static int typeOfGroupId(long groupId) {
        return groupId == ID_CREDIT_CARD ? TYPE_FUZHAI : TYPE_ZICHAN;
    }
}
