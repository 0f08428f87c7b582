package com.beltezo.sms.widget.pulltorefresh;

/**
 * The labels of a PullToRefreshBase header, one per state; the header shows the label of the
 * current state.
 */
public class LoadingLayoutProxy {
    CharSequence pullLabel;
    CharSequence releaseLabel;
    CharSequence refreshingLabel;

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }
}
