/*
 * Shows a promotional tip image in the first ImageView child, with optional enter and exit view
 * animations and a repeating attention animation. showTips chooses the animations from the item's
 * type, builds a rotation wobble for near-square bitmaps or a scale pulse for wide ones, loads the
 * file into the image with Glide, and wires a click that routes to the item's url and records the
 * click by id in user preferences. Replays and auto-hide run through playRunnable and
 * hideRunnable, which postPlayAnimatorSet and postHide only replace, leaving the caller to post
 * them with a delay of seconds times 1000. Hiding clears the shared animatorSet, which stops
 * further replays.
 */
package com.beltezo.sms.widget.cardlayout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltezo.sms.pro.huawei.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import unnamed.AppContextHolder;
import unnamed.CapacityEventBuilder;
import unnamed.ExposureTracker;
import unnamed.FodderItem;
import com.bumptech.glide.Glide;
import unnamed.RouterHelper;
import unnamed.TLogWrapper;
import unnamed.TipRecord;
import unnamed.UrlUtils2;
import unnamed.UserPreferences;

public class TipsLayout extends RelativeLayout {
    /**
     * Current attention animation; set to null on hide, so a replay that fires afterwards does
     * nothing.
     */
    public AnimatorSet animatorSet;
    /**
     * Taken from child 0 in showTips and read again by the listeners on every animation frame.
     */
    public ImageView imageView;
    /**
     * Pending replay and hide tasks are kept so that the next schedule can remove the earlier one
     * from the handler before replacing it.
     */
    public Runnable playRunnable;
    public Runnable hideRunnable;

    //进入动画
    public Animation inAnimation;
    //退出动画
    public Animation outAnimation;

    public TipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void playAnimatorSet() {
        // The null check covers a replay runnable that fires after hideWithAnimation has dropped
        // the set.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void hideWithAnimation() {
        // Both branches drop the set and clear any running view animation first. With an exit
        // animation, the view turns INVISIBLE in the end listener set in showTips; without one it
        // turns INVISIBLE at once, which keeps its layout space.
        if (outAnimation != null) {
            animatorSet = null;
            clearAnimation();
            startAnimation(outAnimation);
        } else {
            animatorSet = null;
            clearAnimation();
            setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 加载动画
     */
    public final void loadAnimations(int type) {
        // Type 1 loads the right_in/right_out pair, 2 the fade pair, and 0 clears both; any other
        // value leaves the previous tip's animations in place.
        switch (type) {
            case 1:
                inAnimation =
                        AnimationUtils.loadAnimation(
                                getContext(), R.anim.index_page_banner_right_in);
                outAnimation =
                        AnimationUtils.loadAnimation(
                                getContext(), R.anim.index_page_banner_right_out);
                break;
            case 2:
                inAnimation =
                        AnimationUtils.loadAnimation(getContext(), R.anim.index_page_banner_fade_in);
                outAnimation =
                        AnimationUtils.loadAnimation(
                                getContext(), R.anim.index_page_banner_fade_out);
                break;
            case 0:
                inAnimation = null;
                outAnimation = null;
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name it posts nothing: it removes any pending replay while attached and stores a
     * new runnable, which callers then pass to postDelayed. It is synchronized on this view, like
     * postHide and showTips.
     */
    public final synchronized void postPlayAnimatorSet() {
        if (playRunnable != null && getHandler() != null) {
            getHandler().removeCallbacks(playRunnable);
        }
        playRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        playAnimatorSet();
                    }
                };
    }

    /**
     * Removes the pending hide through the handler and stores a fresh runnable for the caller to
     * post; showTips calls it only after getHandler() has returned non-null.
     */
    public final synchronized void postHide() {
        if (hideRunnable != null) {
            getHandler().removeCallbacks(hideRunnable);
        }
        hideRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        hideWithAnimation();
                    }
                };
    }

    /**
     * Animates from to to over duration ms, then once in reverse back to from, so each call spans
     * twice the duration. Example: 1.0 to 1.25 at 100 ms grows for 100 ms and shrinks for 100 ms,
     * 200 ms in all.
     */
    public final Animator createRepeatAnimator(float from, float to, int duration, ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * A single 50 ms pass with ease in and ease out; showTips chains six of these into the
     * rotation wobble.
     */
    public final Animator createBounceAnimator(float from, float to, ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(50);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * Scales the image evenly around its center, using the animator's current float for both axes.
     */
    public class ScaleListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float scaleValue = (Float) animation.getAnimatedValue();
            imageView.setPivotX(imageView.getWidth() / 2f);
            imageView.setPivotY(imageView.getHeight() / 2f);
            imageView.setScaleX(scaleValue);
            imageView.setScaleY(scaleValue);
        }
    }

