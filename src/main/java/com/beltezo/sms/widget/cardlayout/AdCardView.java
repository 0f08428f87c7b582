/*
 * Shows a single home-page ad card whose content comes from VisAdV2Service.getMainCardConfig.
 * refresh is the entry point: it clears the container and hides it when there is no config.
 * Otherwise it builds a full-size ImageView, wires the card and close clicks, loads the picture
 * with Glide and reports the ad as shown. A card click routes to the config's goto URL and logs
 * tracking events; a close click notifies the listener and tracks the close URL. plan and bottom
 * choose the icon on the tap text through updateIcon, which setBottom triggers.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritra.base.analytis.count.ImportNavInstance;
import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;

import unnamed.CapacityEventBuilder;
import unnamed.ExposureTracker;
import com.bumptech.glide.Glide;
import unnamed.RouterHelper;
import unnamed.TLogWrapper;
import unnamed.EventTracker;
import unnamed.VisAdV2Service;
import unnamed.ViewUtils;

/**
 * 首页广告卡片视图
 */
public class AdCardView extends FrameLayout {

    public LinearLayout containerLayout;
    public LinearLayout changeLayout;
    public TextView tapAdvText;
    /**
     * With plan 1 this flag picks the tap icon: the close icon when true, the down icon when
     * false.
     */
    public boolean bottom = false;
    public OnAdCardViewClickListener clickListener;
    /**
     * Picks the page key used for click tracking; only the three-argument constructor can set it,
     * and the other constructors force it to false.
     */
    public boolean configure;
    /**
     * initView resets this to 1 in every constructor, so setPlan must be called after construction
     * to use any other plan.
     */
    public int plan;

    public AdCardView(@NonNull Context context, OnAdCardViewClickListener onAdCardViewClick, boolean configure) {
        super(context);
        clickListener = onAdCardViewClick;
        this.configure = configure;
        initView();
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configure = false;
        initView();
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure = false;
        initView();
    }

    private void onCardClick(VisDataConfig config, String pageKey, View view) {
        ImportNavInstance.Companion.getInstance().setPNav("import_homepage_applycardvirtual");
        RouterHelper.routeUrl(getContext(),
                config.getGotoUrl());

        CapacityEventBuilder
                .newEnabledEvent("SYFWTJ", "1")
                .setAid(config.getOrigId())
                .log();

        ExposureTracker.track(config.getClickUrl());

        EventTracker.builder(pageKey).setPlanId(config.getPlanId()).commit();
    }

    private void onCloseClick(VisDataConfig config, View view) {
        if (clickListener != null) {
            clickListener.onClose();
        }

        // The close URL is tracked whether or not a listener is set.
        ExposureTracker.track(config.getCloseUrl());
    }


    /**
     * Under plan 1 the icon follows bottom: at the bottom it shows the close icon and logs
     * "Home_operate_close", otherwise it shows the down icon and logs "Home_operate_bottom". Any
     * other plan always shows the close icon and logs the close event.
     */
    public final void updateIcon() {
        // plan 1: the card can be dragged to the bottom
        if (plan == 1) {
            if (bottom) {
                EventTracker.logEvent("Home_operate_close");
                // The four arguments are left, top, right and bottom drawable ids, and 0 clears a
                // side, so only the right-hand drawable is shown.
                tapAdvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ad_card_close_icon, 0);
                return;
            } else {
                tapAdvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ad_card_down_icon, 0);
                EventTracker.logEvent("Home_operate_bottom");
                return;
            }
        }
        tapAdvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ad_card_close_icon, 0);
        EventTracker.logEvent("Home_operate_close");
    }

    public void initView() {
        plan = 1;
        View.inflate(getContext(), R.layout.ccp_two_ad_cardview_layout, this);
        containerLayout = findViewById(R.id.container_ly);
        changeLayout = findViewById(R.id.change_ll);
        tapAdvText = findViewById(R.id.tap_adv_tv);
    }

    public final void bindClickListeners(View container, VisDataConfig config) {
        String pagekey = configure ? "ConfigureKnHome_TaskCard" : "KnHome_TaskCard";
        container.setOnClickListener(it -> onCardClick(config, pagekey, it));
        changeLayout.setOnClickListener(it -> onCloseClick(config, it));
    }

    public void updateBackground() {
        VisDataConfig mainConfig =
                VisAdV2Service.INSTANCE.getMainCardConfig();
        // The container turns white only when a config exists, but the view itself is set to light
        // grey in either case.
        if (mainConfig != null) {
            containerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        setBackgroundColor(Color.parseColor("#f6f6f6"));
    }

    public final void loadImage(ImageView imageView, VisDataConfig config) {
        // Makes the container visible again, because refresh hides it whenever no config is
        // available.
        ViewUtils.show(containerLayout);
        Glide.with(getContext()).load(config.getPicUrl())
                .into(imageView);
    }

    /**
     * Update views for different configurations
     */
    public void refresh() {

        TLogWrapper.logTagged("AdCardView", "AdCard update" + hashCode());
        VisDataConfig mainConfig =
                VisAdV2Service.INSTANCE.getMainCardConfig();
        // Clearing first keeps repeated refresh calls from stacking image views in the container.
        containerLayout.removeAllViews();
        if (mainConfig == null) {
            ViewUtils.hide(containerLayout);
        } else {
            updateBackground();

            // A weight sum of 1 and a child weight of 1 let the single image take all of the
            // container's space.
            containerLayout.setWeightSum(1);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            imageView.setLayoutParams(lp);
            containerLayout.addView(imageView);

            // Listeners are bound before the image loads, so the card responds to clicks while the
            // picture is still loading.
            bindClickListeners(imageView, mainConfig);
            loadImage(imageView, mainConfig);
            // The show is reported on every refresh that finds a config, so each extra refresh
            // reports again.
            VisAdV2Service.INSTANCE.reportAdShow(mainConfig);
        }
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
        // Changing bottom immediately swaps the icon and logs the matching event.
        updateIcon();
    }

    public void setOnAdCardViewClick(OnAdCardViewClickListener onAdCardViewClick) {
        clickListener = onAdCardViewClick;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public interface OnAdCardViewClickListener {
        void onClose();
    }

}
