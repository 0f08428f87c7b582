package unnamed;

/**
 * One row of the account management list: a card account's summary, or a group header when
 * headerTitle is set. CardAccountService.buildCardSummaryList fills it through the setCard* /
 * setSummary / setShown / setSelected / setRepayState / setGroupUuid / setPrimaryCard setters
 * (its CardSummaryItem), the screen reads it through the getters below.
 */
public class CardAccountItem {
    private long id;
    private String name;
    private String info;
    private int bankIconResId;
    /** 0 = deposit card, else credit card. */
    private int accountType;
    /** Group uuid of the shared limit: the master card and its secondary cards share it; "" = none. */
    private String masterAccount = "";
    private boolean master;
    /** Hidden as shown on screen, and as last saved. */
    private boolean hidden;
    private boolean savedHidden;
    private int freePeriodDays;
    private String headerTitle;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getInfo() { return info; }
    public int getBankIconResId() { return bankIconResId; }
    public int getAccountType() { return accountType; }
    public String getMasterAccount() { return masterAccount; }
    public boolean isMaster() { return master; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public boolean isSavedHidden() { return savedHidden; }
    public void setSavedHidden(boolean savedHidden) { this.savedHidden = savedHidden; }
    public int getFreePeriodDays() { return freePeriodDays; }
    public String getHeaderTitle() { return headerTitle; }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; }

    public void setCardAccountId(long cardAccountId) { this.id = cardAccountId; }
    public void setCardName(String cardName) { this.name = cardName; }
    public void setSummary(String summary) { this.info = summary; }
    public void setBankIcon(int bankIconRes) { this.bankIconResId = bankIconRes; }
    public void setCardType(int cardType) { this.accountType = cardType; }
    public void setGroupUuid(String groupUuid) { this.masterAccount = groupUuid; }
    public void setPrimaryCard(boolean primaryCard) { this.master = primaryCard; }
    /** A displayed card is saved as not hidden. */
    public void setShown(boolean shown) { this.savedHidden = !shown; }
    /** A selected card is shown as not hidden. */
    public void setSelected(boolean selected) { this.hidden = !selected; }
    public void setRepayState(int repayState) { this.freePeriodDays = repayState; }
}
