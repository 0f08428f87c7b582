package unnamed;

/**
 * A savings card with its balance, as the repay and bank-card pages list it.
 */
public class AccountBalanceVo {
    public String bankName = "";
    public String houseHolder = "";
    public String originCardNum = "";
    public String lastFourCardNum = "";
    public String annualCardName = "";
    public long amount;
    /** The card's balance as last imported ("0.00" when empty), and when it was updated (ms). */
    public String balance = "";
    public long updateTime;
    public int typeId;
    public long cardAccountId;

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getHouseHolder() { return houseHolder; }

    public void setHouseHolder(String houseHolder) { this.houseHolder = houseHolder; }

    public String getOriginCardNum() { return originCardNum; }

    public void setOriginCardNum(String originCardNum) { this.originCardNum = originCardNum; }

    public String getLastFourCardNum() { return lastFourCardNum; }

    public void setLastFourCardNum(String lastFourCardNum) { this.lastFourCardNum = lastFourCardNum; }

    public String getAnnualCardName() { return annualCardName; }

    public void setAnnualCardName(String annualCardName) { this.annualCardName = annualCardName; }

    public long getAmount() { return amount; }

    public String getBalance() { return balance; }

    public void setBalance(String balance) { this.balance = balance; }

    public long getUpdateTime() { return updateTime; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public void setAmount(long amount) { this.amount = amount; }

    public void setTypeId(int typeId) { this.typeId = typeId; }

    public void setCardAccountId(long cardAccountId) { this.cardAccountId = cardAccountId; }
}
