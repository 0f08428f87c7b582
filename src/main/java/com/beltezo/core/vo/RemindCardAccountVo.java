package com.beltezo.core.vo;

import unnamed.CycleRepayBill;
import unnamed.RemindSetting;

/**
 * A repay remind (t_cycle_repay_bill row of a transaction template) shown in the card list.
 */
public class RemindCardAccountVo extends CardAccountDisplayVo {
    private long templateId;
    private long repayBillId;
    private int repayCycleType;
    private String remindTypeName = "";
    private String remindHolderName = "";
    /**
     * The reminder's setting (its repeat rule and end), for the repay plan's repeated days. Not
     * kept in the main page cache (its accounts are not serializable): SpecialAccountManager.updateRemindCard
     * reads it again for a card read back from there.
     */
    private transient RemindSetting template;
    /** The repay day of this entry (a repay plan's copy for one day of the cycle). */
    private long repayTime;
    private int repayDay;
    private String repayDayStr = "";
    private int overDue;

    public RemindSetting getTemplate() { return template; }

    public void setTemplate(RemindSetting template) { this.template = template; }

    public long getRepayTime() { return repayTime; }

    public void setRepayTime(long repayTime) { this.repayTime = repayTime; }

    public int getRepayDay() { return repayDay; }

    public void setRepayDay(int repayDay) { this.repayDay = repayDay; }

    public String getRepayDayStr() { return repayDayStr; }

    public void setRepayDayStr(String repayDayStr) { this.repayDayStr = repayDayStr; }

    public int getOverDue() { return overDue; }

    public void setOverDue(int overDue) { this.overDue = overDue; }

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

    /** Stage 3 unpaid past its repay day, 2 unpaid, 1 repaid. */
    @Override
    public void calCurrentStage() {
        boolean repaid = getRepayStatus() == CycleRepayBill.REPAY_STATUS_PAID;
        if (!repaid && getRepayDayDistance() < 0) {
            setCurrentStage(3);
        } else if (!repaid) {
            setCurrentStage(2);
        } else {
            setCurrentStage(1);
        }
    }

    /** The remind holder's name with all but its last character masked, e.g. "*明". */
    public String getMaskRemindHolderName() {
        String name = remindHolderName;
        return name == null || name.length() < 2 ? name : "*" + name.substring(name.length() - 1);
    }
}
