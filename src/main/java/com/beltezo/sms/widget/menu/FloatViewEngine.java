/*
 * Shows one floating status badge over allowed screens and keeps it in step with background import
 * jobs. Messages come in through onStatusMessage or showOnCurrentActivity, are posted to the main
 * thread and reach showOrUpdateFloatView. On first use that method builds the FloatViewLayout and
 * its SwitchFloatView; on later calls it only refreshes visibility, progress and text. The shared
 * state is floatLayout: release and removeFloatView set it to null, so the next message rebuilds
 * it. The static offsetX, set during building, is also the x that FloatViewLayoutManager moves
 * overlapped layouts to.
 */
package com.beltezo.sms.widget.menu;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.widget.menu.swichable.SwitchFloatView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityMonitor;
import unnamed.AppContextHolder;
import unnamed.CacheManager;
import unnamed.CardListenerManager;
import unnamed.DimensionUtil;
import unnamed.ImportTaskQueue;
import unnamed.JobPercentListener;
import unnamed.PermissionChecker2;
import unnamed.RefreshEngine;
import unnamed.TLogWrapper;
import unnamed.ThreadUtil;

/**
 * Takes job progress as a JobPercentListener and passes it to the badge while a layout exists.
 */
public class FloatViewEngine implements JobPercentListener {

    /**
     * The shared engine, created lazily by getInstance.
     */
    public static FloatViewEngine instance;
    public FloatViewLayout floatLayout;
    /**
     * Bound to the looper of the thread that creates the engine; it runs autoHideTask.
     */
    public Handler handler = new Handler();
    /**
     * Pixel x that the badge snaps back to after a drag, computed from -20dp when the layout is
     * built; FloatViewLayoutManager reads it too.
     */
    public static int offsetX;

    /**
     * Matched on the exact fully qualified class name, so a subclass of HomeActivity does not
     * match.
     */
    public static List<String> allowedActivityNames = new ArrayList<>();

    static {
        allowedActivityNames.add(HomeActivity.class.getName());
    }

    public static boolean isAllowedActivity(String activityName) {
        return allowedActivityNames.contains(activityName);
    }

    /**
     * Double-checked creation: once the instance exists, the unlocked check skips the class lock.
     */
    public static FloatViewEngine getInstance() {
        if (instance == null) {
            synchronized (FloatViewEngine.class) {
                if (instance == null) {
                    instance = new FloatViewEngine();
                }
            }
        }

        return instance;
    }

