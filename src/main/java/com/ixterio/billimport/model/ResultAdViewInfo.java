package com.ixterio.billimport.model;

import android.view.View;
import android.view.animation.Animation;

/** The ad view the import result page shows, with the animation it starts with (may be null). */
public class ResultAdViewInfo {

    private final View resultAdView;
    private final Animation adViewAnimation;

    public ResultAdViewInfo(View resultAdView, Animation adViewAnimation) {
        this.resultAdView = resultAdView;
        this.adViewAnimation = adViewAnimation;
    }

    public View getResultAdView() {
        return resultAdView;
    }

    public Animation getAdViewAnimation() {
        return adViewAnimation;
    }
}
