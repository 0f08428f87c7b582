/*
 * Holds one month's figures: the period bounds in epoch milliseconds, cycle length, the expense,
 * income and neutral totals, three high and low values, a rounding scale and a minimum payment.
 * Every field is public and also has a plain getter and setter, so nothing is validated or
 * recomputed when a value changes. The only derived outputs are the year text of the period start
 * and a toString for logging. That log line shows each time bound twice, as raw milliseconds and
 * as formatted text.
 */
package unnamed;

import java.math.BigDecimal;

public class MonthlyFlowSummary {
    public int month;//月份
    public long monthBeginTime;//月开始时间
    public long monthEndTime;//月结束时间
    public int cycleDays;//周期天数
    /**
     * The three totals start at BigDecimal.ZERO rather than null, so toString can call toString()
     * on them and callers can add to them without a null check, unless a setter later stores null.
     */
    public BigDecimal outAmount = BigDecimal.ZERO;//总支出费用
    public BigDecimal inAmount = BigDecimal.ZERO;//总收入费用
    public BigDecimal neutralAmount = BigDecimal.ZERO;//中性费用
    /**
     * Highest, peak and lowest all start at -99999.99 instead of zero, so an untouched value is
     * distinguishable from a real zero. A minimum seeded with this value is never beaten by a
     * positive amount, for example min(-99999.99, 50) stays -99999.99.
     */
    public BigDecimal highestAmount = new BigDecimal("-99999.99");//最高额度
    public BigDecimal peakAmount = new BigDecimal("-99999.99");
    public BigDecimal lowestAmount = new BigDecimal("-99999.99");//最低额度
    public int roundingScale = 5;
    public BigDecimal minPayment = BigDecimal.ZERO;//最低还款额

    public BigDecimal getLowestAmount() {
        return lowestAmount;
    }

    public void setLowestAmount(BigDecimal lowestAmount) {
        this.lowestAmount = lowestAmount;
    }

    public BigDecimal getInAmount() {
        return inAmount;
    }

    public void setInAmount(BigDecimal inAmount) {
        this.inAmount = inAmount;
    }


    public BigDecimal getMinPayment() {
        return minPayment;
    }

    public void setMinPayment(BigDecimal minPayment) {
        this.minPayment = minPayment;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public long getMonthBeginTime() {
        return monthBeginTime;
    }

    public void setMonthBeginTime(long monthBeginTime) {
        this.monthBeginTime = monthBeginTime;
    }

    public long getMonthEndTime() {
        return monthEndTime;
    }

    public void setMonthEndTime(long monthEndTime) {
        this.monthEndTime = monthEndTime;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public BigDecimal getNeutralAmount() {
        return neutralAmount;
    }

    public void setNeutralAmount(BigDecimal neutralAmount) {
        this.neutralAmount = neutralAmount;
    }

    public BigDecimal getHighestAmount() {
        return highestAmount;
    }

    public void setHighestAmount(BigDecimal highestAmount) {
        this.highestAmount = highestAmount;
    }

    public BigDecimal getPeakAmount() {
        return peakAmount;
    }

    public void setPeakAmount(BigDecimal peakAmount) {
        this.peakAmount = peakAmount;
    }

    public BigDecimal getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(BigDecimal outAmount) {
        this.outAmount = outAmount;
    }

    public int getRoundingScale() {
        return roundingScale;
    }

    public void setRoundingScale(int roundingScale) {
        this.roundingScale = roundingScale;
    }

    /**
     * Returns only the year of monthBeginTime, as given by DateUtils.getYear, turned into text by
     * concatenation with an empty string; the month and day are not part of the result.
     */
    public String getMonthBeginTimeText() {
        int year = DateUtils.getYear(monthBeginTime);
        return year + "";
    }

    /**
     * Each time bound appears twice under the same key, first raw and then through
     * DateUtils.formatDateTimeMillis. cycleDays, the high and low values and roundingScale are
     * left out. A BigDecimal field set to null through its setter makes this throw
     * NullPointerException.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{monthBeginTime=");
        builder.append(monthBeginTime);
        builder.append(",");

        builder.append("monthBeginTime=");
        builder.append(DateUtils.formatDateTimeMillis(monthBeginTime));
        builder.append(",");

        builder.append("monthEndTime=");
        builder.append(monthEndTime);
        builder.append(",");

        builder.append("monthEndTime=");
        builder.append(DateUtils.formatDateTimeMillis(monthEndTime));
        builder.append(",");

        builder.append("month=");
        builder.append(month);
        builder.append(",");

        builder.append("outAmount=");
        builder.append(outAmount.toString());
        builder.append(",");

        builder.append("inAmount=");
        builder.append(inAmount.toString());
        builder.append(",");

        builder.append("neutralAmount=");
        builder.append(neutralAmount.toString());
        builder.append(",");

        builder.append("minPayment=");
        builder.append(minPayment.toString());
        builder.append("}");
        return builder.toString();
    }

}
