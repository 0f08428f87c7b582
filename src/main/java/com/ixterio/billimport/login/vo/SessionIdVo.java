package com.ixterio.billimport.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the login requests: the session the bill-import server opened ("" asks for a new one).
 */
@Keep
public abstract class SessionIdVo implements Parcelable {

    @SerializedName("session_id")
    private String sessionId = "";

    public SessionIdVo() {
    }

    protected SessionIdVo(Parcel in) {
        String id = in.readString();
        sessionId = id == null ? "" : id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SessionIdVo(sessionId=" + sessionId + ")";
    }
}
