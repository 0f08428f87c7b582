package com.beltezo.core.vo;

/**
 * A repay remind (t_cycle_repay_bill row of a transaction template) shown in the card list.
 */
public class RemindCardAccountVo extends CardAccountDisplayVo {
    private long templateId;
    private long repayBillId;
    private int repayCycleType;
    private String remindTypeName = "";
    private String remindHolderName = "";

    public long getTemplateId() { return templateId; }

    public void setTemplateId(long templateId) { this.templateId = templateId; }

    public long getRepayBillId() { return repayBillId; }

    public void setRepayBillId(long repayBillId) { this.repayBillId = repayBillId; }

    public int getRepayCycleType() { return repayCycleType; }

    public void setRepayCycleType(int repayCycleType) { this.repayCycleType = repayCycleType; }

    public String getRemindTypeName() { return remindTypeName; }

    public void setRemindTypeName(String remindTypeName) { this.remindTypeName = remindTypeName; }

    public String getRemindHolderName() { return remindHolderName; }

    public void setRemindHolderName(String remindHolderName) { this.remindHolderName = remindHolderName; }

    /** The remind holder's name with all but its last character masked, e.g. "*明". */
    public String getMaskRemindHolderName() {
        String name = remindHolderName;
        return name == null || name.length() < 2 ? name : "*" + name.substring(name.length() - 1);
    }
}
