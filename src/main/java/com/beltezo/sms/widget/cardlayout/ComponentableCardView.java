/*
 * Renders one home-page account card by building its body from component rows and binding each
 * themed child view to the card's display data. setDisplayVo is the entry point. It stores the
 * display object, creates or reuses the import task callback, and turns the import source key into
 * a numeric state. It then wires throttled clicks, fills the layout on the first bind, sets the
 * corner flag and visibility, and reapplies the skin. updateSkin walks the view tree through
 * bindChildViews so each CardBindable gets the current data and theme, and clicks end in
 * onCardClick.
 */
package com.beltezo.sms.widget.cardlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.suicomponentlib.ComponentLayout;
import com.beltezo.suicomponentlib.ComponentViewGroup;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.SourceKeyClassifier;
import unnamed.BankNameHelper;
import unnamed.CardBindable;
import unnamed.CardTheme;
import unnamed.CardThemeManager;
import unnamed.ComponentEngine;
import unnamed.ComponentItem;
import unnamed.ComponentRow;
import unnamed.EventTracker;
import unnamed.ImportHistoryManager;
import unnamed.ImportTask;
import unnamed.TLogWrapper;
import unnamed.MainPageEngine;
import unnamed.NetLoanUtil;
import unnamed.PopupMenuItem;
import unnamed.RepaymentBill;
import unnamed.SkinEngine;
import unnamed.StringUtils;
import unnamed.TaskScheduler;
import unnamed.ToastUtils;
import com.jakewharton.rxbinding3.view.RxView;
import unnamed.VirtualCardImageManager;

public class ComponentableCardView extends BaseCardView {
    /**
     * Holds the component groups added by populateComponents and is also the click target, so it
     * must be found before setDisplayVo runs.
     */
    public ComponentLayout componentLayout;

    public View bodyContainer;
    /**
     * Looked up only after components are added, so it stays null until populateComponents finds a
     * row for the card type.
     */
    public StateButton payStateButton;
    public MainPageEngine homeHelper;
    public ImageView demoFlagView;

    /**
     * Order matters: init inflates the layout and finds the views that setDisplayVo uses right
     * away, so swapping these calls would dereference null fields.
     */
    public ComponentableCardView(Context context, CardAccountDisplayVo displayVo) {
        super(context);
        init();
        setDisplayVo(displayVo);
    }

    public void init() {
        inflate(getContext(), R.layout.ccp_cardview_layout, this);
        bodyContainer = findViewById(R.id.body_container);
        componentLayout = (ComponentLayout) findViewById(R.id.cardview_cpl);
        demoFlagView = findViewById(R.id.demo_flag);
        // Casts the context to HomeActivity, so creating this view from any other context throws
        // ClassCastException.
        homeHelper = MainPageEngine.getInstance((HomeActivity) getContext());

        PopupMenuItem.Builder editItem = new PopupMenuItem.Builder();
        editItem.setIcon(R.drawable.icon_asset_add);
        editItem.setTitle("删除");
    }

    /**
     * Runs on the task scheduler; it fills headerView from the import history by source key only
     * when no header is set yet.
     */
    private void initImportSource() {
        if (headerView == null) {
            headerView = ImportHistoryManager.getInstance().findBySourceKey(displayVo.getImportHistorySourceKey());
        }
    }

    @Override
    public StateButton getCardPayButton() {
        return payStateButton;
    }

    /**
     * Method reference used by the throttled click subscription; it forwards to onCardClick.
     */
    private void onDelayedClick(Object object) throws Exception {
        onCardClick();
    }

