package com.fenritra.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A credit card as the repay and bank-card pages show it (built by the main app from its card
 * account): holder, number, amounts as text, bill and repay days. itemType 1 and 2 mark the
 * list's built-in rows.
 */
public class CreditCardInfoVo implements Parcelable, Serializable {

    private int itemType;
    private long cardId;
    private long cardAccountId;
    private String bankName;
    private String cardName;
    private String annualCardName;
    private String cardNum;
    private String originalCompleteCardnum;
    private String lastDigitsOfCardNumber;
    private String houseHolder;
    private String holderName;
    private boolean flagE;
    private long amount;
    private String realNeedPayment;
    private String monthMinPayment;
    private String feeAmount;
    private String feeMoney;
    private int accountType;
    private int billDayState;
    private boolean todayBillDay;
    private int daysBeforeBillDay;
    private long billDayTime;
    private boolean currentMonth;
    private int billDay;
    private int showDay;
    private int repaymentDay;
    private int repayDayType;

    public CreditCardInfoVo() {
    }

    public CreditCardInfoVo(byte itemType) {
        this.itemType = itemType;
    }

    protected CreditCardInfoVo(Parcel in) {
        itemType = in.readInt();
        cardId = in.readLong();
        cardAccountId = in.readLong();
        bankName = in.readString();
        cardName = in.readString();
        annualCardName = in.readString();
        cardNum = in.readString();
        originalCompleteCardnum = in.readString();
        lastDigitsOfCardNumber = in.readString();
        houseHolder = in.readString();
        holderName = in.readString();
        flagE = in.readInt() == 1;
        amount = in.readLong();
        realNeedPayment = in.readString();
        monthMinPayment = in.readString();
        feeAmount = in.readString();
        feeMoney = in.readString();
        accountType = in.readInt();
        billDayState = in.readInt();
        todayBillDay = in.readInt() == 1;
        daysBeforeBillDay = in.readInt();
        billDayTime = in.readLong();
        currentMonth = in.readInt() == 1;
        billDay = in.readInt();
        showDay = in.readInt();
        repaymentDay = in.readInt();
        repayDayType = in.readInt();
    }

    public int getItemType() { return itemType; }
    public long getCardId() { return cardId; }
    public void setCardId(long cardId) { this.cardId = cardId; }
    public long getCardAccountId() { return cardAccountId; }
    public void setCardAccountId(long cardAccountId) { this.cardAccountId = cardAccountId; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getAnnualCardName() { return annualCardName; }
    public void setAnnualCardName(String annualCardName) { this.annualCardName = annualCardName; }
    public String getCardNum() { return cardNum; }
    public void setCardNum(String cardNum) { this.cardNum = cardNum; }
    public String getOriginalCompleteCardnum() { return originalCompleteCardnum; }
    public void setOriginalCompleteCardnum(String originalCompleteCardnum) { this.originalCompleteCardnum = originalCompleteCardnum; }
    public String getLastDigitsOfCardNumber() { return lastDigitsOfCardNumber; }
    public void setLastDigitsOfCardNumber(String lastDigitsOfCardNumber) { this.lastDigitsOfCardNumber = lastDigitsOfCardNumber; }
    public String getHouseHolder() { return houseHolder; }
    public void setHouseHolder(String houseHolder) { this.houseHolder = houseHolder; }
    public String getHolderName() { return holderName; }
    public void setHolderName(String holderName) { this.holderName = holderName; }
    public boolean isFlagE() { return flagE; }
    public void setFlagE(boolean flagE) { this.flagE = flagE; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public String getRealNeedPayment() { return realNeedPayment; }
    public void setRealNeedPayment(String realNeedPayment) { this.realNeedPayment = realNeedPayment; }
    public String getMonthMinPayment() { return monthMinPayment; }
    public void setMonthMinPayment(String monthMinPayment) { this.monthMinPayment = monthMinPayment; }
    public String getFeeAmount() { return feeAmount; }
    public void setFeeAmount(String feeAmount) { this.feeAmount = feeAmount; }
    public String getFeeMoney() { return feeMoney; }
    public void setFeeMoney(String feeMoney) { this.feeMoney = feeMoney; }
    public int getAccountType() { return accountType; }
    public void setAccountType(int accountType) { this.accountType = accountType; }
    public int getBillDayState() { return billDayState; }
    public void setBillDayState(int billDayState) { this.billDayState = billDayState; }
    public boolean isTodayBillDay() { return todayBillDay; }
    public void setTodayBillDay(boolean todayBillDay) { this.todayBillDay = todayBillDay; }
    public int getDaysBeforeBillDay() { return daysBeforeBillDay; }
    public void setDaysBeforeBillDay(int daysBeforeBillDay) { this.daysBeforeBillDay = daysBeforeBillDay; }
    public long getBillDayTime() { return billDayTime; }
    public void setBillDayTime(long billDayTime) { this.billDayTime = billDayTime; }
    public boolean isCurrentMonth() { return currentMonth; }
    public void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }
    public int getBillDay() { return billDay; }
    public void setBillDay(int billDay) { this.billDay = billDay; }
    public int getShowDay() { return showDay; }
    public void setShowDay(int showDay) { this.showDay = showDay; }
    public int getRepaymentDay() { return repaymentDay; }
    public void setRepaymentDay(int repaymentDay) { this.repaymentDay = repaymentDay; }
    public int getRepayDayType() { return repayDayType; }
    public void setRepayDayType(int repayDayType) { this.repayDayType = repayDayType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeLong(cardId);
        dest.writeLong(cardAccountId);
        dest.writeString(bankName);
        dest.writeString(cardName);
        dest.writeString(annualCardName);
        dest.writeString(cardNum);
        dest.writeString(originalCompleteCardnum);
        dest.writeString(lastDigitsOfCardNumber);
        dest.writeString(houseHolder);
        dest.writeString(holderName);
        dest.writeInt(flagE ? 1 : 0);
        dest.writeLong(amount);
        dest.writeString(realNeedPayment);
        dest.writeString(monthMinPayment);
        dest.writeString(feeAmount);
        dest.writeString(feeMoney);
        dest.writeInt(accountType);
        dest.writeInt(billDayState);
        dest.writeInt(todayBillDay ? 1 : 0);
        dest.writeInt(daysBeforeBillDay);
        dest.writeLong(billDayTime);
        dest.writeInt(currentMonth ? 1 : 0);
        dest.writeInt(billDay);
        dest.writeInt(showDay);
        dest.writeInt(repaymentDay);
        dest.writeInt(repayDayType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CreditCardInfoVo> CREATOR = new Parcelable.Creator<CreditCardInfoVo>() {
        @Override
        public CreditCardInfoVo createFromParcel(Parcel in) {
            return new CreditCardInfoVo(in);
        }

        @Override
        public CreditCardInfoVo[] newArray(int size) {
            return new CreditCardInfoVo[size];
        }
    };
}
