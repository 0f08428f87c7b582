package unnamed;

import java.util.Date;

/**
 * One repay bill of a cycle reminder (t_cycle_repay_bill), with its template's name and icon order.
 */
public class CycleRepayBill {
    /** repayState: not marked, repaid, or a future bill still to repay. */
    public static final int STATE_NONE = 0;
    public static final int STATE_REPAID = 1;
    public static final int STATE_PENDING = 2;

    /** Repay status shown for a reminder card. */
    public static final int REPAY_STATUS_UNPAID = 0;
    public static final int REPAY_STATUS_PAID = 1;
    public static final int STATUS_UNREPAID = REPAY_STATUS_UNPAID;
    public static final int STATUS_REPAID = REPAY_STATUS_PAID;
    public static final int STATUS_OVERDUE = 2;
    public static final int STATUS_NOT_DUE = 3;

    private long fid;
    private long createTime;
    private long lastModifyTime;
    private long clientId;
    private double repayMoney;
    private int repayState;
    private Date repayTime = new Date();
    private long transTemplateClientID;
    private String templateName = "";
    private String orderedName = "";
    private int ordered;

    public long getFid() { return fid; }

    public void setFid(long fid) { this.fid = fid; }

    public long getId() { return fid; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public long getLastModifyTime() { return lastModifyTime; }

    public void setLastModifyTime(long lastModifyTime) { this.lastModifyTime = lastModifyTime; }

    public long getClientId() { return clientId; }

    public void setClientId(long clientId) { this.clientId = clientId; }

    public double getRepayMoney() { return repayMoney; }

    public void setRepayMoney(double repayMoney) { this.repayMoney = repayMoney; }

    public void setAmount(double amount) { this.repayMoney = amount; }

    public int getRepayState() { return repayState; }

    public void setRepayState(int repayState) { this.repayState = repayState; }

    public Date getRepayTime() { return repayTime; }

    public void setRepayTime(Date repayTime) { this.repayTime = repayTime; }

    public long getTransTemplateClientID() { return transTemplateClientID; }

    public void setTransTemplateClientID(long transTemplateClientID) { this.transTemplateClientID = transTemplateClientID; }

    public long getTemplateClientId() { return transTemplateClientID; }

    public void setTemplateClientId(long templateClientId) { this.transTemplateClientID = templateClientId; }

    public String getTemplateName() { return templateName; }

    public void setTemplateName(String templateName) { this.templateName = templateName; }

    public String getOrderedName() { return orderedName; }

    public void setOrderedName(String orderedName) { this.orderedName = orderedName; }

    public int getOrdered() { return ordered; }

    public void setOrdered(int ordered) { this.ordered = ordered; }
}
