package unnamed;

/**
 * The account row of a CardAccount as getAccountInfo gives it: the account's name and its type,
 * the type of the group it sits in (0 assets / savings card, 1 liabilities / credit card).
 * Reads and writes go to the CardAccount.
 */
public class Account {
    private final CardAccount cardAccount;

    public Account(CardAccount cardAccount) {
        this.cardAccount = cardAccount;
    }

    public String getName() { return cardAccount.accountName; }

    public void setName(String name) { cardAccount.setAccountName(name); }

    public int getType() {
        AccountGroup group = cardAccount.getAccountGroup();
        return group == null ? AccountGroup.TYPE_ZICHAN : group.getType();
    }
}
