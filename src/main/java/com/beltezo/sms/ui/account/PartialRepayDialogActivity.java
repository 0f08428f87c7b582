/*
 * Dialog-styled screen for entering a repayment amount on one credit card account, identified by
 * accountId and requestFrom injected by ARouter. onCreate injects, loads the account (closing with
 * a toast if the id is 0 or the account is not a credit card), then runs setupWindow, findViews,
 * showRepayInfo and bindListeners in that order. For requestFrom 1 or 2 the confirm button saves
 * the repayment state through the account provider (source 2 also requires a channel), and the
 * right button toggles between paid and unpaid. For any other source, confirm or back returns the
 * entered amount plus the already repaid amount as a result extra.
 */
package com.beltezo.sms.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.NumberInputPanel;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import unnamed.KeyboardUtils;
import unnamed.CardAccountService;
import unnamed.CardPrefs;
import unnamed.DateUtils;
import unnamed.DialogUtils2;
import unnamed.DimensionUtil;
import unnamed.EventBus;
import unnamed.ProviderLocator;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import com.jakewharton.rxbinding3.view.RxView;
import unnamed.ViewUtils;
import unnamed.MoneyFormatUtil;

/**
 * 还款时输入金额
 */
@Route(path = "/app/partialRepayDialogActivity")
public class PartialRepayDialogActivity extends BaseActivity implements View.OnClickListener {
    public EditText partPayEdit;
    public Button okButton;
    public ImageButton backButton;
    public NumberInputPanel numberInputPanel;
    /**
     * Amount already repaid on the card, set in showRepayInfo; returnResult adds the new input to
     * it.
     */
    public BigDecimal repaidAmount;
    public TextView leftTv;
    public TextView titleTv;
    public RadioGroup repayChannelGroup;
    public EditText otherRepayTypeEdit;
    public LinearLayout repayChannelLayout;

    public TextView rightTv;

    @Autowired(name = "accountId")
    public long cardAccountId = 0;//卡ID
    @Autowired(name = "requestFrom")
    public int requestFrom = 0;//协议跳转源id

