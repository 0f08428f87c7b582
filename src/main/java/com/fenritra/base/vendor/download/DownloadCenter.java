package com.fenritra.base.vendor.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import unnamed.ServiceException;

/** Hands downloads to the system's download service, which saves them under Downloads. */
public class DownloadCenter {

    private static final DownloadCenter INSTANCE = new DownloadCenter();

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    /** Queues the request; returns the download id. A bad url or a missing download service throws ServiceException. */
    public long enqueue(Context context, DownloadRequest request) throws ServiceException {
        if (!URLUtil.isNetworkUrl(request.getUrl())) {
            throw new ServiceException("下载地址无效");
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            throw new ServiceException("下载服务不可用");
        }
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(request.getUrl()));
        r.setTitle(request.getTitle());
        r.setDescription(request.getDescription());
        r.setNotificationVisibility(request.isNotificationVisible()
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        r.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(request.getUrl(), null, "application/vnd.android.package-archive"));
        return manager.enqueue(r);
    }
}
