/*
 * Holds the floating badge's content: a rounded background, a message text and a progress text,
 * switched between collapsed and expanded. updateLayout sets the expanded flag, sizes the message
 * container, then animates the background. The start and end callbacks of that animation switch
 * text and progress visibility, resize this view, notify the OpenStateListener and, when
 * autoCollapse is on, schedule collapseTask. rowHeight and expandedRowHeight are static, so all
 * instances and FloatViewRoundRectBgView share the last values set.
 */
package com.beltezo.sms.widget.menu.swichable;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.fenritra.base.widget.ProgressTextView;
import com.beltezo.sms.pro.huawei.R;

import unnamed.AppContextHolder;
import unnamed.DimensionUtil;
import unnamed.RefreshEngine;
import unnamed.SkinEngine;
import unnamed.TLogWrapper;

/**
 * @see FloatViewLayout
 */
public class SwitchFloatView extends FrameLayout {

    public int collapsedWidth = 0;
    public int hiddenWidth = 0;
    public int expandedWidth = 0;
    public int lineCount = 0;
    /**
     * Shared by every instance and read by FloatViewRoundRectBgView.onMeasure.
     */
    public static int rowHeight, expandedRowHeight;

    public OpenStateListener openListener;
    public boolean animating = false;
    public boolean autoCollapse = false;
    public boolean expanded = false;

    public FloatViewRoundRectBgView bgView;
    public ProgressTextView progressTextView;
    public SwitchViewTextView messageTextView;
    public Handler handler;
    public Runnable collapseTask;

    public interface OpenStateListener {

        void open();

        void close();

    }

    /**
     * initExpanded picks the background's default width before the first draw.
     */
    public SwitchFloatView(@NonNull Context context, boolean initExpanded) {
        super(context);
        initViews();
        expanded = initExpanded;
        if (expanded) {
            bgView.setDefaultWidth(expandedWidth);
        } else {
            bgView.setDefaultWidth(collapsedWidth);
        }
    }

    public SwitchFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SwitchFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 重置悬浮球内容 恢复为默认状态
     */
    public int resetToDefault() {
        // Hides and clears the message, sets the background's right edge to collapsedWidth without
        // animation, and, if expanded, animates the height to lineCount rows; it returns that
        // count.
        getRefreshSwitchTextView().setVisibility(GONE);
        getRefreshSwitchTextView().reset();
        setOverBgViewWidth(collapsedWidth);
        updateLineCount();
        if (expanded) {
            animateHeight(lineCount);
        }
        return lineCount;
    }

