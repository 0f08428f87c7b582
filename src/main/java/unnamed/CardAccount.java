package unnamed;

/**
 * One card account: the t_account row with its bank card (t_bank_card) and its group.
 */
public class CardAccount {
    public long accountId;
    public long lastUpdateTime;
    public double balance;
    public String currencyType = "CNY";
    public String memo = "";
    public boolean hidden;
    public long parentId = -1;
    public long serverGroupId = -1;
    public int serverGroupSequence = -1;
    public CreditCardAccount creditCardAccount;
    public AccountGroup accountGroup;

    public long getAccountId() { return accountId; }

    public long getId() { return accountId; }

    public void setAccountId(long accountId) { this.accountId = accountId; }

    public long getLastUpdateTime() { return lastUpdateTime; }

    public void setLastUpdateTime(long lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }

    public double getBalance() { return balance; }

    public void setBalance(double balance) { this.balance = balance; }

    public String getCurrencyType() { return currencyType; }

    public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }

    public String getMemo() { return memo; }

    public void setMemo(String memo) { this.memo = memo; }

    /** The card's note, as the card settings form reads it: the account's memo. */
    public String getRemark() { return memo; }

    public boolean isHidden() { return hidden; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public long getParentId() { return parentId; }

    public void setParentId(long parentId) { this.parentId = parentId; }

    public long getServerGroupId() { return serverGroupId; }

    public void setServerGroupId(long serverGroupId) { this.serverGroupId = serverGroupId; }

    /**
     * The id the bill import's server gave the card's group (-1 for a card added by hand), which
     * DeleteCardService sends as serverGroupId.
     */
    public long getImportId() { return serverGroupId; }

    public int getServerGroupSequence() { return serverGroupSequence; }

    public void setServerGroupSequence(int serverGroupSequence) { this.serverGroupSequence = serverGroupSequence; }

    public CreditCardAccount getCreditCardAccount() { return creditCardAccount; }

    public void setCreditCardAccount(CreditCardAccount creditCardAccount) { this.creditCardAccount = creditCardAccount; }

    public AccountGroup getAccountGroup() { return accountGroup; }

    public void setAccountGroup(AccountGroup accountGroup) { this.accountGroup = accountGroup; }

    /** The card row, as the display engine names it. */
    public CreditCardAccount getBankCard() { return creditCardAccount; }

    public String accountName;
    public String displayName;
    public String iconName;

    public void setAccountName(String accountName) { this.accountName = accountName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setIconName(String iconName) { this.iconName = iconName; }

    public long getGroupId() { return serverGroupId; }

    public int getGroupSequence() { return serverGroupSequence; }

    /** The type of the account group with this id. */
    public static int getGroupType(long accountGroupId) {
        return AccountGroup.typeOfGroupId(accountGroupId);
    }

    public CreditCardAccount getCard() { return creditCardAccount; }

    public long getCardAccountId() { return accountId; }

    public boolean isDisplay() { return !hidden; }

    /** The card holder's name. */
    public String getUserName() { return creditCardAccount == null ? "" : creditCardAccount.getHouseHolder(); }

    /** The account's own row: its name and type. */
    public Account getAccountInfo() { return new Account(this); }

    /** The bank import's card type of an account group type: 1 credit card (liabilities), 2 savings card (assets). */
    public static int toBankImportType(int groupType) {
        return groupType == AccountGroup.TYPE_FUZHAI ? 1 : 2;
    }

    /** The account of a reminder that belongs to no card (LiveBillCreator's custom bills): no account row (id 0). */
    public static CardAccount defaultAccount() {
        return new CardAccount();
    }

    /**
     * Whether the card settings take this card on its own: it is alone in its master/secondary group
     * or has no server group (-1, as a card added by hand has; AccountProviderImpl.getGroupCardSize
     * reads it so). Otherwise they take the cards of its server group.
     */
    public boolean isGroupAccount() {
        return serverGroupId == -1L || AccountDatabaseService.getInstance().isSingleAccountOfGroup(accountId);
    }

    /** The cards the card settings take for a card on its own ({@link #isGroupAccount()}): this card. */
    public java.util.List<CardAccount> groupCardAccounts() {
        return java.util.Collections.singletonList(this);
    }

    /** The card type of an account type (its group's type): 0 savings card, 1 credit card. */
    public static int toCardType(int accountType) {
        return accountType;
    }
}
