package com.fenritra.base.vendor.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ServiceException;

/**
 * Downloads a file into the request's save dir on a background thread and reports start,
 * progress, success and failure on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, final DownloadRequest request, final DownloadListener listener) throws ServiceException {
        if (!URLUtil.isNetworkUrl(request.getUrl())) {
            throw new ServiceException("下载地址无效");
        }
        final DownloadInfo info = new DownloadInfo(request);
        new Thread(() -> {
            File target = new File(request.getSaveDir(), request.getFileName());
            File part = new File(target.getPath() + ".tmp");
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                info.setTotalSize(conn.getContentLength());
                mainHandler.post(() -> listener.onStart(info));
                target.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    int done = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final int current = done;
                        mainHandler.post(() -> {
                            info.setCurrentSize(current);
                            listener.onProgress(info);
                        });
                    }
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("rename failed");
                }
                mainHandler.post(() -> listener.onSuccess(info));
            } catch (Exception e) {
                part.delete();
                mainHandler.post(() -> listener.onFailure(info));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "download").start();
    }

    public abstract static class DownloadListener {
        public void onStart(DownloadInfo downloadInfo) {
        }

        public void onProgress(DownloadInfo downloadInfo) {
        }

        public abstract void onSuccess(DownloadInfo downloadInfo);

        public void onFailure(DownloadInfo downloadInfo) {
        }
    }
}
