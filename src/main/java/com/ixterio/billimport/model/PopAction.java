package com.ixterio.billimport.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/** One row of the login page's help pop window: a title (with a tag icon) that opens a url. */
@Keep
public class PopAction implements Parcelable, Serializable {

    private String title = "";
    private String url = "";
    private String tagIcon = "";
    private boolean available;

    /** Gson builds through this, so fields a response leaves out keep their defaults. */
    public PopAction() {
    }

    protected PopAction(Parcel in) {
        title = in.readString();
        url = in.readString();
        tagIcon = in.readString();
        available = in.readInt() == 1;
    }

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getTagIcon() { return tagIcon; }
    public boolean isAvailable() { return available; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(tagIcon);
        dest.writeInt(available ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PopAction> CREATOR = new Parcelable.Creator<PopAction>() {
        @Override
        public PopAction createFromParcel(Parcel in) {
            return new PopAction(in);
        }

        @Override
        public PopAction[] newArray(int size) {
            return new PopAction[size];
        }
    };
}
