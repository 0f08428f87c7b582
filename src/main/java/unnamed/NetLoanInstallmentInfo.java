/*
 * Holds a set of loan installment values as plain serializable data: counts and indexes,
 * principal, interest, paid, unpaid and remaining amounts, an overdue fee, dates kept as strings,
 * a repay status code and two nested objects. Fields are public, and most also have plain
 * accessors that store and return values with no checks, so both routes change the same state.
 */
package unnamed;

import java.io.Serializable;

/**
 * Being Serializable, every non-transient field value must be serializable too, including the
 * LoanDetail and LoanInfo objects. Since the class declares no serialVersionUID, its serialization
 * identity is computed from the class shape, so adding, removing or retyping fields stops older
 * serialized copies from reading back.
 */
public class NetLoanInstallmentInfo implements Serializable {
    /**
     * No field is validated or derived from another: counts, periods and amounts are whatever the
     * producer stored, and a fresh object holds zeros and nulls.
     */
    public int count;
    public int currIndex;
    public double interestAmount;
    public double principalAmount;
    public String description;
    public double paidAmount;
    /**
     * finishTime and repayDate are raw strings; nothing here parses or checks their format.
     */
    public String finishTime;
    public double remainingAmount;
    public String id;
    public double remainingPrincipal;
    public double loanAmount;
    /**
     * Nested objects are held by reference and travel with this object when it is serialized.
     */
    public LoanDetail extraInfo;
    public double overdueFee;
    public double unpaidAmount;
    public double payment;
    public double interestPaid;
    public int totalPeriods;
    public String repayDate;
    public int repayStatus;
    public LoanInfo repayPlan;

    public NetLoanInstallmentInfo() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    public double getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(double interestAmount) {
        this.interestAmount = interestAmount;
    }

    public double getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(double principalAmount) {
        this.principalAmount = principalAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public double getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getRemainingPrincipal() {
        return remainingPrincipal;
    }

    public void setRemainingPrincipal(double remainingPrincipal) {
        this.remainingPrincipal = remainingPrincipal;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public LoanDetail getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(LoanDetail extraInfo) {
        this.extraInfo = extraInfo;
    }

    public double getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(double overdueFee) {
        this.overdueFee = overdueFee;
    }

    public double getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(double unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getInterestPaid() {
        return interestPaid;
    }

    public void setInterestPaid(double interestPaid) {
        this.interestPaid = interestPaid;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }

    public void setTotalPeriods(int totalPeriods) {
        this.totalPeriods = totalPeriods;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    /**
     * repayPlan can be written here but is read through the public field, as no getter is
     * declared.
     */
    public void setRepayPlan(LoanInfo repayPlan) {
        this.repayPlan = repayPlan;
    }

    /**
     * Lists ten fields and leaves out the interest, principal, paid, unpaid and remaining amounts,
     * totalPeriods and both nested objects. Null strings show as 'null' inside quotes, for example
     * repayDate='null'.
     */
    @Override
    public String toString() {
        return "NetLoanInstallmentInfo{" +
                "repayDate='" + repayDate + '\'' +
                ", payment=" + payment +
                ", repayStatus=" + repayStatus +
                ", id='" + id + '\'' +
                ", currIndex=" + currIndex +
                ", description='" + description + '\'' +
                ", loanAmount=" + loanAmount +
                ", finishTime='" + finishTime + '\'' +
                ", overdueFee=" + overdueFee +
                ", count=" + count +
                '}';
    }
}
