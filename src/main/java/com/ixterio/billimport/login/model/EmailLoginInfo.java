package com.ixterio.billimport.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** Login state of a bill mailbox. */
@Keep
public class EmailLoginInfo extends BaseLoginInfo {

    public EmailLoginInfo() {
    }

    protected EmailLoginInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EmailLoginInfo> CREATOR = new Parcelable.Creator<EmailLoginInfo>() {
        @Override
        public EmailLoginInfo createFromParcel(Parcel in) {
            return new EmailLoginInfo(in);
        }

        @Override
        public EmailLoginInfo[] newArray(int size) {
            return new EmailLoginInfo[size];
        }
    };
}
