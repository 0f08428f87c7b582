package com.fenritra.base.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** The thin load progress bar at the top of a web page; it tells its listener once the page is fully loaded. */
public class WebViewHeaderLoadProgress extends ProgressBar {

    private Runnable progressListener;

    public WebViewHeaderLoadProgress(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void attachTo(WebView webView) {
        webView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public void setProgressListener(Runnable progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        if (progress >= 100 && progressListener != null) {
            progressListener.run();
        }
    }
}