    /**
     * Collapses the badge only if it is still shown and expanded when the timer fires; otherwise
     * it does nothing.
     */
    public Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            if (floatLayout != null && floatLayout.isShown()) {
                SwitchFloatView floatView = floatLayout.getFloatView();
                if (floatView.isExpanded()) {
                    floatView.collapse();
                }
            }
        }
    };

    /**
     * Unlike removeFloatView, this does not reset the view or clear the progress listener before
     * dropping the layout.
     */
    public void release() {
        if (floatLayout != null) {
            floatLayout.dismiss();
            floatLayout = null;
        }
        TLogWrapper.info("FloatViewEngine", "clear 设置空了");
    }


    @Override
    public void onJobPercentChange(int progressText) {
        if (floatLayout != null) {
            floatLayout.setProgress(progressText);
        }
    }

    /**
     * Keeps the reference, so a later showOrUpdateFloatView takes the reuse branch instead of
     * building a new layout.
     */
    public void hideFloatLayout() {
        if (floatLayout != null) {
            floatLayout.dismiss();
        }
    }

    /**
     * Full teardown. It resets the view before dismissing and detaches the progress callback so
     * the next show starts from scratch.
     */
    private void removeFloatView() {
        if (floatLayout != null) {
            SwitchFloatView floatView = floatLayout.getFloatView();
            // 删除前，一定要重置下数据
            floatView.resetToDefault();
            floatLayout.dismiss();
            TLogWrapper.info("FloatViewEngine", "设置为空了");
            floatLayout = null;
            // Undoes the setJobPercent(this) made when the layout was built.
            CardListenerManager.Companion.getInstance().clearJobPercent();
            // Applied to the detached view after the reference is cleared, so its detail and
            // progress visibility match the current import state.
            updateViewVisibility(floatView);
        }

    }

    /**
     * Can be called from any thread; the removal itself runs through ThreadUtil.runOnMain.
     */
    public void removeFloatViewAsync() {
        ThreadUtil.runOnMain(() -> removeFloatView());
    }

    public FloatViewLayout getFloatLayout() {
        return floatLayout;
    }

    /**
     * 导入结束类消息不显示，扫描短信完成时刷新文案，其余消息直接显示.
     */
    public void onStatusMessage(String message) {
        // The three import-result strings are dropped, and the scan-complete string is shown with
        // refresh true, so its text replaces the badge text. Any other string is shown with
        // refresh false: it creates or updates the badge, but its text is not applied.
        if ("导入成功".equals(message) || "导入失败".equals(message) || "导入完成".equals(message) || "扫描短信完成".equals(message)) {
            if ("扫描短信完成".equals(message)) {
                showOnCurrentActivity(message, true);
            }
        } else {
            showOnCurrentActivity(message, false);
        }
    }

    /**
     * -2 equals WRAP_CONTENT; nothing is shown while RefreshEngine reports disabled.
     */
    public void relayoutFloatLayout() {
        if (floatLayout != null && RefreshEngine.INSTANCE.isEnabled()) {
            floatLayout.show(-2, -2);
        }
    }

    /**
     * noExpand is forwarded as the reflash flag of showOrUpdateFloatView.
     */
    public void showOnCurrentActivity(final CharSequence message, final boolean noExpand) {
        final Activity activity = ActivityMonitor.getCurrentActivity();
        // The activity is read and checked on the caller's thread. The view work is posted to the
        // main handler with that captured activity.
        if (activity != null && isAllowedActivity(activity.getClass().getName())) {
            ThreadUtil.getMainHandler2().post(() -> showMessage(activity, message, noExpand));
        }
    }

    private void showMessage(final Activity activity, final CharSequence message, final boolean noExpand) {
        showOrUpdateFloatView(activity, new CharSequence[]{message}, noExpand);
    }

    /**
     * 创建或更新FloatView显示，reflash为true时刷新文案.
     */
    public final void showOrUpdateFloatView(Activity activity, final CharSequence messages[],
                                       boolean reflash) {
        // On the first call it builds the layout, arms the timer and wires the listeners. On later
        // calls it reuses the existing content view. Both paths end in the text refresh below.
        final SwitchFloatView floatView;
        if (floatLayout == null) {
            CardListenerManager.Companion.getInstance().setJobPercent(this);  //这里设置设置进度回调
            offsetX = DimensionUtil.dpToPx(activity.getApplicationContext(), -20);
            FloatViewLayout.LayoutStrategy strategy;
            // The context strategy is used only when the float-window permission is granted;
            // otherwise the default strategy is used.
            if (PermissionChecker2.getInstance().checkFloatWindowPermission()) {
                strategy = new FloatViewLayout.ContextLayoutStrategy(activity.getApplicationContext());
            } else {
                strategy = new FloatViewLayout.DefaultLayoutStrategy();
            }
            FloatViewLayout.FloatViewLayoutBuilder builder = new FloatViewLayout.FloatViewLayoutBuilder(
                    activity.getApplicationContext(), strategy);

            floatView = new SwitchFloatView(activity.getApplicationContext(), false);
            // Restarts the 5000 ms auto-collapse timer. It is armed only here, when the layout is
            // built.
            handler.removeCallbacks(autoHideTask);
            handler.postDelayed(autoHideTask, 5000);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatView.setLayoutParams(params);
            builder.setView(floatView);
            // Initial position is offsetX and 112.5dp from the top.
            builder.setPosition(offsetX, DimensionUtil.dipToPx(AppContextHolder.getContext(), 112.5));
            floatLayout = builder.build();
            TLogWrapper.info("FloatViewEngine", "mRefreshFloatLayout  创建了: " + messages[0]);

            // When opened, the layout widens to the screen width plus the magnitude of offsetX.
            // For example, a 1080 px screen with offsetX -60 gives 1140 px, which covers the area
            // left of x 0.
            floatView.setOpenListener(new SwitchFloatView.OpenStateListener() {
                @Override
                public void open() {
                    if (floatLayout != null) {
                        floatLayout.setLayoutWidth(DimensionUtil.getScreenWidth(floatView.getContext()) + Math.abs(offsetX));
                        floatLayout.setMovable(true);
                    }
                }

                @Override
                public void close() {
                    if (floatLayout != null) {
                        floatLayout.setMovable(true);
                        if (floatLayout.isShown()) {
                            // Width goes back to WRAP_CONTENT only while the layout is shown.
                            floatLayout.setLayoutWidth(-2);
                        }
                    }
                }
            });
            floatLayout.setMovable(true);
            floatLayout.setTouchListener(new FloatViewLayout.TouchListener() {

                @Override
                public void onTouchDown(float downX, float downY) {

                }

                @Override
                public void onTouchMove(float downX, float downY) {

                }

                // The parameter offsetX shadows the static field, hence the qualified name. The
                // drop x is ignored and the badge slides back to the engine's x over 1000 ms,
                // keeping its corrected y.
                @Override
                public void onTouchUp(float offsetX, float offsetY) {
                    if (floatLayout != null) {
                        floatLayout.moveTo(FloatViewEngine.offsetX, floatLayout.getCorrectLocation()[1],
                                1000);
                    }
                }
            });
            // Shown at once only if RefreshEngine is enabled and either the activity is allowed or
            // there is no float-window permission. Otherwise the layout exists but stays hidden
            // until relayoutFloatLayout.
            if (isAllowedActivity(activity.getClass().getName()) || !PermissionChecker2.getInstance().checkFloatWindowPermission()) {
                if (RefreshEngine.INSTANCE.isEnabled()) {
                    floatLayout.show(-2, -2);
                }
            }
        } else {
            // Reuse path: asks RefreshEngine to resend the job percent, then re-syncs visibility.
            floatView = (SwitchFloatView) floatLayout.getContentView();
            RefreshEngine.INSTANCE.resendJobPercent();
            updateViewVisibility(floatView);
        }
        // 判断是否要更新文字显示
        TLogWrapper.debug("FloatViewEngine", "qqqqq", "悬浮球的显示文案   " + messages[0].toString());
        // Text is replaced only when a refresh is requested and the badge is collapsed; an
        // expanded badge keeps the text it is showing.
        if (reflash && !floatView.isExpanded()) {
            floatView.setReflashText(messages);
        }
    }

    /**
     * 任务执行中，悬浮球是否展开的状态处理
     */
    public final void updateViewVisibility(SwitchFloatView floatView) {
        // Expanded: detail text on, progress hidden. Collapsed: progress on; during an import the
        // detail text is also hidden, otherwise its visibility is left as is.
        if (floatView.isExpanded()) {
            floatView.setDetailTxtVisiable(View.VISIBLE);
            floatView.setProgressVisibility(View.INVISIBLE);
        } else {
            if (ImportTaskQueue.INSTANCE.isImporting()) {
                floatView.setProgressVisibility(View.VISIBLE);
                floatView.setDetailTxtVisiable(View.INVISIBLE);
            } else {
                floatView.setProgressVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 同步当前皮肤
     */
    public void refreshSkin() {
        // 如果当前用户使用了非默认主题，则换
        SkinInfo skinInfo = (SkinInfo) CacheManager.Companion.getInstance().get("key_current_key_skin");
        // The cached skin only gates the refresh; applySkin itself reads the current skin from
        // SkinEngine.
        if (skinInfo != null && floatLayout != null && floatLayout.getFloatView() != null) {
            floatLayout.getFloatView().applySkin();
        }
    }
}