    /**
     * The pivot sits at the middle of the top edge, so the image swings around that point.
     */
    public class RotationListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float rotationValue = (Float) animation.getAnimatedValue();
            imageView.setPivotY(0f);
            imageView.setPivotX(imageView.getWidth() / 2f);
            imageView.setRotation(rotationValue);
        }
    }

    public synchronized void showTips(final TipsInfo info) {
        if(animatorSet == null){
            //动画精灵，表示要执行的一个或多个动画集合
            animatorSet = new AnimatorSet();
        }
        //撤销正在执行的动画
        animatorSet.cancel();
        //清除所有监听器
        animatorSet.removeAllListeners();
        final FodderItem fodderItem = info.getData();
        // Without any child the call only cancels the old animation; nothing is loaded or shown.
        if (getChildCount() > 0) {
            // imageView is replaced only when child 0 is an ImageView; otherwise the previous
            // value stays in use.
            if (getChildAt(0) instanceof ImageView) {
                imageView = (ImageView) getChildAt(0);
            }
            // Animations change only when an item is present; with a null item the previous ones
            // are kept.
            if (fodderItem != null) {
                loadAnimations(fodderItem.getAnimType());
            }
            // The exit animation hides the view when it finishes, which completes the animated
            // path of hideWithAnimation.
            if (outAnimation != null) {
                outAnimation.setAnimationListener(
                        new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationRepeat(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setVisibility(View.INVISIBLE);
                            }
                        });
            }
            // Both the item and a bitmap are required; the bitmap only supplies the aspect ratio,
            // and the shown image comes from the file loaded below.
            if (fodderItem != null && info.getBitmap() != null) {
                float ratio =
                        (float) info.getBitmap().getWidth()
                                / (float) info.getBitmap().getHeight();
                ScaleListener scaleListener = new ScaleListener();
                RotationListener rotationListener = new RotationListener();
                List<Animator> nodes = new ArrayList<Animator>();
                // A ratio below 1.2 picks the wobble. Example: 100 by 100 gives 1.0, so six 50 ms
                // rotations run 0→8→-7→4→-3→1→0 degrees, 300 ms in all; 300 by 100 gives 3.0, so
                // four pulses of 200, 180, 160 and 100 ms run, 640 ms in all.
                if (ratio < 1.2f) {
                    nodes.add(createBounceAnimator(0, 8, rotationListener));
                    nodes.add(createBounceAnimator(8, -7, rotationListener));
                    nodes.add(createBounceAnimator(-7, 4, rotationListener));
                    nodes.add(createBounceAnimator(4, -3, rotationListener));
                    nodes.add(createBounceAnimator(-3, 1, rotationListener));
                    nodes.add(createBounceAnimator(1, 0, rotationListener));
                } else {
                    nodes.add(createRepeatAnimator(1.0f, 1.25f, 100, scaleListener));
                    nodes.add(createRepeatAnimator(1.0f, 1.18f, 90, scaleListener));
                    nodes.add(createRepeatAnimator(1.0f, 1.1f, 80, scaleListener));
                    nodes.add(createRepeatAnimator(1.0f, 1.05f, 50, scaleListener));
                }
                // A fresh set replaces the cancelled one, so listeners from earlier calls are not
                // carried over. With playInterval 0 or less no children are added and no replay is
                // scheduled.
                animatorSet = new AnimatorSet();
                if (fodderItem.getPlayInterval() > 0) {
                    //播放精灵
                    animatorSet.playSequentially(nodes);
                }
                animatorSet.addListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After each run a new replay is stored and posted playInterval
                                // seconds later, so the animation loops until the set is dropped;
                                // the long literal keeps the millisecond product from overflowing
                                // int.
                                postPlayAnimatorSet();
                                if (fodderItem.getPlayInterval() > 0) {
                                    //指定到此时间段到时候要做的事切换到主线程的Handler
                                    postDelayed(
                                            playRunnable, fodderItem.getPlayInterval() * 1000L);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}
                        });

                // The image is loaded from info's file through Glide, using the application
                // context.
                Glide.with(AppContextHolder.getContext()).load(info.getFile()).into(imageView);
                // The enter animation is used only when both enter and exit animations exist. In
                // either branch the first play waits playInterval seconds, counted from the end of
                // the enter animation or from now.
                if (inAnimation != null && outAnimation != null) {
                    inAnimation.setAnimationListener(
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}

                                @Override
                                public void onAnimationRepeat(Animation animation) {}

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    postPlayAnimatorSet();
                                    if (fodderItem.getPlayInterval() > 0) {
                                        //指定到此时间段到时候要做的事切换到主线程的Handler
                                        postDelayed(
                                                playRunnable,
                                                fodderItem.getPlayInterval() * 1000L);
                                    }
                                }
                            });
                    setVisibility(View.VISIBLE);
                    startAnimation(inAnimation);
                } else {
                    setVisibility(View.VISIBLE);
                    postPlayAnimatorSet();
                    if (fodderItem.getPlayInterval() > 0) {
                        postDelayed(playRunnable, fodderItem.getPlayInterval() * 1000L);
                    }
                }
                // The click listener is set only when the item has a url; otherwise any listener
                // from an earlier call remains.
                if (fodderItem.getUrl() != null) {
                    this.setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // isShown is false once this view or an ancestor is not
                                    // visible, so taps after hiding are ignored.
                                    if (TipsLayout.this.isShown()) {
                                        ExposureTracker.trackClick(fodderItem.getTrackInfo());
                                        String url = fodderItem.getUrl();
                                        TLogWrapper.logTagged("TipsLayout", fodderItem.toString());
                                        // The extra capacity event is sent only when the position
                                        // code equals GRZXTT, ignoring case; it carries the item
                                        // id and the url's inner_media parameter.
                                        if ("GRZXTT".equalsIgnoreCase(fodderItem.getPositionCode())) {
                                            CapacityEventBuilder.newEnabledEvent(
                                                            "GRZXTT", "1")
                                                    .setAid(String.valueOf(fodderItem.getId()))
                                                    .setInnerMedia(
                                                            UrlUtils2.getQueryParameter(
                                                                    url, "inner_media"))
                                                    .log();
                                        }
                                        RouterHelper.routeUrl(getContext(), url);
                                        // After routing, the click is stored with the item id and
                                        // the current time in milliseconds; a JSON failure is only
                                        // logged and does not undo the routing.
                                        TipRecord record =
                                                new TipRecord();
                                        record.setId(fodderItem.getId());
                                        record.setTime(System.currentTimeMillis());
                                        try {
                                            saveTipRecord(record);
                                        } catch (JSONException e) {
                                            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "TipsLayout", e);
                                        }
                                    }
                                }

                                // Keeps one record per id: an existing record found by id is
                                // removed by its JSON string, then the new JSON is added and the
                                // whole set written back.
                                public final void saveTipRecord(TipRecord record) throws JSONException {
                                    Set<String> records = UserPreferences.getBlackTips();
                                    TipRecord another = findTipRecord(record.getId());
                                    if (another != null) {
                                        records.remove(another.toJson());
                                    }
                                    records.add(record.toJson());
                                    UserPreferences.setBlackTips(records);
                                }

                                // Scans a list copy of the stored set and returns the first record
                                // whose id matches, or null.
                                public final TipRecord findTipRecord(long id) {
                                    List<String> records =
                                            new ArrayList<String>(UserPreferences.getBlackTips());
                                    for (String recordJson : records) {
                                        TipRecord item =
                                                TipRecord.fromJson(recordJson);
                                        if (item.getId() == id) {
                                            return item;
                                        }
                                    }
                                    return null;
                                }
                            });
                }
                // Auto-hide is scheduled only while attached; a displayDuration of 0 or less, or
                // no handler, leaves the tip shown.
                if (getHandler() != null) {
                    postHide();
                    if (fodderItem.getDisplayDuration() > 0) {
                        getHandler().postDelayed(hideRunnable, fodderItem.getDisplayDuration() * 1000L);
                    }
                }
            }
        }
    }
    /**
     * Input to showTips: data drives timing, animation type and click handling, bitmap gives the
     * aspect ratio, and file is what Glide loads into the image.
     */
    public static class TipsInfo {
        public FodderItem data;
        public Bitmap bitmap;
        public File file;

        public File getFile() {
            return file;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public FodderItem getData() {
            return data;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setData(FodderItem data) {
            this.data = data;
        }
    }
}