    /**
     * Assigned only by loadCreditCardAccount; every later method assumes it is non-null.
     */
    public CreditCardDisplayAccountVo creditCardAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        statusBarDisabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partial_repay_dialog_activity);
        // Must precede loadCreditCardAccount, because injection fills cardAccountId and
        // requestFrom.
        ARouter.getInstance().inject(this);
        if (!loadCreditCardAccount()) {
            ToastUtils.show("参数错误，请重试");
            closeActivity2();
            // Returning here skips all view setup for a bad id.
            return;
        }
        setupWindow();
        findViews();
        showRepayInfo();
        bindListeners();
    }

    public final void findViews() {
        backButton = findViewById(R.id.back_imgbtn);
        numberInputPanel = findViewById(R.id.number_input);
        partPayEdit = findViewById(R.id.et_part_pay);
        okButton = findViewById(R.id.btn_ok);
        rightTv = findViewById(R.id.right_tv);
        leftTv = findViewById(R.id.left_tv);
        titleTv = findViewById(R.id.title_tv);
        repayChannelLayout = findViewById(R.id.ll_repay_channel);
        repayChannelGroup = findViewById(R.id.rg_rapay_channel);
        otherRepayTypeEdit = findViewById(R.id.et_other_repay_type);
    }

    /**
     * 关闭Activity的同时，Y轴上做位移动画
     */
    public final void closeActivity2() {
        finish();
        // Applied right after finish so the exit uses the slide-out animation with no enter
        // animation.
        overridePendingTransition(0, R.anim.bottom_out_200);
    }

    public final void setupWindow() {
        Window window = DialogUtils2.setupDialogWindow(this);
        setFinishOnTouchOutside(false);//不能手动关闭
        window.setWindowAnimations(R.style.dialogWindowAnimInOut);
    }

    public final boolean loadCreditCardAccount() {
        boolean isSuc = false;
        // True only for a non-zero id whose loaded value is a CreditCardDisplayAccountVo; a null
        // result also fails the instanceof test.
        if (cardAccountId != 0) {
            CardAccountDisplayVo cardAccount = CardAccountService.getInstance().loadCardAccountById(true, cardAccountId);
            if (cardAccount instanceof CreditCardDisplayAccountVo) {
                creditCardAccount = (CreditCardDisplayAccountVo) cardAccount;
                isSuc = true;
            }
        }
        return isSuc;

    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    public final void bindListeners() {
        repayChannelGroup.setOnCheckedChangeListener((group, checkedId) -> onRepayChannelChanged(group, checkedId));
        otherRepayTypeEdit.setOnTouchListener((view, motionEvent) -> onOtherTypeTouch(view, motionEvent));
        partPayEdit.setOnTouchListener((view, motionEvent) -> onPartPayTouch(view, motionEvent));
        // throttleFirst drops further taps within 500 ms of the first one; the subscriptions are
        // registered through addDisposable.
        addDisposable(RxView.clicks(okButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            onOkClicked(o);
        }));
        addDisposable(RxView.clicks(backButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> onBackClicked(o)));
        rightTv.setOnClickListener(this);
        leftTv.setOnClickListener(this);
    }

    private void onBackClicked(Object o) throws Exception {
        returnResult();
    }

    private void onOkClicked(Object o) throws Exception{
        EventTracker.record("Home_Repay_Part_Sure");
        // Sources 1 and 2 persist the repayment; any other source hands the amount back to the
        // caller.
        if ((requestFrom == 1
                || requestFrom == 2)) {
            saveRepay();
        } else {
            returnResult();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                EventTracker.record("Home_Repay_cancel");
                closeActivity2();
                break;
            case R.id.right_tv:
                // Toggles the paid state, then finishes without the slide-out used by
                // closeActivity2.
                saveRepayState(creditCardAccount);
                finish();
                break;
            default:
                break;
        }
    }

    public final void showRepayInfo() {
        titleTv.setText("设置部分还款");
        repaidAmount = creditCardAccount.getBankCard().getRepayAmount();
        // compareTo ignores scale, so 0.00 also counts as zero, where equals would not.
        if (BigDecimal.ZERO.compareTo(repaidAmount) == 0) {
            partPayEdit.setHint("本期账单 " + creditCardAccount.getRealNeedPayment());
        } else {
            partPayEdit.setHint("剩余未还 " + creditCardAccount.getRealNeedPayment());
        }
        partPayEdit.setCursorVisible(false);
        numberInputPanel.setFirstPressed(true);
        numberInputPanel.setNumberEt(partPayEdit);
        // The channel row is shown only for source 2, the one case where saveRepay requires a
        // channel.
        if (requestFrom != 2) {
            repayChannelLayout.setVisibility(View.GONE);
        }
        if ((requestFrom == 1
                || requestFrom == 2)) {
            ViewUtils.show(rightTv);
            ViewUtils.show(leftTv);
            ViewUtils.hide(backButton);
            // The right button's label reflects what tapping it does: for status 1 it offers to
            // mark the card unpaid.
            if (creditCardAccount.getRepayStatus() == 1) {
                rightTv.setText("设置未还");
            } else {
                rightTv.setText("已还清");
            }
            titleTv.setText("设置已还金额");
        }
    }

    public final void returnResult() {
        // Empty or unparseable input counts as 0, so the result then equals repaidAmount; e.g.
        // "300" with 200 already repaid gives 300.0 plus 200.
        String partialRepayAmount = partPayEdit.getText().toString();
        BigDecimal partialRepayMoney = BigDecimal.ZERO;
        if (StringUtils.isNotEmpty(partialRepayAmount)) {
            try {
                partialRepayMoney = BigDecimal.valueOf(Double.parseDouble(partialRepayAmount));
            } catch (Exception e) {
                partialRepayMoney = BigDecimal.ZERO;
            }
        }
        partialRepayMoney = partialRepayMoney.add(repaidAmount);
        Intent data = new Intent();
        // The total is passed back as a string under "partialRepayMoney".
        data.putExtra("partialRepayMoney", partialRepayMoney.toString());
        setResult(RESULT_OK, data);
        closeActivity2();
    }

    /**
     * 首期和扫码添加卡类使用，设置还款已还金额
     */
    public final void saveRepay() {
        String partPayAmount = partPayEdit.getText().toString();
        // Only empty input is rejected here; "0" passes.
        if (StringUtils.isEmpty(partPayAmount)) {
            ToastUtils.show("请输入大于０的金额");
            return;
        }

        // -1 is RadioGroup's value for no selection.
        if (requestFrom == 2 && repayChannelGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.show("请选择还款渠道");
            return;
        }
        // This label is used only for event tracking; the "other" choice also tracks the free
        // text.
        String publishObject = "";
        if (repayChannelGroup.getCheckedRadioButtonId() == R.id.rb_bank_card) {
            publishObject = "银行官方";
        } else if (repayChannelGroup.getCheckedRadioButtonId() == R.id.rb_wechat) {
            publishObject = "微信";
        } else if (repayChannelGroup.getCheckedRadioButtonId() == R.id.rb_alipay) {
            publishObject = "支付宝";
        } else if (repayChannelGroup.getCheckedRadioButtonId() == R.id.rb_other) {
            publishObject = "其他";
            EventTracker.clickEvent("Home_Repay_other").setLabel(otherRepayTypeEdit.getText().toString()).send();
        }
        if(!TextUtils.isEmpty(publishObject)){
            EventTracker.clickEvent("Home_Repay_channel").setLabel(publishObject).send();
        }
        //保存当前还款状态
        BigDecimal repaidAmount = MoneyFormatUtil.parseAmount(partPayAmount);
        // The stored total is the previous repaid amount plus the new entry; the entry itself is
        // passed separately.
        BigDecimal totalRepay = creditCardAccount.getBankCard().getRepayAmount();
        totalRepay = totalRepay.add(repaidAmount);
        String otherType = otherRepayTypeEdit.getText().toString();
        int repayChannel = getRepayChannelCode();
        // Only the amount entered now is compared with the monthly payment: e.g. monthly 1000,
        // entry 400 records status 2; entry 1000 or more records status 1.
        if (repaidAmount.doubleValue() < creditCardAccount.getMonthPayMentValue()) {
            ProviderLocator.getAccountProvider().addCardAccountRepayStateById(cardAccountId,
                    2, DateUtils.now(),
                    totalRepay, repaidAmount, true, false,repayChannel, otherType);
            ToastUtils.show("设置已还" + repaidAmount.floatValue() + "元");
        } else if (repaidAmount.doubleValue() >= creditCardAccount.getMonthPayMentValue()) {
            ProviderLocator.getAccountProvider().addCardAccountRepayStateById(cardAccountId,
                    1, DateUtils.now(),
                    totalRepay, repaidAmount, true, false,repayChannel, otherType);
            ToastUtils.show("设置全部已还");
        }
        CardPrefs.setBankCardEditType(cardAccountId, 1);//有卡片更新
        closeActivity2();
    }


    /**
     * Maps the selected channel to 12–15 (e.g. WeChat gives 13); no selection (-1) or an unknown
     * id falls through to 0.
     */
    public final int getRepayChannelCode(){
        int checkedRadioButtonId = repayChannelGroup.getCheckedRadioButtonId();
        if(checkedRadioButtonId == 0){
            return 0;
        }
        int repayChannel = 0;
        //银行官方
        if (checkedRadioButtonId == R.id.rb_bank_card) {
            repayChannel = 12;
            //微信
        } else if (checkedRadioButtonId == R.id.rb_wechat) {
            repayChannel = 13;
            //支付宝
        } else if (checkedRadioButtonId == R.id.rb_alipay) {
            repayChannel = 14;
            //其他
        } else if (checkedRadioButtonId == R.id.rb_other) {
            repayChannel = 15;
        }
        return repayChannel;
    }

    /**
     * 扫码添加卡片使用，首页设置还款
     */
    public final void saveRepayState(CreditCardDisplayAccountVo creditCardAccount) {
        // The tracking event is sent only when both the card type name and the bank name are
        // non-empty.
        if (StringUtils.isNotEmpty(creditCardAccount.getCardTypeName()) && StringUtils.isNotEmpty(creditCardAccount.getBankName())) {
            EventTracker.detailEvent("CardDetail_set").setCategory(creditCardAccount.getBankName()).setLabel(creditCardAccount.getCardTypeName()).send();
        }
        // Repay state changes only for card type 1; other types still get the edit flag and the
        // broadcast below.
        if (creditCardAccount.getCardType() == 1) {
            BigDecimal monthPayment = BigDecimal.valueOf(creditCardAccount.getMonthPayMentValue());

            // Status 1 is reset to 0 with a zero payout; any other status is set to 1 with the
            // full monthly payment.
            if (creditCardAccount.getRepayStatus() == 1) {
                //设置为未还款
                BigDecimal payout = BigDecimal.ZERO;
                ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(creditCardAccount.getCardAccountId(),
                        0, DateUtils.now(), payout, true, false, false);
                ToastUtils.show("设置为未还款成功");
                EventTracker.record("Home_Repay_No");
            } else {
                ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(creditCardAccount.getCardAccountId(),
                        1, DateUtils.now(), monthPayment, true);
                ToastUtils.show("设置还款成功");
                EventTracker.record("Home_Repay_Done");
            }
        }
        CardPrefs.setBankCardEditType(creditCardAccount.getCardAccountId(), 1);//有卡片更新
        // Sent after every call, whatever the card type.
        EventBus.send("com.beltezo.sms.updateAccount");
    }

    @Override
    public void closeActivity() {
        // Routes base-class close requests through the same slide-out exit.
        closeActivity2();
    }

    private void onRepayChannelChanged(RadioGroup group, int checkedId) {
        // Choosing "other" shows the free-text field and shrinks the items to 32 dp; any other
        // choice hides it, dismisses the keyboard and restores 34 dp.
        if (checkedId != R.id.rb_other) {
            otherRepayTypeEdit.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(group);
            setChannelItemHeight(34);
        } else {
            otherRepayTypeEdit.setVisibility(View.VISIBLE);
            setChannelItemHeight(32);
        }
    }

    private boolean onOtherTypeTouch(View view, MotionEvent motionEvent) {
        otherRepayTypeEdit.setCursorVisible(true);
        // Returning false lets the EditText process the touch normally, so it still gains focus.
        return false;
    }

    private boolean onPartPayTouch(View view, MotionEvent motionEvent) {
        KeyboardUtils.hideSoftInput(view);
        otherRepayTypeEdit.clearFocus();
        otherRepayTypeEdit.setCursorVisible(false);
        // Returning true consumes the touch, so the EditText's own touch handling (focus, system
        // keyboard) does not run; digits come from numberInputPanel instead.
        return true;
    }

    /**
     * 还款渠道设置大小
     */
    public final void setChannelItemHeight(int height) {
        for (int i = 0; i < repayChannelGroup.getChildCount(); i++) {
            View child = repayChannelGroup.getChildAt(i);
            // RadioGroup children carry RadioGroup.LayoutParams, a subclass of
            // LinearLayout.LayoutParams, so this cast holds; height is converted from dp for each
            // child.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) child.getLayoutParams();
            p.height = DimensionUtil.dipToPx(this, height);
            child.setLayoutParams(p);
        }
    }
}
