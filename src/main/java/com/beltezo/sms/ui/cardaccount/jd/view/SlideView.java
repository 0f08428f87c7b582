/*
 * Renders a row whose inner content layout can be slid sideways to reveal a strip behind it, as a
 * RelativeLayout filled from a merge layout. setSlideOpened and reset drive smoothScrollTo, which
 * starts the Scroller; computeScroll then applies the Scroller's current position to contentLayout
 * on each frame until the animation ends. slideStatus records the open (2) or closed (0) state and
 * also decides in onInterceptTouchEvent whether children receive touches.
 */
package com.beltezo.sms.ui.cardaccount.jd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.beltezo.sms.pro.huawei.R;

public class SlideView extends RelativeLayout {
    public LinearLayout contentLayout;
    /**
     * Holds the reveal distance in pixels once initView or setHolderWidth has converted it from
     * dp.
     */
    public int holderWidth;
    public Scroller scroller;
    // 0 = closed, 2 = opened
    public int slideStatus;
    public int startX;
    public int startY;
    public int repayaStatus;

    public interface OnSlideListener {
    }

    /**
     * Both constructors set holderWidth to 100 before initView, so that initView converts 100 dp
     * into pixels.
     */
    public SlideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        holderWidth = 100;
        startX = 0;
        startY = 0;
        slideStatus = 0;
        repayaStatus = 0;
        initView();
    }

    public SlideView(Context context) {
        super(context);
        holderWidth = 100;
        startX = 0;
        startY = 0;
        slideStatus = 0;
        repayaStatus = 0;
        initView();
    }

    /**
     * The merge layout must contain a LinearLayout with id view_content, because every scroll and
     * setContentView call goes through contentLayout. Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at
     * density 3.0 the default 100 becomes 300 px.
     */
    public final void initView() {
        scroller = new Scroller(getContext());
        View.inflate(getContext(), R.layout.netloan_slide_view_merge, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        // holder width is given in dp
        holderWidth = Math.round(TypedValue.applyDimension(1, (float) holderWidth, getResources().getDisplayMetrics()));
    }

    public void setRepayaStatus(int status){
        repayaStatus = status;
    }

    public int getRepayaStatus() {
        return repayaStatus;
    }

    /**
     * Only the horizontal distance is animated and destY is ignored. The duration in milliseconds
     * equals the pixel distance, so opening from 0 to 300 px takes 300 ms.
     */
    public final void smoothScrollTo(int destX, int destY) {
        int scrollX = contentLayout.getScrollX();
        int i = destX - scrollX;
        scroller.startScroll(scrollX, 0, i, 0, Math.abs(i));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentLayout.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideStatus == 0 || super.onInterceptTouchEvent(event)) {
            return true;
        }
        return false;
    }

    public void setContentView(View view){
        this.contentLayout.addView(view);
    }

    public int getHolderWidth() {
        return this.holderWidth;
    }

    public int getSlideStatus() {
        return this.slideStatus;
    }

    /**
     * Does nothing, including leaving slideStatus unchanged, when the content is already at scroll
     * position 0.
     */
    public void reset(){
        if (this.contentLayout.getScrollX() != 0) {
            smoothScrollTo(0, 0);
            this.slideStatus = 0;
        }
    }

    /**
     * Converts the dp argument to pixels, the same way initView does. A row that is already open
     * keeps its old offset until the next setSlideOpened call.
     */
    public void setHolderWidth(int holderWidth){
        this.holderWidth = Math.round(TypedValue.applyDimension(1, (float) holderWidth, getResources().getDisplayMetrics()));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
    }

    /**
     * The status is updated as soon as the animation starts, not when it finishes.
     */
    public void setSlideOpened(boolean opened) {
        if (opened) {
            smoothScrollTo(this.holderWidth, 0);
            this.slideStatus = 2;
        } else {
            smoothScrollTo(0, 0);
            this.slideStatus = 0;
        }
    }

    public void setSlideStatus(int slideStatus) {
        this.slideStatus = slideStatus;
    }
}
