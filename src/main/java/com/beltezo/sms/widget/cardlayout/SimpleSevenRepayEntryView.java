/*
 * Base frame for the seven-day repayment cards: it holds the summary and the ad list that
 * subclasses fill, offers empty setVo and applyStyle hooks for them to override, and supplies the
 * repay navigation with its login check.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.ui.repayplan.RepayPlanActivity;

import java.util.List;

import unnamed.DialogUtils3;
import unnamed.LoginChecker;
import unnamed.ProviderLocator;
import unnamed.RepaymentSummary;

public class SimpleSevenRepayEntryView extends FrameLayout {


    /**
     * Summary last stored by a subclass's setVo; null until then.
     */
    public RepaymentSummary vo;

    public List<VisDataConfig> mainPageAdvInfo;

    public SimpleSevenRepayEntryView(@NonNull Context context) {
        super(context);
    }

    public SimpleSevenRepayEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No-op here; each variant overrides it to store vo and draw.
     */
    public void setVo(RepaymentSummary vo) {

    }

    public void applyStyle() {

    }

    /**
     * Logged-in users go straight to RepayPlanActivity; others get a confirm dialog whose confirm
     * button starts login.
     */
    public void navigateToRepay() {
        if (LoginChecker.isLoggedIn()) {
            RepayPlanActivity.launch(getContext());
        } else {
            DialogUtils3.showConfirmDialog(
                    getContext(),
                    "温馨提示",
                    "为了保证资金安全，需登录验证身份之后才可以 ”立即还款“ 哦~",
                    this::onLoginConfirm,
                    null
            );
        }
    }

    /**
     * Builds an explicit intent for the class name RepayPlanActivity reports for the current
     * context and passes it, with the value 4, to the user center's login navigation.
     */
    private void onLoginConfirm(DialogInterface dialog, int which) {
        String backClassName = RepayPlanActivity.getBackClassName(getContext());
        ProviderLocator.getUserCenterProvider().navigateToUserLogin(
                getContext(),
                new Intent().setClassName(getContext(), backClassName),
                4
        );
    }

    /**
     * 设置首页消息中心的广告数据
     */
    public void setMessageCenterForMainPageAdv(List<VisDataConfig> configs) {
        mainPageAdvInfo = configs;
    }

    public List<VisDataConfig> getMainPageAdvInfo() {
        return mainPageAdvInfo;
    }

}
