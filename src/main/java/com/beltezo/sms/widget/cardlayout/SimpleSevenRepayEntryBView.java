/*
 * Second variant of the seven-day repayment card, built like the A variant but on its own layout
 * and with an extra advertisement view. setVo keeps the summary, restyles the one-key button from
 * the skin and fills the count, amount and today-count texts, while the eye button passes the
 * negated global hideMoney flag to the bill page delegate and redraws.
 * setMessageCenterForMainPageAdv both stores the ad list in the base class and shows or hides the
 * ad view by whether the list has entries. Styling here also raises the one-key button with an
 * elevation and does nothing at all when no skin is active.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.ShadowLayout;

import java.util.List;

import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.BillPageDelegate;
import unnamed.CardRepayScheduleUtil;
import unnamed.CollectionUtils2;
import unnamed.ColorUtils;
import unnamed.DialogUtils3;
import unnamed.DimensionUtil;
import unnamed.NumberFormatUtils;
import unnamed.RepaymentSummary;
import unnamed.RoundRectBackground;
import unnamed.SkinEngine;
import unnamed.EventTracker;
import unnamed.UserPreferences;
import unnamed.ViewUtils;

public class SimpleSevenRepayEntryBView extends SimpleSevenRepayEntryView {

    public ImageButton showHideButton;

    public TextView countText;
    public TextView moneyText;
    public ShadowLayout shadowLayout;

    public MainPageAdvView advView;

    public View oneKeyButton;

    public TextView todayCountText;

    public SimpleSevenRepayEntryBView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SimpleSevenRepayEntryBView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from both constructors; every id, including mainPage_adv_view, must exist in the
     * inflated layout, because later code uses these views without null checks.
     */
    public final void init(Context context) {
        inflate(context, R.layout.b_simple_main_page_seven_pay_layout, this);
        countText = findViewById(R.id.count_tv);
        moneyText = findViewById(R.id.tv_money);
        showHideButton = findViewById(R.id.show_hide_img);
        todayCountText = findViewById(R.id.today_count);
        shadowLayout = findViewById(R.id.onekey_content_sl);
        oneKeyButton = findViewById(R.id.onekey_btn);
        advView = findViewById(R.id.mainPage_adv_view);

        // Restyles only if a summary is already held; otherwise styling first happens in setVo.
        if (vo != null) {
            applyStyle();
        }
        //点击跳转立即还款页
        oneKeyButton.setOnClickListener(this::onOneKeyClick);
        //点击控制金额显示和隐藏
        showHideButton.setOnClickListener(this::onToggleMoneyVisibility);
    }

    /**
     * 控制金额显示隐藏
     */
    private void onToggleMoneyVisibility(View view) {
        // Toggles the shared hidden flag through the delegate, then redraws once vo is set.
        BillPageDelegate.getInstance().setRefreshing(!AppConfigManager.hideMoney);
        // setVo reads AppConfigManager.hideMoney again, so the redraw reflects the flag as it
        // stands after the delegate call.
        if (vo != null) {
            setVo(vo);
        }
    }

    /**
     * Logs the tap and sets the nav tag first, then either hands over to navigateToRepay, which
     * adds a login check, or shows the no-bill dialog when hasRepayableCard finds no card among
     * the delegate's cards.
     */
    private void onOneKeyClick(View view) {
        EventTracker.event("NewHome_calendar")
                .setUserName(UserPreferences.getCurrentUserName())
                .send();
        ImportNavInstance.Companion.getInstance().setPNav("import_homepage_oneclickclear");
        if (CardRepayScheduleUtil.INSTANCE.hasRepayableCard(BillPageDelegate.getInstance().getCards())) {
            navigateToRepay();
        } else {
            // Only the confirm side has a handler; the second handler is null.
            DialogUtils3.showConfirmDialog(getContext(), "温馨提示", "暂时没有可进行还款管理的账单哦，添加账单后即可使用此功能，现在去添加吗？", SimpleSevenRepayEntryBView::onDialogConfirm, null);
        }
    }

    /**
     * Confirm handler of the no-bill dialog. The delegate's clearSelection opens the bill import (the
     * add-bill entries).
     */
    public static void onDialogConfirm(DialogInterface dialog, int which) {
        BillPageDelegate.getInstance().clearSelection();
    }

    @Override
    public void setMessageCenterForMainPageAdv(List<VisDataConfig> adInfo) {
        // Calling super first stores the list, so getMainPageAdvInfo returns it even when the list
        // is empty and the view is hidden.
        super.setMessageCenterForMainPageAdv(adInfo);

        if (CollectionUtils2.isCollectionNotEmpty(adInfo)) {
            // The data is handed to the ad view only on the non-empty path, after showing; hiding
            // leaves the ad view's earlier data in place.
            ViewUtils.show(advView.getRootView());
            advView.setMessageCentInfos(adInfo);
        } else {
            ViewUtils.hide(advView.getRootView());
        }
    }

    @Override
    public void applyStyle() {
        // Sizes are converted from dp with the application context: a 67.5 by 28.125 dp button
        // with 13.5 dp corners and a 5.625 dp elevation.
        int radius = DimensionUtil.dpToPx(AppContextHolder.getContext(),13.5);
        int width = DimensionUtil.dpToPx(AppContextHolder.getContext(),67.5);
        int height = DimensionUtil.dpToPx(AppContextHolder.getContext(),28.125);
        int defElevation = DimensionUtil.dpToPx(AppContextHolder.getContext(),5.625);


        SkinInfo currentSkin = SkinEngine.getInstance().getCurrentSkin();
        // With no current skin the method returns before touching the button or the shadow, which
        // keep whatever styling they already had.
        if (currentSkin == null) {
            return;
        }

        int color = currentSkin.getPositiveTextColorA();
        // Any one-key color other than -99999 overrides the positive text color; the result fills
        // the button and, at alpha factor 0.2, tints the shadow.
        if (currentSkin.getOneKeyBtnBgColor() != -99999) {
            color = currentSkin.getOneKeyBtnBgColor();
        }

        RoundRectBackground background = new RoundRectBackground(
                getContext(),
                radius,
                color,
                width,
                height
        );


        oneKeyButton.setBackground(background);
        // The same pixel value serves as both the elevation and the fading edge length.
        oneKeyButton.setElevation(defElevation);
        oneKeyButton.setFadingEdgeLength(defElevation);

        shadowLayout.setShadowColor(ColorUtils.withAlpha(color, 0.2F));
        shadowLayout.refreshShadow();

    }

    public RepaymentSummary getVo() {
        return vo;
    }

    @Override
    public void setVo(RepaymentSummary vo) {
        // vo must be non-null because its getters run at once; applyStyle runs first, so a skin
        // change shows on every refresh.
        this.vo = vo;
        applyStyle();
        countText.setText(vo.getCount() + "笔");
        if (!AppConfigManager.hideMoney) {
            String money = String.valueOf(NumberFormatUtils.formatMoney(vo.getTotalAmount()));
            moneyText.setText(money);
            showHideButton.setImageResource(R.drawable.icon_show_money);
        } else {
            // The mask is built as a span so SubscriptSpan can lower the whole "****" below the
            // baseline; with INCLUSIVE_EXCLUSIVE, text inserted at the start would take the span
            // and text appended at the end would not.
            SpannableString span = new SpannableString("****");
            span.setSpan(new SubscriptSpan(),0,span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            moneyText.setText(span);
            showHideButton.setImageResource(R.drawable.icon_hide_money);
        }
        // Example: overdue count 3 shows "今天3笔"; 0 or less sets the label to GONE so it takes no
        // layout space.
        if (vo.getOverdueCount() > 0) {
            todayCountText.setText("今天" + vo.getOverdueCount() + "笔");
            todayCountText.setVisibility(View.VISIBLE);
        } else {
            todayCountText.setVisibility(View.GONE);
        }
    }

}