    /**
     * Adds one ComponentViewGroup per item of the row for cardType, then finds the pay button
     * inside the new children. For virtual cards, each top-level group that holds none of the pay
     * button, the repay amount text or the card icon background is dimmed to 30% alpha, so only
     * those three stay fully opaque. If the lookup yields no row, nothing is added and
     * payStateButton keeps its previous value.
     */
    public final void populateComponents(int cardType) {
        ComponentRow row = ComponentEngine.getInstance().getComponent(getContext()).getRows().get(cardType);
        if (row != null) {
            List<ComponentItem> items = row.getItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ComponentViewGroup group = new ComponentViewGroup(getContext(), items.get(i));
                componentLayout.addView(group);
            }
            // Searched only after the groups are added, because the button lives inside a
            // component's inflated view.
            payStateButton = (StateButton) findViewById(R.id.card_paystate_btn);
            if (null != displayVo && displayVo.isVirtualCard()) {
                int childCount = componentLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ViewGroup childAt = (ViewGroup) componentLayout.getChildAt(i);
                    if (childAt.findViewById(R.id.card_paystate_btn) == null && ((TextView) childAt.findViewById(R.id.card_repay_money_tv)) == null
                            && childAt.findViewById(R.id.card_icon_bg_img) == null) {
                        childAt.setAlpha(0.3f);
                    }
                }
            }
            // Hands the shared import callback and the display data to the button so it can show
            // this card's import state.
            if (payStateButton != null) {
                payStateButton.setImportJobInfo(callback);
                payStateButton.setDisplayVO(displayVo);
            }
        }

        // The cast to NetLoanDisPlayVo assumes that any display object whose bank name the helper
        // recognizes is a net-loan account; the built parameters are both sent as an exposure
        // event and logged.
        if (null != displayVo && BankNameHelper.isRuidaiApp(displayVo.getBankName())) {
            String jsonData = NetLoanUtil.buildRuidaiParams(((NetLoanDisPlayVo) displayVo).getNetLoanAccountInfo().getRawData());
            EventTracker.show("homePage_ruidaiCard")
                    .setDesc(jsonData)
                    .send();
            TLogWrapper.logTagged("ComponentableCardView", jsonData);
        }

        // 福袋APP接入所需入参的埋点
        if (null != displayVo && BankNameHelper.isFudaiApp(displayVo.getBankName())) {
            String jsonData = NetLoanUtil.buildFudaiParams(((NetLoanDisPlayVo) displayVo).getNetLoanAccountInfo().getRawData());
            EventTracker.show("homePage_fudaiCard")
                    .setDesc(jsonData)
                    .send();
            TLogWrapper.logTagged("ComponentableCardView", jsonData);
        }

    }

    /**
     * Returns the empty string rather than null when no display data is bound yet.
     */
    public String getImportIdentifyKey() {
        if (displayVo != null) {
            return displayVo.getImportIdentifyKey();
        }
        return "";
    }

    /**
     * Logs and returns when unbound. A click event is sent only when both the card type name and
     * the bank name are non-empty. Demo cards then set the import navigation tag and show a toast.
     * Virtual cards open the card image, and credit cards among them whose last digits are
     * non-empty and not "8888" send an extra click event. Other cards get no action beyond the
     * analytics event.
     */
    public final void onCardClick() {

        if (displayVo == null) {
            TLogWrapper.logSimple("MyMoneySms", "ComponentableCardView", "displayVo is null");
            return;
        }
        if (StringUtils.isNotEmpty(displayVo.getCardTypeName()) && StringUtils.isNotEmpty(displayVo.getBankName())) {
            EventTracker.click("NewHome_card")
                    .setLabel(displayVo.getBankName())
                    .setDesc(displayVo.getCardTypeName())
                    .send();
        }

        if (displayVo.isDemo() && getContext() != null) {
            ImportNavInstance.Companion.getInstance().setPNav("import_homepage_samplecard");
            ToastUtils.show(getContext(), "你好，你查看的是\"示例卡\"，添加信用卡后，才可以还款哦~");
        } else if (displayVo.isVirtualCard()) {
            VirtualCardImageManager.getInstance().showCard(displayVo, getContext());
            if (displayVo instanceof CreditCardDisplayAccountVo) {
                CreditCardDisplayAccountVo cardInfo = (CreditCardDisplayAccountVo) displayVo;
                String lastNum = cardInfo.getLastNum();
                if (!TextUtils.isEmpty(lastNum) && !"8888".equals(lastNum))
                    EventTracker.click("homePage_ruidaiVirtualCard")
                            .send();
            }
        }
    }

    /**
     * Pressed and selected states use a translucent overlay on dark skins and a light gray on
     * others, and the not-pressed state uses the skin card color. With no skin, or a card color of
     * -99999, the background is left as it is. If display data is bound, all children are rebound
     * with refresh, and the card's own background is light gray for real cards or transparent for
     * demo cards.
     */
    public void updateSkin() {
        SkinInfo skin = SkinEngine.getInstance().getCurrentSkin();
        if (skin != null && skin.getCardBgColor() != -99999) {
            StateListDrawable selector = new StateListDrawable();
            ColorDrawable press;
            if(skin.isDark()) {
                press = new ColorDrawable(Color.parseColor("#08FFFFFF"));
            } else {
                press = new ColorDrawable(Color.parseColor("#FAFBFC"));
            }
            ColorDrawable normal = new ColorDrawable(skin.getCardBgColor());
            // StateListDrawable uses the first entry that matches, so pressed and selected are
            // listed before the not-pressed fallback; a selected view that is not pressed also
            // gets the press color.
            selector.addState(new int[]{android.R.attr.state_pressed}, press);
            selector.addState(new int[]{android.R.attr.state_selected}, press);
            selector.addState(new int[]{-android.R.attr.state_pressed}, normal);
            if (componentLayout != null) {
                componentLayout.setBackgroundDrawable(selector);
            }
        }

        if (displayVo != null) {
            if (componentLayout != null) {
                bindChildViews(componentLayout, true);
            }

            if (!displayVo.isDemo()) {
                setBackgroundColor(Color.parseColor("#f6f6f6"));
            } else {
                setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Depth-first walk. A CardBindable is bound but not descended into, and displayVo must be
     * non-null because each bind looks up the theme by its name.
     */
    public final void bindChildViews(ViewGroup parent, boolean needRefresh) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CardBindable) {
                // Every bindable child of one card looks up the theme by the same name, so all of
                // them get the same theme.
                CardTheme theme = CardThemeManager.getInstance().getTheme(displayVo.getName());
                ((CardBindable) child).bind(displayVo, theme);
                if (needRefresh) {
                    ((CardBindable) child).refresh();
                }
            } else if (child instanceof ViewGroup) {
                bindChildViews((ViewGroup) child, needRefresh);
            }
        }
    }

    /**
     * Delegates so that programmatic clicks reach the component layout, where the throttled click
     * subscription listens.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean performClick() {
        return componentLayout.performClick();
    }

    /**
     * May be called again to rebind. The import callback is then reused with the new source key,
     * but the components are built only while the layout is empty, so a later call with a
     * different card type keeps the old rows.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setDisplayVo(CardAccountDisplayVo displayVo) {
        this.displayVo = displayVo;
        type = displayVo.getCardType();
        if (callback == null) {
            this.callback = ImportTask.create(displayVo.getImportHistorySourceKey(), displayVo);
        } else {
            this.callback.setSourceKey(displayVo.getImportHistorySourceKey());
        }
        cardTag = displayVo.getImportHistorySourceKey();
        type = displayVo.getCardType();

        // The checks run in this order, so a key that matches several classifiers gets the first
        // state: 1 when isTemporaryOrNln holds, then 2 for isTmm, 3 for isSms and 0 otherwise.
        if (SourceKeyClassifier.INSTANCE.isTemporaryOrNln(cardTag)) {
            state = 1;
            // The import source is loaded in the background only for display objects that are not
            // cached and are RepaymentBill instances.
            if (!displayVo.isCache()) {
                if (displayVo instanceof RepaymentBill) {
                    TaskScheduler.execute(this::initImportSource);
                }
            }
        } else if (SourceKeyClassifier.INSTANCE.isTmm(cardTag)) {
            state = 2;
        } else if (SourceKeyClassifier.INSTANCE.isSms(cardTag)) {
            state = 3;
        } else {
            state = 0;
        }
        // throttleFirst passes the first click and drops further clicks for the next 1500 ms, so a
        // quick double tap opens the card once.
        RxView.clicks(componentLayout)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(this::onDelayedClick);

        if (componentLayout.getChildCount() == 0) {
            populateComponents(displayVo.getCardType());
        }

        // Type 1 is cast to CreditCardDisplayAccountVo. The demo flag takes priority over card
        // level, levels 1 and 2 each get their own tip image, and any other level or type hides
        // the flag.
        if (displayVo.getCardType() == 1) {
            CreditCardDisplayAccountVo creditCardDisplayVo = (CreditCardDisplayAccountVo) displayVo;
            if (displayVo.isDemo()) {
                demoFlagView.setVisibility(View.VISIBLE);
                demoFlagView.setImageResource(R.drawable.icon_demo_flag_new);
            } else if (creditCardDisplayVo.getCardLevel() == 1) {
                demoFlagView.setVisibility(View.VISIBLE);
                demoFlagView.setImageResource(R.drawable.icon_master_card_tip);
            } else if (creditCardDisplayVo.getCardLevel() == 2) {
                demoFlagView.setVisibility(View.VISIBLE);
                demoFlagView.setImageResource(R.drawable.icon_seccond_card_tip);
            } else {
                demoFlagView.setVisibility(View.GONE);
            }

        } else {
            demoFlagView.setVisibility(View.GONE);
        }
        // Every type except 0 and 5 is forced visible; types 0 and 5 are hidden only when the home
        // helper is disabled, and otherwise keep their current visibility.
        if (displayVo.getCardType() != 0 && displayVo.getCardType() != 5) {
            setVisibility(View.VISIBLE);
        } else {
            if (!homeHelper.isEnabled()) {
                setVisibility(View.GONE);
            }
        }
        componentLayout.setLongClickable(false);
        updateSkin();
    }

    /**
     * Assumes bodyContainer has margin layout params; requestLayout makes the new top margin take
     * effect.
     */
    public void setMarginTop(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bodyContainer.getLayoutParams();
        params.topMargin = topMargin;
        bodyContainer.requestLayout();
    }
}
