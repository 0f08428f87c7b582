/*
 * Shows a home-page promotional image described by an injected VisDataConfig and reports its
 * display and clicks. onCreate injects the config, binds the views and throttled click streams,
 * then showDialogImage picks one of two image templates by whether a goto URL exists and loads the
 * picture with Glide. A missing config or picture URL finishes the activity at once; a load
 * failure also finishes it but still records the plan id as shown. Each click handler reports
 * tracking and then finishes the activity.
 */
package com.beltezo.sms.ui.main;

import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;

import java.util.concurrent.TimeUnit;

import unnamed.CapacityEventBuilder;
import unnamed.ExposureTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.RouterHelper;
import unnamed.StringUtils;
import unnamed.UserPreferences;
import com.jakewharton.rxbinding3.view.RxView;
import unnamed.ViewUtils;

/**
 * <p>首页弹窗界面</p>
 */
@Route(path = "/app/mainPageDialogActivity")
public class MainPageDialogActivity extends BaseActivity {
    /**
     * Filled by ARouter injection in onCreate; every later step reads it, and a null value makes
     * showDialogImage finish.
     */
    @Autowired(name = "visDataConfig")
    public VisDataConfig dataConfig;
    public ImageView templateOneImage;
    public ImageView templateTwoImage;
    public ImageView closeImage;

    /**
     * These static accessors let the anonymous Glide target reach the image views.
     */
    public static ImageView getTemplateTwoImage(MainPageDialogActivity activity) {
        return activity.templateTwoImage;
    }

    public static ImageView getTemplateOneImage(MainPageDialogActivity activity) {
        return activity.templateOneImage;
    }

    /**
     * Template one has no goto URL, so a click only logs the event and tracks the click URL.
     */
    private void onTemplateOneClick(Object click) throws Exception {
        CapacityEventBuilder.newEnabledEvent("KnSP", "0").setAid(dataConfig.getPlanId()).log();
        ExposureTracker.track(dataConfig.getClickUrl());
        finish();
    }

    /**
     * Routes to the goto URL before tracking; the activity finishes even when dataConfig is null.
     */
    private void onTemplateTwoClick(Object click) throws Exception {
        if (dataConfig != null) {
            CapacityEventBuilder.newEnabledEvent("KnSP", "0").setAid(dataConfig.getPlanId()).log();
            RouterHelper.routeUrl(this, dataConfig.getGotoUrl());
            ExposureTracker.track(dataConfig.getClickUrl());
        }
        finish();
    }

    /**
     * The close image is visible only with template two; tapping it tracks the close URL.
     */
    private void onCloseImageClick(Object click) throws Exception {
        ExposureTracker.track(dataConfig.getCloseUrl());
        finish();
    }

    public final void bindViews() {
        templateOneImage = (ImageView) findViewById(R.id.main_dialog_temple_one_img);
        templateTwoImage = (ImageView) findViewById(R.id.main_dialog_temple_two_img);
        closeImage = (ImageView) findViewById(R.id.close_img);
    }

    @SuppressLint({"CheckResult"})
    public final void bindClickEvents() {
        // throttleFirst passes the first click and drops further clicks for 500 ms, e.g. a double
        // tap 200 ms apart runs the handler once; each subscription is handed to addDisposable.
        Observable templateOneClicks = RxView.clicks(templateOneImage);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        addDisposable(templateOneClicks.throttleFirst(500L, unit).subscribe(click -> onTemplateOneClick(click)));
        addDisposable(RxView.clicks(templateTwoImage).throttleFirst(500L, unit).subscribe(click -> onTemplateTwoClick(click)));
        addDisposable(RxView.clicks(closeImage).throttleFirst(500L, unit).subscribe(click -> onCloseImageClick(click)));
    }

    public final void showDialogImage() {
        if (dataConfig != null && !StringUtils.isEmpty(dataConfig.getPicUrl())) {
            // A non-empty goto URL selects template two with a close button; otherwise template
            // one is shown alone.
            if (StringUtils.isNotEmpty(dataConfig.getGotoUrl())) {
                ViewUtils.hide(templateOneImage);
                ViewUtils.show(templateTwoImage);
                ViewUtils.show(closeImage);
            } else {
                ViewUtils.show(templateOneImage);
                ViewUtils.hide(templateTwoImage);
                ViewUtils.hide(closeImage);
            }
            Glide.with(this).asBitmap().load(dataConfig.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable drawable) {
                    super.onLoadFailed(drawable);
                    // On failure the plan id is still stored through addShowWindowAid, then the
                    // activity closes without tracking a show.
                    UserPreferences.addShowWindowAid(MainPageDialogActivity.this.dataConfig.getPlanId());
                    MainPageDialogActivity.this.finish();
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The bitmap goes to whichever template the goto URL chose above; then the
                    // plan id is stored, the show URL tracked and a show event logged.
                    if (StringUtils.isNotEmpty(MainPageDialogActivity.this.dataConfig.getGotoUrl()))
                        getTemplateTwoImage(MainPageDialogActivity.this).setImageBitmap(bitmap);
                    else
                        getTemplateOneImage(MainPageDialogActivity.this).setImageBitmap(bitmap);
                    UserPreferences.addShowWindowAid(MainPageDialogActivity.this.dataConfig.getPlanId());
                    ExposureTracker.track(dataConfig.getShowUrl());
                    CapacityEventBuilder.newDisabledEvent("KnSP", "0").setAid(dataConfig.getPlanId()).log();
                }
            });
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        statusBarDisabled = true;
        super.onCreate(savedInstanceState);
        // Injection runs before showDialogImage, which needs dataConfig; bindViews comes before
        // bindClickEvents because the click streams wrap those views.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.credit_day_dialog_activity);
        bindViews();
        bindClickEvents();
        showDialogImage();
    }
}
