package unnamed;

import java.math.BigDecimal;

/**
 * What a new card account is made from (AccountDatabaseService.addAccount). The import engines
 * name some fields differently; those names are kept as aliases. cardAccountId is the parent card
 * account's id (-1 for a top-level card).
 */
public class CardAccountData {
    private long accountId = -1;
    private int accountType;
    private int cardType;
    private String accountName;
    private String displayName;
    private String iconName;
    private String bankName;
    private String lastDigits;
    private String originalCardNum;
    private String houseHolder;
    private String currency;
    private int repayDay;
    private int repayDayType;
    private int billDay;
    private int billDayType;
    private BigDecimal balance;
    private BigDecimal creditLimit = BigDecimal.ZERO;
    private BigDecimal cashAdvanceLimit;
    private BigDecimal cashAdvanceFee;
    private BigDecimal availableLimit;
    private int availablePoints;
    private int sourceType;
    private String sourceKey;
    private String importHistorySourceKey;
    private int subAccountType = 1;
    private double interestRate;
    private String cardAlias;
    private String cardName;
    private String cardBrand;
    private String cardIssuer;
    private int openStatus;
    private int cardStatus;
    private long syncVersion;
    private long serverGroupId;

    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public int getAccountType() { return accountType; }
    public void setAccountType(int accountType) { this.accountType = accountType; }
    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getIconName() { return iconName; }
    public void setIconName(String iconName) { this.iconName = iconName; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getLastDigits() { return lastDigits; }
    public void setLastDigits(String lastDigits) { this.lastDigits = lastDigits; }
    public String getOriginalCardNum() { return originalCardNum; }
    public void setOriginalCardNum(String originalCardNum) { this.originalCardNum = originalCardNum; }
    public String getHouseHolder() { return houseHolder; }
    public void setHouseHolder(String houseHolder) { this.houseHolder = houseHolder; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public int getRepayDay() { return repayDay; }
    public void setRepayDay(int repayDay) { this.repayDay = repayDay; }
    public int getRepayDayType() { return repayDayType; }
    public void setRepayDayType(int repayDayType) { this.repayDayType = repayDayType; }
    public int getBillDay() { return billDay; }
    public void setBillDay(int billDay) { this.billDay = billDay; }
    public int getBillDayType() { return billDayType; }
    public void setBillDayType(int billDayType) { this.billDayType = billDayType; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public BigDecimal getCreditLimit() { return creditLimit; }
    public void setCreditLimit(BigDecimal creditLimit) { this.creditLimit = creditLimit; }
    public BigDecimal getCashAdvanceLimit() { return cashAdvanceLimit; }
    public void setCashAdvanceLimit(BigDecimal cashAdvanceLimit) { this.cashAdvanceLimit = cashAdvanceLimit; }
    public BigDecimal getCashAdvanceFee() { return cashAdvanceFee; }
    public void setCashAdvanceFee(BigDecimal cashAdvanceFee) { this.cashAdvanceFee = cashAdvanceFee; }
    public BigDecimal getAvailableLimit() { return availableLimit; }
    public void setAvailableLimit(BigDecimal availableLimit) { this.availableLimit = availableLimit; }
    public int getAvailablePoints() { return availablePoints; }
    public void setAvailablePoints(int availablePoints) { this.availablePoints = availablePoints; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
    public String getSourceKey() { return sourceKey; }
    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }
    public String getImportHistorySourceKey() { return importHistorySourceKey; }
    public void setImportHistorySourceKey(String key) { this.importHistorySourceKey = key; }
    public int getSubAccountType() { return subAccountType; }
    public void setSubAccountType(int subAccountType) { this.subAccountType = subAccountType; }
    public double getInterestRate() { return interestRate; }
    public void setInterestRate(double interestRate) { this.interestRate = interestRate; }
    public String getCardAlias() { return cardAlias; }
    public void setCardAlias(String cardAlias) { this.cardAlias = cardAlias; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getCardBrand() { return cardBrand; }
    public void setCardBrand(String cardBrand) { this.cardBrand = cardBrand; }
    public String getCardIssuer() { return cardIssuer; }
    public void setCardIssuer(String cardIssuer) { this.cardIssuer = cardIssuer; }
    public int getOpenStatus() { return openStatus; }
    public void setOpenStatus(int openStatus) { this.openStatus = openStatus; }
    public int getCardStatus() { return cardStatus; }
    public void setCardStatus(int cardStatus) { this.cardStatus = cardStatus; }
    public long getSyncVersion() { return syncVersion; }
    public void setSyncVersion(long syncVersion) { this.syncVersion = syncVersion; }
    public long getServerGroupId() { return serverGroupId; }
    public void setServerGroupId(long serverGroupId) { this.serverGroupId = serverGroupId; }

    /** The card type picks the account group (AccountGroup.generateGroupId). */
    public int getGroupKey() { return cardType; }

    // The import engines' names for the same fields.
    public String getLast4CardNum() { return lastDigits; }
    public void setLast4CardNum(String last4CardNum) { this.lastDigits = last4CardNum; }
    public void setCardNum(String cardNum) { this.lastDigits = cardNum; }
    public String getOriginalCompleteCardNum() { return originalCardNum; }
    public void setOriginalCompleteCardNum(String cardNum) { this.originalCardNum = cardNum; }
    public void setAccount(String account) { this.originalCardNum = account; }
    public BigDecimal getCashCreditLimit() { return cashAdvanceLimit; }
    public void setCashCreditLimit(BigDecimal limit) { this.cashAdvanceLimit = limit; }
    public long getCardAccountId() { return accountId; }
    public void setCardAccountId(long cardAccountId) { this.accountId = cardAccountId; }
    public int getStatus() { return cardStatus; }
    public void setStatus(int status) { this.cardStatus = status; }
    public void setImportHistoryKey(String key) { this.importHistorySourceKey = key; }
    public void setImportSource(int importSource) { this.sourceType = importSource; }
}
