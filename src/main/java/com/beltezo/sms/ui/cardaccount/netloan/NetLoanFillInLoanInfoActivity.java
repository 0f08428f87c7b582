/*
 * Collects the repayment details still missing for a net loan, either the repayment day, the
 * per-term amount, or both, as chosen by the completeStatus extra. The day comes from a slide-up
 * wheel date picker, where only the day of month is kept. The amount comes back from
 * NetLoanDialogActivity through onActivityResult, together with a replacement NetLoanDisPlayVo. On
 * save, the inputs are checked for the mode, and saveLoanInfo is handed to TaskScheduler while the
 * activity finishes at once. saveLoanInfo applies the repayment plan, sends a repayment request
 * for the first installment, and broadcasts an account update.
 */
package com.beltezo.sms.ui.cardaccount.netloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.wheelview.WheelDatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import unnamed.FenriTraNetLoanService;
import unnamed.DateUtils;
import unnamed.EventBus;
import unnamed.NetLoanInstallmentInfo;
import unnamed.LoanManager;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.EventTracker;
import unnamed.ToastUtils;
import unnamed.UserPreferences;
import unnamed.ViewUtils;

public class NetLoanFillInLoanInfoActivity extends BaseActivity implements View.OnClickListener {
    public Button SaveButton;
    public WheelDatePicker datePicker;
    public View dividerView;
    public TextView dateText;
    public Button wheelOkButton;
    public LinearLayout wheelContainer;
    public View fillMoneyView;
    public View selectDateView ;
    public TextView moneyText;
    public TitleBarHelper titleBar;
    public Animation slideDownAnim, slideUpAnim;
    public NetLoanDisPlayVo displayVo;

    /**
     * 1 asks only for the day, 2 only for the amount, and any other value for both; onCreate and
     * the save check follow this split.
     */
    public int completeStatus;

    public boolean dateWheelShown = false;

    /**
     * -1 in either field means "not entered yet". The save check and saveLoanInfo test for this
     * sentinel.
     */
    public int repayDay = -1;
    public double repayAmount = -1;

    public static void start(Activity activity, NetLoanDisPlayVo displayVo, int completedStatus) {
        Intent intent = new Intent(activity, NetLoanFillInLoanInfoActivity.class);
        intent.putExtra("key_net_loan_vo", displayVo);
        intent.putExtra("completeStatus", completedStatus);
        activity.startActivity(intent);
    }