    /**
     * Adds 0.5 then truncates. For example, 60dp at density 2.75 gives 165.5, so 165; -20dp at
     * density 3 gives -59.5, so -59, because truncation goes toward zero.
     */
    public static int dpToPx(Context mcontext, double dpValue) {
        final float scale = mcontext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final void initViews() {
        collapsedWidth = dpToPx(getContext(), 60);
        expandedWidth = dpToPx(getContext(), 220);
        hiddenWidth = dpToPx(getContext(), 40);
        rowHeight = DimensionUtil.dpToPx(AppContextHolder.getContext(), 27);
        expandedRowHeight = DimensionUtil.dipToPx(AppContextHolder.getContext(), 33.75);
        // The layout must be inflated before the lookups; the casts require the listed ids to have
        // these view types.
        View.inflate(getContext(), R.layout.switch_floatview_layout, this);

        bgView = (FloatViewRoundRectBgView) findViewById(R.id.over_bg);
        messageTextView = (SwitchViewTextView) findViewById(R.id.message_refresh);
        progressTextView = (ProgressTextView) findViewById(R.id.progress_tv);
        collapseTask = new Runnable() {
            @Override
            public void run() {
                updateLayout(false);
            }
        };

        // Runs after bgView is assigned, so the skin colour reaches the background.
        applySkin();
    }

    public SwitchViewTextView getRefreshSwitchTextView() {
        return messageTextView;
    }

    public ProgressTextView getProgressTv() {
        return progressTextView;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        updateLayout(true);
    }

    public void collapse() {
        updateLayout(false);
    }

    /**
     * The count is 1 when the message view has text and 0 otherwise.
     */
    public final void updateLineCount() {
        lineCount = 0;
        if (messageTextView.getText() != null) {
            lineCount++;
        }
    }

    public void applySkin() {
        SkinInfo info = SkinEngine.getInstance().getCurrentSkin();
        if (info != null) {
            int color = info.getOneKeyBtnBgColor();
            if (bgView != null) {
                bgView.setBgColor(color);
            }
        }
    }

    /**
     * expanded is set before the animation, so isExpanded in onAnimationEnd reflects the latest
     * request.
     */
    public void updateLayout(boolean expand) {
        expanded = expand;

        RelativeLayout containerLayout = (RelativeLayout) messageTextView.getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout
                .getLayoutParams();
        updateLineCount();
        RectF to, from;
        if (expand) {
            // With no text, it returns with expanded already true and without resizing or
            // animating.
            if (messageTextView.getText() == null) {
                return;
            }
            int defaultH = rowHeight * lineCount;
            params.height = expandedRowHeight * lineCount;

            Paint paint = new Paint();
            paint.setTextSize(dpToPx(getContext(), 13));
            String c = messageTextView.getText().toString();
            // Width is 40dp plus 1.2 times the text width at 13dp. For example, at density 3, text
            // measuring 300 px gives 120 + 360 = 480, and the container gets 540.
            expandedWidth = (int) (dpToPx(getContext(), 40) + paint.measureText(c) * 1.2f);
            params.width = expandedWidth + 60;
            containerLayout.setLayoutParams(params);
            if (lineCount > 1) {
                defaultH += dpToPx(getContext(), 4);
            }
            to = new RectF(0, 0, expandedWidth, defaultH);
            from = new RectF(0, 0, collapsedWidth, rowHeight);
            bgView.setFromRect(from);
            bgView.setToRect(to);
        } else {
            from = new RectF(0, 0, expandedWidth, rowHeight * lineCount);
            // Collapses to collapsedWidth (60dp) when RefreshEngine is finished, otherwise to
            // hiddenWidth (40dp).
            int width = RefreshEngine.INSTANCE.isFinished() ? collapsedWidth : hiddenWidth;
            TLogWrapper.debug("SwitchFloatView", "qqqqq", "背景长度   " + width);
            to = new RectF(0, 0, width, rowHeight);
            bgView.setFromRect(from);
            bgView.setToRect(to);
        }
        // 只对背景view 做高度动画
        bgView.setDuring(300);
        // getHandler returns null while the view is detached, which is why the callbacks check it
        // before use.
        handler = getHandler();

        bgView.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                setProgressVisibility(View.INVISIBLE);

                if (handler != null) {
                    handler.removeCallbacks(collapseTask);
                }
                if (!expand) {
                    setDetailTxtVisiable(GONE);
                } else {
                    // Expanding widens this view at the start of the animation, while collapsing
                    // narrows it only at the end.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = expandedWidth;
                    setLayoutParams(params);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                ViewGroup.LayoutParams params = getLayoutParams();
                if (isExpanded()) {
                    setDetailTxtVisiable(VISIBLE);
                    // autoCollapse starts false; when set, the badge collapses 4000 ms after
                    // expanding.
                    if (autoCollapse && handler != null) {
                        handler.removeCallbacks(collapseTask);
                        handler.postDelayed(collapseTask, 4000);
                    }
                    if (openListener != null) {
                        openListener.open();
                    }
                    progressTextView.setVisibility(INVISIBLE);
                } else {
                    params.width = collapsedWidth;
                    setLayoutParams(params);
                    if (RefreshEngine.INSTANCE.isFinished()) {
                        progressTextView.setVisibility(VISIBLE);
                    } else {
                        progressTextView.setVisibility(INVISIBLE);
                    }
                    setDetailTxtVisiable(GONE);

                    if (openListener != null) {
                        openListener.close();
                    }
                    updateLineCount();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        }, expand);
    }

    public void animateHeight(int lineCount) {
        // The start is copied because updateTargetRect writes into targetRect on every frame; only
        // the height changes, and the width stays at the current right edge.
        RectF to = new RectF(0, 0, bgView.targetRect.right, rowHeight * lineCount);
        bgView.setFromRect(new RectF(bgView.targetRect));
        bgView.setToRect(to);
        bgView.setDuring(300);
        bgView.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        }, true);
    }

    public void setDetailTxtVisiable(int visiablity) {
        // VISIBLE is applied only when the message has text; hiding values are always applied.
        if (visiablity == VISIBLE) {
            if (messageTextView.getText() != null) {
                messageTextView.setVisibility(visiablity);
            }
        } else {
            messageTextView.setVisibility(visiablity);
        }
    }

    public void setOpenListener(OpenStateListener openListener) {
        this.openListener = openListener;
    }

    public void setOverBgViewWidth(int targetRight) {
        bgView.setTargetRight(targetRight);
    }

    public void setProgress(String percent) {
        // While collapsed, "42" shows as "42%"; while expanded the progress text is cleared.
        if (!expanded)
            progressTextView.setText(percent + "%");
        else
            progressTextView.setText("");
    }

    public void setProgressVisibility(int visibility) {
        progressTextView.setVisibility(visibility);
    }

    public void setReflashText(CharSequence[] message) {
        // The line count is updated after the new texts are set, so a later updateLayout sizes for
        // them.
        messageTextView.setTexts(message);
        updateLineCount();
    }
}
