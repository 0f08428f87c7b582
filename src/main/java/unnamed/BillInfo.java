package unnamed;

/**
 * One JD Baitiao bill entry of an online-bank import answer ("bill_data"), tied to the card account
 * of its JD account name.
 */
public class BillInfo {
    private String currency = "CNY";
    private double amount;
    private String orderId = "";
    private int billType;
    private String actionTime = "";
    private String orderName = "";
    private String repaymentNo = "";
    private String repaymentBankName = "";
    private String refundId = "";
    private String payId = "";
    private String modifiedTime = "0";
    private long accountId;

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public int getBillType() { return billType; }
    public void setBillType(int billType) { this.billType = billType; }
    public String getActionTime() { return actionTime; }
    public void setActionTime(String actionTime) { this.actionTime = actionTime; }
    public String getOrderName() { return orderName; }
    public void setOrderName(String orderName) { this.orderName = orderName; }
    public void setRepaymentNo(String repaymentNo) { this.repaymentNo = repaymentNo; }
    public void setRepaymentBankName(String repaymentBankName) { this.repaymentBankName = repaymentBankName; }
    public void setRefundId(String refundId) { this.refundId = refundId; }
    public void setPayId(String payId) { this.payId = payId; }
    public String getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(String modifiedTime) { this.modifiedTime = modifiedTime; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
}