    /**
     * The plan is applied with the raw fields, so in mode 1 repayAmount may still be -1 and in
     * mode 2 repayDay may still be -1. If repayAmount was never entered, the amount sent falls
     * back to the pay amount of displayVo. The first installment's repay date is turned into
     * milliseconds with the pattern shown. If a ParseException is thrown, it is only logged and
     * the account-update broadcast is skipped.
     */
    private void saveLoanInfo() {
        try {
            List<NetLoanInstallmentInfo> infoList = LoanManager.getInstance().applyRepayPlan(this.displayVo, this.repayDay, this.repayAmount);
            // A null or empty plan skips the repayment request, but the update broadcast is still
            // sent.
            if (infoList != null && !infoList.isEmpty()) {
                NetLoanInstallmentInfo firstBill = infoList.get(0);
                double amount = this.repayAmount == -1.0d ? this.displayVo.getPayAmount() : this.repayAmount;
                FenriTraNetLoanService.getInstance().requestRepayment(UserPreferences.getCurrentUserId(), this.displayVo.getOrderId(), amount, DateUtils.parseMillisOrZero(firstBill.getRepayDate(), "yyyy-MM-dd HH:mm:ss"));
            }
            EventBus.send("com.beltezo.sms.updateAccount");
        } catch (ParseException e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "NetLoanFillInLoanInfoActivity", e);
        }
    }

    public final void initViews(){
        this.selectDateView = findViewById(R.id.select_date_re);
        this.fillMoneyView = findViewById(R.id.fill_money_re);
        this.dividerView = findViewById(R.id.long_divider_view);

        this.dateText = (TextView) findViewById(R.id.date_tv);
        this.SaveButton = (Button) findView(R.id.save_btn);
        this.moneyText = (TextView) findViewById(R.id.fill_money_tv);

        this.wheelContainer = (LinearLayout) findViewById(R.id.panel_wheel_view_container_ly);
        this.wheelOkButton = (Button) findViewById(R.id.add_remind_wheelview_ok_btn);
        this.datePicker = (WheelDatePicker) findViewById(R.id.add_remind_begin_time_wheelview);

        // The title text set here is the page heading that asks the user to complete the
        // information.
        this.titleBar = new TitleBarHelper(this);
        this.titleBar.setTitle("补全信息");

        this.selectDateView.setOnClickListener(this);
        this.fillMoneyView.setOnClickListener(this);
        this.SaveButton.setOnClickListener(this);
        this.wheelOkButton.setOnClickListener(this);
    }

    /**
     * Calendar field 1 is YEAR, so the wheel starts at the current year. Only the day reported by
     * the callback is used; year, month and time are discarded.
     */
    public final void initDatePicker(){
        Calendar instance = Calendar.getInstance();
        int year = instance.get(1);
        datePicker.setStartYear(year);
        datePicker.setDayPickerMode(true);
        int year2 = instance.get(1);
        datePicker.init(year2, 2, 1, 0, 0, 0, 0, new WheelDatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(WheelDatePicker wheelDatePicker, int year, int month, int day, int hour, int minute, int second, int millisecond) {
                // Changes reported before the user first opens the wheel are ignored, so repayDay
                // stays -1 until a real pick. For example, picking the 15th sets repayDay to 15
                // and shows "15日".
                if (dateWheelShown) {
                    repayDay = day;
                    dateText.setText(day + "日");
                    dateText.setTextColor(activity.getResources().getColor(R.color.one_level_gray));
                }
            }
        });
    }

    /**
     * The visibility check keeps the slide-down animation from replaying when the wheel is already
     * hidden, which happens when the money or save buttons are tapped.
     */
    public final void hideWheel() {
        if (ViewUtils.isVisible(wheelContainer)) {
            wheelContainer.startAnimation(slideDownAnim);
            wheelContainer.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Focus is requested so that the wheel container, once visible, receives input.
     */
    public final void showWheel() {
        if (!ViewUtils.isVisible(this.wheelContainer)) {
            this.wheelContainer.setVisibility(android.view.View.VISIBLE);
            this.wheelContainer.requestFocus();
            this.wheelContainer.startAnimation(this.slideUpAnim);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK. The request code is not checked, and data is assumed to be present
        // whenever the result is OK.
        if (-1 == resultCode) {
            // The returned object replaces displayVo, so a later save uses the pay amount and
            // not-paid amount that the dialog set.
            this.displayVo = (NetLoanDisPlayVo) data.getSerializableExtra("NetLoanDisPlayVo");
            this.repayAmount = this.displayVo.getPayAmount();
            this.moneyText.setText(String.valueOf(this.repayAmount));
            this.moneyText.setTextColor(this.activity.getResources().getColor(R.color.one_level_gray));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_remind_wheelview_ok_btn:
                hideWheel();
                return;
            case R.id.fill_money_re:
                EventTracker.trackEvent("Repay_Loan_Complete_Money");
                hideWheel();
                NetLoanDialogActivity.start(this, this.displayVo);
                return;
            case R.id.save_btn:
                hideWheel();
                // Trace for mode 3 with day 15 and no amount: the first branch is skipped, the day
                // check passes, and the amount toast stops the save.
                if (this.completeStatus == 1) {
                    if (this.repayDay == -1) {
                        ToastUtils.showToast("请选择还款日");
                        return;
                    }
                } else if (this.completeStatus == 2) {
                    if (this.repayAmount == -1.0d) {
                        ToastUtils.showToast("请输入每期还款金额");
                        return;
                    }
                } else if (this.repayDay == -1) {
                    ToastUtils.showToast("请选择还款日");
                    return;
                } else if (this.repayAmount == -1.0d) {
                    ToastUtils.showToast("请输入每期还款金额");
                    return;
                }
                EventTracker.trackEvent("Repay_Loan_Complete_Confirm");
                final NetLoanFillInLoanInfoActivity fillInActivity = this;
                // The activity finishes straight away without waiting for saveLoanInfo, so the
                // result reaches the user only through the account-update broadcast.
                TaskScheduler.execute(new Runnable() {

                    public void run() {
                        fillInActivity.saveLoanInfo();
                    }
                });
                finish();
                return;
            case R.id.select_date_re:
                EventTracker.trackEvent("Repay_Loan_Complete_Date");
                showWheel();
                // Set after showing the wheel; from this point on, picker changes fill in
                // repayDay.
                this.dateWheelShown = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fill_in_loan_info_activity);
        this.displayVo = (NetLoanDisPlayVo) getIntent().getSerializableExtra("key_net_loan_vo");
        // A missing extra falls back to mode 1, which asks only for the day.
        this.completeStatus = getIntent().getIntExtra("completeStatus", 1);
        initViews();
        // The animations are loaded before the first click can call showWheel or hideWheel, which
        // both use them.
        this.slideUpAnim = AnimationUtils.loadAnimation(this.activityContext, R.anim.slide_in_from_bottom);
        this.slideDownAnim = AnimationUtils.loadAnimation(this.activityContext, R.anim.slide_bottom_out);
        if (this.completeStatus == 1) {
            this.selectDateView.setVisibility(View.VISIBLE);
            this.fillMoneyView.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        } else if (this.completeStatus == 2) {
            this.selectDateView.setVisibility(View.GONE);
            this.fillMoneyView.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.GONE);
        } else {
            this.selectDateView.setVisibility(View.VISIBLE);
            this.fillMoneyView.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
        }
        initDatePicker();
    }
}
