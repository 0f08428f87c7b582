package com.fenritra.base.vendor.download;

/** Progress of one DownloadManager download: bytes so far and the total. */
public class DownloadInfo {
    private final DownloadRequest request;
    private int totalSize;
    private int currentSize;

    public DownloadInfo(DownloadRequest request) {
        this.request = request;
    }

    public DownloadRequest getRequest() {
        return request;
    }

    public int getTotalSize() {
        return totalSize;
    }

    void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }
}
