package com.fenritra.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A debit card that pays a repayment, as the repay server lists it: limits per order and per
 * day, whether it is under maintenance (abandoned, with its message), and the row it takes in
 * the card lists.
 */
public class RepaySavingCardVo implements Parcelable, Serializable {

    private long depositId;
    private String bankName;
    private String cardName;
    private String cardNum;
    private String originalCompleteCardnum;
    // "" when unknown: BankCardVo takes the holder and the phone as non-null text
    private String holderName = "";
    private String houseHolder;
    private String phoneNum = "";
    private boolean abandoned;
    private String orderLimit;
    private String dayLimit;
    private String maintainMsg;
    private long createTime;
    private int layoutType;
    private boolean choosing;
    private boolean flagE;
    private long amount;

    public RepaySavingCardVo() {
    }

    /** A row of the given layout type only (the pay-card list's "add a card" row). */
    public RepaySavingCardVo(int layoutType) {
        this.layoutType = layoutType;
    }

    protected RepaySavingCardVo(Parcel in) {
        depositId = in.readLong();
        bankName = in.readString();
        cardName = in.readString();
        cardNum = in.readString();
        originalCompleteCardnum = in.readString();
        holderName = in.readString();
        houseHolder = in.readString();
        phoneNum = in.readString();
        abandoned = in.readInt() == 1;
        orderLimit = in.readString();
        dayLimit = in.readString();
        maintainMsg = in.readString();
        createTime = in.readLong();
        layoutType = in.readInt();
        choosing = in.readInt() == 1;
        flagE = in.readInt() == 1;
        amount = in.readLong();
    }

    public long getDepositId() { return depositId; }
    public void setDepositId(long depositId) { this.depositId = depositId; }
    /** "" when the bank was not named (the bind page found none): BankCardVo takes it as non-null text. */
    public String getBankName() { return bankName == null ? "" : bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getCardNum() { return cardNum; }
    public void setCardNum(String cardNum) { this.cardNum = cardNum; }
    public String getOriginalCompleteCardnum() { return originalCompleteCardnum; }
    public void setOriginalCompleteCardnum(String originalCompleteCardnum) { this.originalCompleteCardnum = originalCompleteCardnum; }
    public String getHolderName() { return holderName; }
    public void setHolderName(String holderName) { this.holderName = holderName; }
    public String getHouseHolder() { return houseHolder; }
    public void setHouseHolder(String houseHolder) { this.houseHolder = houseHolder; }
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public boolean isAbandoned() { return abandoned; }
    public void setAbandoned(boolean abandoned) { this.abandoned = abandoned; }
    public String getOrderLimit() { return orderLimit; }
    public void setOrderLimit(String orderLimit) { this.orderLimit = orderLimit; }
    public String getDayLimit() { return dayLimit; }
    public void setDayLimit(String dayLimit) { this.dayLimit = dayLimit; }
    public String getMaintainMsg() { return maintainMsg; }
    public void setMaintainMsg(String maintainMsg) { this.maintainMsg = maintainMsg; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public int getLayoutType() { return layoutType; }
    public void setLayoutType(int layoutType) { this.layoutType = layoutType; }
    public boolean isChoosing() { return choosing; }
    public void setChoosing(boolean choosing) { this.choosing = choosing; }
    public boolean isFlagE() { return flagE; }
    public void setFlagE(boolean flagE) { this.flagE = flagE; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }

    /** The last four digits of the full card number. */
    public String getLastFourDigitalCardNum() {
        String num = originalCompleteCardnum == null ? "" : originalCompleteCardnum.replace(" ", "");
        return num.length() > 4 ? num.substring(num.length() - 4) : num;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(depositId);
        dest.writeString(bankName);
        dest.writeString(cardName);
        dest.writeString(cardNum);
        dest.writeString(originalCompleteCardnum);
        dest.writeString(holderName);
        dest.writeString(houseHolder);
        dest.writeString(phoneNum);
        dest.writeInt(abandoned ? 1 : 0);
        dest.writeString(orderLimit);
        dest.writeString(dayLimit);
        dest.writeString(maintainMsg);
        dest.writeLong(createTime);
        dest.writeInt(layoutType);
        dest.writeInt(choosing ? 1 : 0);
        dest.writeInt(flagE ? 1 : 0);
        dest.writeLong(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RepaySavingCardVo> CREATOR = new Parcelable.Creator<RepaySavingCardVo>() {
        @Override
        public RepaySavingCardVo createFromParcel(Parcel in) {
            return new RepaySavingCardVo(in);
        }

        @Override
        public RepaySavingCardVo[] newArray(int size) {
            return new RepaySavingCardVo[size];
        }
    };
}
