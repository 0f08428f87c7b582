package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

/**
 * Shows a bubble over the activity's decor view. It hides on any touch or after 6 seconds, and the
 * account group is marked confirmed as soon as the bubble is created.
 */
public class AddDetailBubbleGuideLayout implements View.OnTouchListener {
    public View bubbleView;
    public TextView textView;
    public final long accountGroupId;

    public AddDetailBubbleGuideLayout(Activity context, View anchorView, long accountGroupId) {
        this.accountGroupId = accountGroupId;
        initView(context, anchorView);
    }

    public final void initView(Activity context, View anchorView) {
        TLogWrapper.logTagged("AddDetailBubbleGuideLayout", "init(Activity context)");

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent. Its layout params are supplied in addBubbleToWindow.
        bubbleView = inflater.inflate(R.layout.text_view_bubble_layout, null);
        textView = (TextView) bubbleView.findViewById(R.id.bubble);

        //添加手势监听
        bubbleView.setClickable(true);
        bubbleView.setOnTouchListener(this);
        // Positioning is posted 100 ms later so it runs after pending layout, when the anchor's
        // size and visible rect are set.
        scheduleBubblePosition(anchorView);
        addBubbleToWindow(context);

        // 6 秒后隐藏
        new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // bubble 仍可见时隐藏
                if (bubbleView.getVisibility() == View.VISIBLE) {
                    hideBubble();
                }
            }
        }.start();

        // 标记用户已确认
        scheduleConfirm();
    }

    public final void scheduleBubblePosition(View anchorView) {
        anchorView.postDelayed(() -> positionBubble(anchorView), 100L);
    }

    private void positionBubble(View anchorView) {
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels. For example, a 120 px wide anchor gives a 60 px right margin,
        // and the top sits 10 px below the anchor's bottom edge.
        layoutParams.rightMargin = (int) (anchorView.getWidth() / 2.0F);
        layoutParams.topMargin = rect.bottom + 10;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(layoutParams);
        textView.setVisibility(View.VISIBLE);
    }

    public final void scheduleConfirm() {
        // Runs through TaskScheduler. It fires on creation, whether or not the user ever touches
        // the bubble.
        TaskScheduler.execute(this::markUserConfirmed);
    }

    private void markUserConfirmed() {
        ProviderLocator.getAccountProvider().updateAccountGroupUserHasConfirmById(accountGroupId, 1);
    }

    public final void addBubbleToWindow(Activity context) {
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        decorView.addView(bubbleView, layoutParams);
    }

    /**
     * 设置气泡提示的文本
     */
    public void setBubbleText(String text) {
        textView.setText(text);
    }

    public void hideBubble() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        bubbleView.startAnimation(animation);
        bubbleView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 任意点击，都隐藏
        hideBubble();
        // This runs for every touch event, not just the first. Returning false leaves the event
        // unconsumed by this listener.
        return false;
    }
}
