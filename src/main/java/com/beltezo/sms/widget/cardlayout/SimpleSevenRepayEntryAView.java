/*
 * Variant of the home-page seven-day repayment card that inflates its own layout, binds the count,
 * amount, today-count, eye and one-key views, and fills them from a RepaymentSummary. setVo stores
 * the summary, restyles the one-key button from the current skin and then writes the texts, so
 * every refresh picks up skin changes. The eye button passes the negated global hideMoney flag to
 * the bill page delegate and redraws from the stored summary. The one-key button logs the tap and
 * either starts the repay flow or, when no card qualifies, asks the user through a confirm dialog.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.ShadowLayout;

import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.BillPageDelegate;
import unnamed.CardRepayScheduleUtil;
import unnamed.ColorUtils;
import unnamed.DialogUtils3;
import unnamed.DimensionUtil;
import unnamed.NumberFormatUtils;
import unnamed.RepaymentSummary;
import unnamed.RoundRectBackground;
import unnamed.SkinEngine;
import unnamed.EventTracker;
import unnamed.UserPreferences;

public class SimpleSevenRepayEntryAView extends SimpleSevenRepayEntryView {


    public ImageButton showHideButton;
    public TextView todayCountText;

    public TextView countText;
    public TextView moneyText;
    public ShadowLayout shadowLayout;
    public View oneKeyButton;

    public SimpleSevenRepayEntryAView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SimpleSevenRepayEntryAView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors after super has run. The layout is inflated into this view
     * itself, so each findViewById below relies on that id existing in the layout, and the
     * listeners are attached only after every view is bound.
     */
    public final void init(Context context) {
        inflate(context, R.layout.simple_main_page_seven_pay_layout, this);
        countText = findViewById(R.id.count_tv);
        shadowLayout = findViewById(R.id.onekey_content_sl);
        moneyText = findViewById(R.id.tv_money);
        showHideButton = findViewById(R.id.show_hide_img);
        todayCountText = findViewById(R.id.today_count);
        oneKeyButton = findViewById(R.id.onekey_btn);

        // Styling runs here only if a summary is already held; otherwise applyStyle first runs
        // from setVo.
        if (vo != null) {
            applyStyle();
        }

        oneKeyButton.setOnClickListener(this::onOneKeyClick);
        showHideButton.setOnClickListener(this::onToggleMoneyVisibility);
    }

    /**
     * Flips the shared hidden flag through the delegate, then redraws from the current summary
     * once vo is set.
     */
    private void onToggleMoneyVisibility(View view) {
        BillPageDelegate.getInstance().setRefreshing(!AppConfigManager.hideMoney);
        // setVo reads AppConfigManager.hideMoney again, so the redraw shows the flag as it stands
        // after the delegate call.
        if (vo != null) {
            setVo(vo);
        }
    }

    /**
     * The analytics event and the nav tag are sent before the branch, so they are recorded whether
     * the tap leads to the repay flow or to the dialog.
     */
    private void onOneKeyClick(View view) {
        EventTracker.event("NewHome_calendar")
                .setUserName(UserPreferences.getCurrentUserName())
                .send();
        ImportNavInstance.Companion.getInstance().setPNav("import_homepage_oneclickclear");
        // hasRepayableCard checks the delegate's current cards; on true, navigateToRepay in the
        // base class still applies its login check.
        if (CardRepayScheduleUtil.INSTANCE.hasRepayableCard(BillPageDelegate.getInstance().getCards())) {
            navigateToRepay();
        } else {
            // Only the confirm button gets a handler, onDialogConfirm; the second handler is null.
            DialogUtils3.showConfirmDialog(getContext(), "温馨提示", "暂时没有可进行还款管理的账单哦，添加账单后即可使用此功能，现在去添加吗？", SimpleSevenRepayEntryAView::onDialogConfirm, null);
        }
    }

    /**
     * Ignores both the dialog and the button index and only calls clearSelection on the delegate
     * singleton.
     */
    public static void onDialogConfirm(DialogInterface dialog, int which) {
        BillPageDelegate.getInstance().clearSelection();
    }

    @Override
    public void applyStyle() {
        // Sizes are converted from dp with the application context: a 67.5 by 28 dp button with
        // 13.5 dp corners.
        int radius = DimensionUtil.dpToPx(AppContextHolder.getContext(),13.5);
        int width = DimensionUtil.dpToPx(AppContextHolder.getContext(),67.5);
        int height = DimensionUtil.dpToPx(AppContextHolder.getContext(), 28.0F);

        SkinInfo currentSkin = SkinEngine.getInstance().getCurrentSkin();
        int color = currentSkin.getPositiveTextColorA();
        // The skin's one-key color wins whenever it differs from -99999; otherwise the positive
        // text color is used, and the chosen color also tints the shadow below.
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

        // The shadow takes the button color at alpha factor 0.2, and refreshShadow follows so the
        // layout redraws with it.
        shadowLayout.setShadowColor(ColorUtils.withAlpha(color, 0.2F));
        shadowLayout.refreshShadow();
    }

    public RepaymentSummary getVo() {
        return vo;
    }

    @Override
    public void setVo(RepaymentSummary vo) {
        this.vo = vo;
        applyStyle();
        countText.setText(vo.getCount() + "笔");
        // When the flag is set, the amount is masked with a fixed "****" and the hide icon is
        // shown, so the icon always matches the branch taken.
        if (!AppConfigManager.hideMoney) {
            String money = String.valueOf(NumberFormatUtils.formatMoney(vo.getTotalAmount()));
            moneyText.setText(money);
            showHideButton.setImageResource(R.drawable.icon_show_money);
        } else {
            moneyText.setText("****");
            showHideButton.setImageResource(R.drawable.icon_hide_money);
        }
        if (vo.getOverdueCount() > 0) {
            todayCountText.setText("今天" + vo.getOverdueCount() + "笔");
            todayCountText.setVisibility(View.VISIBLE);
        } else {
            todayCountText.setVisibility(View.GONE);
        }
    }

}
