package com.fenritra.base.vendor.download;

/** One file to download (DownloadCenter): its url and how the download notification names it. */
public class DownloadRequest {

    private final String url;
    private String title;
    private String description;
    private boolean notificationVisible;
    private String saveDir;
    private String fileName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isNotificationVisible() {
        return notificationVisible;
    }

    public void setNotificationVisible(boolean notificationVisible) {
        this.notificationVisible = notificationVisible;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setShowNotification(boolean showNotification) {
        this.notificationVisible = showNotification;
    }
}
