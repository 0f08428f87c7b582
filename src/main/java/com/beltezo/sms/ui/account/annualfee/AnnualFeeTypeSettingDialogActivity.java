/*
 * Shows a dialog-styled screen where the user picks one of two annual-fee-waiver conditions, then
 * returns the choice to the caller as an activity result. The incoming choice arrives through
 * ARouter injection into annualFeeType and decides which radio button starts checked. Taps on
 * either row, the back button or the back key all go through finishWithResult, which puts the
 * current annualFeeType into the result intent and closes with a slide-down animation. Views must
 * be bound before initData runs, because initData writes to them and attaches the click streams.
 */
package com.beltezo.sms.ui.account.annualfee;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.concurrent.TimeUnit;

import unnamed.DialogUtils2;
import com.jakewharton.rxbinding3.view.RxView;

@Route(path = "/app/annualFeeTypeSettingDialogActivity")
public class AnnualFeeTypeSettingDialogActivity extends BaseActivity {
    public TextView titleView;
    public ImageButton backButton;
    public LinearLayout amountAndCountLayout;
    public RadioButton amountAndCountRadio;
    public LinearLayout amountOrCountLayout;
    public RadioButton amountOrCountRadio;

    // 5: amount or count, 3: amount and count
    @Autowired(name = "annualFeeType")
    public int annualFeeType = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set when the base class's onCreate
        // runs.
        statusBarDisabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annual_fee_type_setting_dialog_activity);
        // Injection must come before initData, which reads annualFeeType to choose the checked
        // radio button; otherwise the default 5 would always be shown.
        ARouter.getInstance().inject(this);
        configureWindow();
        initViews();
        initData();
        initListeners();
    }

    public final void initViews() {
        titleView = (TextView) findViewOf(R.id.title_tv);
        backButton = (ImageButton) findViewOf(R.id.back_imgbtn);
        amountAndCountLayout = (LinearLayout) findViewOf(R.id.amount_and_count_ll);
        amountAndCountRadio = (RadioButton) findViewOf(R.id.amount_and_count_rb);
        amountOrCountLayout = (LinearLayout) findViewOf(R.id.amount_or_count_ll);
        amountOrCountRadio = (RadioButton) findViewOf(R.id.amount_or_count_rb);
    }

    public final void initListeners() {

    }


    /**
     * Every exit path returns RESULT_OK with the current value, so leaving without picking hands
     * back the unchanged incoming type; for example, opening with 3 and pressing back returns 3.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("annualFeeType", annualFeeType);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.activity_keep_status, R.anim.slide_bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through finishWithResult instead of the default handling, so the
        // caller still gets a result and the slide-down exit animation plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void configureWindow() {
        DialogUtils2.setupDialogWindow(this);
        // Touching outside the dialog does not close it, so the screen can only be left through
        // the paths that set a result.
        setFinishOnTouchOutside(false);
    }

    public final void initData() {
        titleView.setText("选择免年费条件");

        // A value other than 5 or 3 leaves both radio buttons unchecked.
        if (annualFeeType == 5) {
            amountOrCountRadio.setChecked(true);
        } else if (annualFeeType == 3) {
            amountAndCountRadio.setChecked(true);
        }

        // throttleFirst ignores further taps within 500 ms of the first, so a double tap cannot
        // call finishWithResult twice.
        addDisposable(RxView
                .clicks(backButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onBackClicked(o)));

        addDisposable(
                RxView
                        .clicks(amountAndCountLayout)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(o -> onAmountAndCountSelected(o)));

        addDisposable(
                RxView
                        .clicks(amountOrCountLayout)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(o -> onAmountOrCountSelected(o)));

    }

    private void onBackClicked(Object o) throws Exception {
        finishWithResult();
    }

    private void onAmountAndCountSelected(Object o) throws Exception {
        // The field is set before finishing, because finishWithResult reads it into the result
        // intent.
        annualFeeType = 3;
        finishWithResult();
    }

    private void onAmountOrCountSelected(Object o) throws Exception {
        annualFeeType = 5;
        finishWithResult();
    }
}
