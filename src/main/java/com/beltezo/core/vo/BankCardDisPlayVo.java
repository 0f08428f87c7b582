package com.beltezo.core.vo;

/**
 * What credit and savings cards share in the card list.
 */
public class BankCardDisPlayVo extends CardAccountDisplayVo {
    private boolean bindEbank;
    private String abnormalCardStatus = "";
    private String totalInComing = "";
    private String monthSumIn = "";
    private String monthSumOut = "";
    private String balance = "";

    /** The key this card's detail pages are cached under (see CardViewPageGenFragmentTaskVo). */
    public String getCacheId() {
        return CardViewPageGenFragmentTaskVo.getCacheId(getCardAccountId(), getServerGroupId(), getBankCode(), getCardType());
    }

    public boolean isBindEbank() { return bindEbank; }

    public void setBindEbank(boolean bindEbank) { this.bindEbank = bindEbank; }

    public String getAbnormalCardStatus() { return abnormalCardStatus; }

    public void setAbnormalCardStatus(String abnormalCardStatus) { this.abnormalCardStatus = abnormalCardStatus; }

    public String getTotalInComing() { return totalInComing; }

    public void setTotalInComing(String totalInComing) { this.totalInComing = totalInComing; }

    public String getMonthSumIn() { return monthSumIn; }

    public void setMonthSumIn(String monthSumIn) { this.monthSumIn = monthSumIn; }

    public String getMonthSumOut() { return monthSumOut; }

    public void setMonthSumOut(String monthSumOut) { this.monthSumOut = monthSumOut; }

    public String getBalance() { return balance; }

    public void setBalance(String balance) { this.balance = balance; }
}
