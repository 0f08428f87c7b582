package unnamed;

import java.math.BigDecimal;

/**
 * A credit card of one bank as the shared-limit dialog lists it (CardAccountService.getSameBankCardList):
 * title, holder, limit, its stored master / secondary / shared-limit standing, and the dialog's picks.
 */
public class BankCardItem {
    private long cardAccountId;
    private int bankIcon;
    private String title = "";
    private String houseHolder = "";
    private BigDecimal creditLimit = BigDecimal.ZERO;
    private long accountType;
    private boolean master;
    private boolean secondary;
    private boolean inShareLimitGroup;
    private String shareLimitGroupUuid = "";
    private String groupUuid = "";
    private boolean masterCard;
    private boolean selectable = true;
    private boolean selected;
    private boolean originallySelected;
    private boolean originallyMasterCard;
    private boolean backToMasterSelection;

    public long getAccountId() { return cardAccountId; }
    public void setCardAccountId(long cardAccountId) { this.cardAccountId = cardAccountId; }
    public int getBankIcon() { return bankIcon; }
    public void setBankIcon(int bankIcon) { this.bankIcon = bankIcon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHouseHolder() { return houseHolder; }
    public void setHouseHolder(String houseHolder) { this.houseHolder = houseHolder; }
    public BigDecimal getLimitAmount() { return creditLimit; }
    public void setCreditLimit(BigDecimal creditLimit) { this.creditLimit = creditLimit; }
    public long getAccountType() { return accountType; }
    public void setAccountType(long accountType) { this.accountType = accountType; }
    public boolean isMaster() { return master; }
    public void setMaster(boolean master) { this.master = master; }
    /** The master card picked in the dialog. */
    public boolean isMasterCard() { return masterCard; }
    public void setMasterCard(boolean masterCard) { this.masterCard = masterCard; }
    public boolean isSecondary() { return secondary; }
    public void setSecondary(boolean secondary) { this.secondary = secondary; }
    public boolean isInShareLimitGroup() { return inShareLimitGroup; }
    public void setInShareLimitGroup(boolean inShareLimitGroup) { this.inShareLimitGroup = inShareLimitGroup; }
    public String getShareLimitGroupUuid() { return shareLimitGroupUuid; }
    public void setShareLimitGroupUuid(String shareLimitGroupUuid) { this.shareLimitGroupUuid = shareLimitGroupUuid; }
    public String getGroupUuid() { return groupUuid; }
    public void setGroupUuid(String groupUuid) { this.groupUuid = groupUuid; }

    /** Stored as a master or secondary card. */
    public boolean isInMasterSecondGroup() { return master || secondary; }
    /** Cards of equal limit keep the order of their ids. */
    public String getOrderKey() { return String.valueOf(cardAccountId); }
    /** Whether the dialog's current step lets this card be picked (ShareLimitBankCardAdapter sets it). */
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isOriginallySelected() { return originallySelected; }
    public void setOriginallySelected(boolean originallySelected) { this.originallySelected = originallySelected; }
    public boolean isOriginallyMasterCard() { return originallyMasterCard; }
    public void setOriginallyMasterCard(boolean originallyMasterCard) { this.originallyMasterCard = originallyMasterCard; }
    public boolean isBackToMasterSelection() { return backToMasterSelection; }
    public void setBackToMasterSelection(boolean backToMasterSelection) { this.backToMasterSelection = backToMasterSelection; }
}
