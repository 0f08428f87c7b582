package com.beltezo.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One skin: an entry of the server's theme list or the record of a skin package on the device
 * (SkinEngine keeps these through SkinFileDao). storageState and md5 say how the package is kept
 * on the device; status 2 or 3 means it is downloaded; using marks the skin in use. The package's
 * file name is its local path: SkinEngine matches kept records by getFileName, a download is saved
 * with setLocalPath.
 */
public class SkinFileInfo implements Parcelable {
    private String skinId;
    private String title;
    private String category;
    private int type;
    private int status;
    private int style;
    private boolean using;
    private boolean online;
    private String localPath;
    private int storageState;
    private String md5;
    private String[] previews;
    private String[] previewUrls;
    private String thumbnailUrl;
    private int versionCode;
    private String downloadUrl;
    private String flagUrl;
    private String shareDesc;
    private String shareImageUrl;
    private String shareUrl;
    private long size;

    public SkinFileInfo() {
    }

    /**
     * Reads a theme-list entry, or a package's skin_profile.json, whose fields sit in its
     * "SkinProfile" object; null for an answer that names no skin (the server's not-found answer).
     */
    public static SkinFileInfo fromJson(JSONObject json) {
        JSONObject o = json.has("SkinProfile") ? json.optJSONObject("SkinProfile") : json;
        if (!o.has("skinId")) {
            return null;
        }
        SkinFileInfo info = new SkinFileInfo();
        info.skinId = o.optString("skinId");
        info.title = o.optString("title");
        info.category = o.optString("category");
        info.type = o.optInt("type");
        info.status = o.optInt("status");
        info.style = o.optInt("style");
        info.previews = strings(o.optJSONArray("previews"));
        info.previewUrls = strings(o.optJSONArray("previewUrls"));
        info.thumbnailUrl = o.optString("thumbnailUrl");
        info.versionCode = o.optInt("versionCode");
        info.downloadUrl = o.optString("downloadUrl");
        info.flagUrl = o.optString("flagUrl");
        info.shareDesc = o.optString("shareDesc");
        info.shareImageUrl = o.optString("shareImageUrl");
        info.shareUrl = o.optString("shareUrl");
        info.size = o.optLong("size");
        return info;
    }

    private static String[] strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    public SkinFileInfo copy() {
        SkinFileInfo copy = new SkinFileInfo();
        copy.skinId = skinId;
        copy.title = title;
        copy.category = category;
        copy.type = type;
        copy.status = status;
        copy.style = style;
        copy.using = using;
        copy.online = online;
        copy.localPath = localPath;
        copy.storageState = storageState;
        copy.md5 = md5;
        copy.previews = previews;
        copy.previewUrls = previewUrls;
        copy.thumbnailUrl = thumbnailUrl;
        copy.versionCode = versionCode;
        copy.downloadUrl = downloadUrl;
        copy.flagUrl = flagUrl;
        copy.shareDesc = shareDesc;
        copy.shareImageUrl = shareImageUrl;
        copy.shareUrl = shareUrl;
        copy.size = size;
        return copy;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return localPath;
    }

    public void setFileName(String fileName) {
        this.localPath = fileName;
    }

    public int getStorageState() {
        return storageState;
    }

    public void setStorageState(int storageState) {
        this.storageState = storageState;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String[] getPreviews() {
        return previews;
    }

    public void setPreviews(String[] previews) {
        this.previews = previews;
    }

    public String[] getPreviewUrls() {
        return previewUrls;
    }

    public void setPreviewUrls(String[] previewUrls) {
        this.previewUrls = previewUrls;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    protected SkinFileInfo(Parcel in) {
        skinId = in.readString();
        title = in.readString();
        category = in.readString();
        type = in.readInt();
        status = in.readInt();
        style = in.readInt();
        using = in.readInt() != 0;
        online = in.readInt() != 0;
        localPath = in.readString();
        storageState = in.readInt();
        md5 = in.readString();
        previews = in.createStringArray();
        previewUrls = in.createStringArray();
        thumbnailUrl = in.readString();
        versionCode = in.readInt();
        downloadUrl = in.readString();
        flagUrl = in.readString();
        shareDesc = in.readString();
        shareImageUrl = in.readString();
        shareUrl = in.readString();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skinId);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(style);
        dest.writeInt(using ? 1 : 0);
        dest.writeInt(online ? 1 : 0);
        dest.writeString(localPath);
        dest.writeInt(storageState);
        dest.writeString(md5);
        dest.writeStringArray(previews);
        dest.writeStringArray(previewUrls);
        dest.writeString(thumbnailUrl);
        dest.writeInt(versionCode);
        dest.writeString(downloadUrl);
        dest.writeString(flagUrl);
        dest.writeString(shareDesc);
        dest.writeString(shareImageUrl);
        dest.writeString(shareUrl);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkinFileInfo> CREATOR = new Creator<SkinFileInfo>() {
        @Override
        public SkinFileInfo createFromParcel(Parcel in) {
            return new SkinFileInfo(in);
        }

        @Override
        public SkinFileInfo[] newArray(int size) {
            return new SkinFileInfo[size];
        }
    };
}
