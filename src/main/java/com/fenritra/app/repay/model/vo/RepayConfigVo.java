package com.fenritra.app.repay.model.vo;

/** Repay limits of the repay server (least amount, repays a month) and its fee rule. */
public class RepayConfigVo {

    private double minAmountLimit;
    private int repayCountLimit;
    private RepayFeeInfo repayFeeInfo;

    public double getMinAmountLimit() { return minAmountLimit; }
    public void setMinAmountLimit(double minAmountLimit) { this.minAmountLimit = minAmountLimit; }
    public int getRepayCountLimit() { return repayCountLimit; }
    public void setRepayCountLimit(int repayCountLimit) { this.repayCountLimit = repayCountLimit; }
    public RepayFeeInfo getRepayFeeInfo() { return repayFeeInfo; }
    public void setRepayFeeInfo(RepayFeeInfo repayFeeInfo) { this.repayFeeInfo = repayFeeInfo; }

    /** The fee: isSelf 1 when the user pays it, the fee rate, and the notice shown with it. */
    public static class RepayFeeInfo {
        private int isSelf;
        private double repayFee;
        private String notice;

        public int getIsSelf() { return isSelf; }
        public void setIsSelf(int isSelf) { this.isSelf = isSelf; }
        public double getRepayFee() { return repayFee; }
        public void setRepayFee(double repayFee) { this.repayFee = repayFee; }
        public String getNotice() { return notice; }
        public void setNotice(String notice) { this.notice = notice; }
    }
}
