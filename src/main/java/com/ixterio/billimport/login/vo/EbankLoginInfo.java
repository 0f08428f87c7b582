package com.ixterio.billimport.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.model.BaseLoginInfo;

/** Login state of an online-bank account; verifyType is the second check the bank asks for. */
@Keep
public class EbankLoginInfo extends BaseLoginInfo {

    @SerializedName("bank_code")
    private String bankCode = "";
    @SerializedName("verify_type")
    private String verifyType = "";

    public EbankLoginInfo() {
    }

    protected EbankLoginInfo(Parcel in) {
        super(in);
        bankCode = in.readString();
        verifyType = in.readString();
    }

    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getVerifyType() { return verifyType; }
    public void setVerifyType(String verifyType) { this.verifyType = verifyType; }

    @Override
    public String getIdentify() {
        return bankCode + super.getIdentify();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bankCode);
        dest.writeString(verifyType);
    }

    public static final Parcelable.Creator<EbankLoginInfo> CREATOR = new Parcelable.Creator<EbankLoginInfo>() {
        @Override
        public EbankLoginInfo createFromParcel(Parcel in) {
            return new EbankLoginInfo(in);
        }

        @Override
        public EbankLoginInfo[] newArray(int size) {
            return new EbankLoginInfo[size];
        }
    };
}
