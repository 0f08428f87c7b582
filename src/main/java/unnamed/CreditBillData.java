package unnamed;

import java.math.BigDecimal;

/**
 * One monthly bill of a card (a row of t_import_source_monthly_creditcard_bill). The import
 * engines name some fields differently from the table; those names are kept as aliases of the
 * table's fields.
 */
public class CreditBillData {
    private long fid;
    private String bankName;
    private String lastDigitsOfCardNumber;
    private String currency;
    private long accountId;
    private long currentPeriodBeginDateTime;
    private long currentPeriodEndDateTime;
    private BigDecimal currentBalance = BigDecimal.ZERO;
    private BigDecimal minPayment = BigDecimal.ZERO;
    private BigDecimal adjustAmount = BigDecimal.ZERO;
    private int pointsEarned;
    private int availablePoints;
    private int sourceType;
    private String sourceKey;
    private String originalSourceKey;
    private String importHistorySourceKey;
    private BigDecimal newCharges;
    private BigDecimal newSurplusPayment;

    public long getFid() { return fid; }
    public void setFid(long fid) { this.fid = fid; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getLastDigitsOfCardNumber() { return lastDigitsOfCardNumber; }
    public void setLastDigitsOfCardNumber(String lastDigitsOfCardNumber) { this.lastDigitsOfCardNumber = lastDigitsOfCardNumber; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getCurrentPeriodBeginDateTime() { return currentPeriodBeginDateTime; }
    public void setCurrentPeriodBeginDateTime(long time) { this.currentPeriodBeginDateTime = time; }
    public long getCurrentPeriodEndDateTime() { return currentPeriodEndDateTime; }
    public void setCurrentPeriodEndDateTime(long time) { this.currentPeriodEndDateTime = time; }
    public BigDecimal getCurrentBalance() { return currentBalance; }
    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }
    public BigDecimal getMinPayment() { return minPayment; }
    public void setMinPayment(BigDecimal minPayment) { this.minPayment = minPayment; }
    public BigDecimal getAdjustAmount() { return adjustAmount; }
    public void setAdjustAmount(BigDecimal adjustAmount) { this.adjustAmount = adjustAmount; }
    public int getPointsEarned() { return pointsEarned; }
    public void setPointsEarned(int pointsEarned) { this.pointsEarned = pointsEarned; }
    public int getAvailablePoints() { return availablePoints; }
    public void setAvailablePoints(int availablePoints) { this.availablePoints = availablePoints; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
    public String getSourceKey() { return sourceKey; }
    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }
    public String getOriginalSourceKey() { return originalSourceKey; }
    public void setOriginalSourceKey(String originalSourceKey) { this.originalSourceKey = originalSourceKey; }
    public String getImportHistorySourceKey() { return importHistorySourceKey; }
    public void setImportHistorySourceKey(String key) { this.importHistorySourceKey = key; }
    public BigDecimal getNewCharges() { return newCharges; }
    public void setNewCharges(BigDecimal newCharges) { this.newCharges = newCharges; }
    public BigDecimal getNewSurplusPayment() { return newSurplusPayment; }
    public void setNewSurplusPayment(BigDecimal newSurplusPayment) { this.newSurplusPayment = newSurplusPayment; }

    // The import engines' names for the same fields.
    public String getLast4CardNum() { return lastDigitsOfCardNumber; }
    public void setLast4CardNum(String last4CardNum) { this.lastDigitsOfCardNumber = last4CardNum; }
    public void setCardNum(String cardNum) { this.lastDigitsOfCardNumber = cardNum; }
    public long getCardAccountId() { return accountId; }
    public void setCardAccountId(long cardAccountId) { this.accountId = cardAccountId; }
    public BigDecimal getAdjustment() { return adjustAmount; }
    public void setAdjustment(BigDecimal adjustment) { this.adjustAmount = adjustment; }
    public long getStatementCycleBegin() { return currentPeriodBeginDateTime; }
    public void setStatementCycleBegin(long time) { this.currentPeriodBeginDateTime = time; }
    public long getStatementCycleEnd() { return currentPeriodEndDateTime; }
    public void setStatementCycleEnd(long time) { this.currentPeriodEndDateTime = time; }
    public int getNewPoints() { return pointsEarned; }
    public void setNewPoints(int newPoints) { this.pointsEarned = newPoints; }
    public BigDecimal getNowChargesPayment() { return newSurplusPayment; }
    public void setNowChargesPayment(BigDecimal payment) { this.newSurplusPayment = payment; }
    public void setImportHistoryKey(String key) { this.importHistorySourceKey = key; }
    public void setImportSource(int importSource) { this.sourceType = importSource; }
}
