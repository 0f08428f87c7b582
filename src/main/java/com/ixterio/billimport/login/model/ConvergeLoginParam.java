package com.ixterio.billimport.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.vo.BaseLoginInfoVo;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;
import com.ixterio.billimport.login.vo.EmailLoginInfoVo;
import com.ixterio.billimport.login.vo.SessionIdVo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetLoanNotFoundException;

/**
 * A bill-import login request: the online-bank and mailbox accounts to log in. type is 1 for
 * mail only, 2 for bank only, 3 for both.
 */
@Keep
public class ConvergeLoginParam extends SessionIdVo {

    @SerializedName("ebank_info")
    private List<EbankLoginInfoVo> ebankInfo = new ArrayList<>();
    @SerializedName("email_info")
    private List<EmailLoginInfoVo> emailInfo = new ArrayList<>();
    private int type;
    private String source = "";
    @SerializedName("resource_key")
    private String resourceKey = "";
    private boolean refresh;
    private transient long startImportTime = System.currentTimeMillis();

    public ConvergeLoginParam() {
    }

    protected ConvergeLoginParam(Parcel in) {
        super(in);
        in.readTypedList(ebankInfo, EbankLoginInfoVo.CREATOR);
        in.readTypedList(emailInfo, EmailLoginInfoVo.CREATOR);
        type = in.readInt();
        source = in.readString();
        resourceKey = in.readString();
        refresh = in.readInt() == 1;
        startImportTime = in.readLong();
    }

    public static ConvergeLoginParam createFromEbankVo(EbankLoginInfoVo vo) {
        ConvergeLoginParam param = new ConvergeLoginParam();
        param.ebankInfo.add(vo);
        param.type = 2;
        return param;
    }

    public static ConvergeLoginParam createFromEmailVo(EmailLoginInfoVo vo) {
        ConvergeLoginParam param = new ConvergeLoginParam();
        param.emailInfo.add(vo);
        param.type = 1;
        return param;
    }

    public List<EbankLoginInfoVo> getEbankInfo() { return ebankInfo; }
    public void setEbankInfo(List<EbankLoginInfoVo> ebankInfo) { this.ebankInfo = ebankInfo; }
    public List<EmailLoginInfoVo> getEmailInfo() { return emailInfo; }
    public void setEmailInfo(List<EmailLoginInfoVo> emailInfo) { this.emailInfo = emailInfo; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getResourceKey() { return resourceKey; }
    public void setResourceKey(String resourceKey) { this.resourceKey = resourceKey; }
    public boolean getRefresh() { return refresh; }
    public void setRefresh(boolean refresh) { this.refresh = refresh; }
    public long getStartImportTime() { return startImportTime; }

    public boolean isEmptyAccount() {
        return ebankInfo.isEmpty() && emailInfo.isEmpty();
    }

    public boolean isImportEbankOnly() {
        return !ebankInfo.isEmpty() && emailInfo.isEmpty();
    }

    public boolean isImportEmailOnly() {
        return ebankInfo.isEmpty() && !emailInfo.isEmpty();
    }

    /** The first account's login name, bank accounts first; "" when there is none. */
    public String findAccount() {
        if (!ebankInfo.isEmpty()) {
            return ebankInfo.get(0).getLogon().getLoginName();
        }
        if (!emailInfo.isEmpty()) {
            return emailInfo.get(0).getLogon().getLoginName();
        }
        return "";
    }

    /** The first bank account's bank code; "" when there is none. */
    public String findBankCode() {
        return ebankInfo.isEmpty() ? "" : ebankInfo.get(0).getLogon().getBankCode();
    }

    public EbankLoginInfoVo findEbankVoByLoginName(BaseLoginInfo info) {
        return find(ebankInfo, info);
    }

    public EmailLoginInfoVo findEmailVoByLoginName(BaseLoginInfo info) {
        return find(emailInfo, info);
    }

    private static <T extends BaseLoginInfoVo> T find(List<T> list, BaseLoginInfo info) {
        for (T vo : list) {
            if (vo.getIdentify().equals(info.getIdentify())) {
                return vo;
            }
        }
        throw new NetLoanNotFoundException();
    }

    /** A copy with its own lists; the accounts in them are shared. */
    public ConvergeLoginParam clone() {
        ConvergeLoginParam param = new ConvergeLoginParam();
        param.setSessionId(getSessionId());
        param.ebankInfo = new ArrayList<>(ebankInfo);
        param.emailInfo = new ArrayList<>(emailInfo);
        param.type = type;
        param.source = source;
        param.resourceKey = resourceKey;
        param.refresh = refresh;
        param.startImportTime = startImportTime;
        return param;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(ebankInfo);
        dest.writeTypedList(emailInfo);
        dest.writeInt(type);
        dest.writeString(source);
        dest.writeString(resourceKey);
        dest.writeInt(refresh ? 1 : 0);
        dest.writeLong(startImportTime);
    }

    @Override
    public String toString() {
        return "ConvergeLoginParam(type=" + type + ", ebankInfo=" + ebankInfo + ", emailInfo=" + emailInfo + ") " + super.toString();
    }

    public static final Parcelable.Creator<ConvergeLoginParam> CREATOR = new Parcelable.Creator<ConvergeLoginParam>() {
        @Override
        public ConvergeLoginParam createFromParcel(Parcel in) {
            return new ConvergeLoginParam(in);
        }

        @Override
        public ConvergeLoginParam[] newArray(int size) {
            return new ConvergeLoginParam[size];
        }
    };
}
