/*
 * Shows a full-width dialog activity at the bottom of the screen where the user picks how to repay
 * a net loan or credit card, marks it repaid, or enters a partial amount. onCreate reads the vo
 * extras; for net-loan launches (cardType 6) it inflates the pay-state page into dialogContainer
 * and fills it from netLoanVo. Most taps go through onClick, which drops input while isAnimating
 * is set; the part-pay page is inflated on demand and slides in from the right. Pages are tracked
 * in viewStack, which closeActivity pops to slide back or finish. Repay outcomes reach the caller
 * through setResult, carrying an updated vo or a closeActivity flag.
 */
package com.beltezo.sms.ui.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;
import com.beltezo.sms.widget.NumberInputPanel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Deque;

import unnamed.AlertDialog2;
import unnamed.AppInfo;
import unnamed.DateUtils;
import unnamed.AppRouter;
import unnamed.BankIconLookup;
import unnamed.BankNameHelper;
import unnamed.CardAccount;
import unnamed.CardPrefs;
import unnamed.EventBus;
import unnamed.ExternalAppHelper;
import unnamed.LoanInfo;
import unnamed.FenriTraNetLoanService;
import unnamed.LoanUrls;
import unnamed.MoneyFormatUtil;
import unnamed.NumberFormatUtils;
import unnamed.LoanManager;
import unnamed.NetLoanUtil;
import unnamed.ProviderLocator;
import unnamed.RouterHelper;
import unnamed.AnimationAdapter;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.TrustedHosts;
import unnamed.UrlConfig;
import unnamed.UserPreferences;

public class MainPageRepayDialogActivity extends BaseActivity implements View.OnClickListener {

    public View jdItemView;
    public ViewGroup dialogContainer;
    public View payStateRoot;
    public View loanRepayCardView;
    public View partPayRoot;
    public View partPayView;
    public NumberInputPanel numberInputPanel;
    public EditText partPayEt;
    /**
     * Pages currently stacked in the dialog, top first. initPayStateView pushes the base page and
     * initPartPayView pushes the part-pay page; closeActivity pops them to choose between sliding
     * back and finishing.
     */
    public final Deque<View> viewStack = new ArrayDeque<>();
    /**
     * The page to slide back to and the page being left, both set by closeActivity; when either
     * stays null the activity finishes instead.
     */
    public View previousView;
    public View currentView;
    public View backBtn;
    public TextView titleTv;
    public Button okBtn;
    public View setPayStateView;
    public View payStateView;
    public TextView partPayValueTv;
    public View footButtonView;
    /**
     * Set while the part-pay page slides in. onClick drops every tap while it is true, so a second
     * tap cannot start another transition.
     */
    public boolean isAnimating = false;
    public TextView setPayTextTv;
    /**
     * Read from the launch intent. The value "还款中" greys out and disables the part-pay and
     * set-state rows in initPayStateView.
     */
    public String paymentString = "";
    /**
     * Copied from the credit card vo, or set to 6 when only a net loan vo is passed. Most net-loan
     * handling is gated on 6.
     */
    public int cardType;
    public CreditCardDisplayAccountVo creditCardVo;
    public TextView rightTv;
    public ViewGroup loanPaywayContainer;
    public ViewGroup jdPaywayContainer;
    public View loanItemView;
    public ImageView loanImg;
    public TextView loanTv;
    public NetLoanDisPlayVo netLoanVo;
    public TextView repayTipsTv;
    public TextView repayMoneyTv;
    public TextView partPayTv;

    /**
     * Passes only a net loan vo, so onCreate takes the cardType 6 path; the result arrives under
     * request code 5.
     */
    public static void start(Activity activity, NetLoanDisPlayVo netLoanDisPlayVo){
        Intent intent = new Intent(activity, MainPageRepayDialogActivity.class);
        intent.putExtra("NetLoanDisPlayVo",netLoanDisPlayVo);
        activity.startActivityForResult(intent, 5);
    }

    public final void setTitle(String title){
        if (titleTv != null){
            titleTv.setText(title);
        }
    }

    /**
     * 返回上一步时的左移动画
     */
    public final void slideOutToPrevious(final View outView, final View inView) {
        // The returning page becomes visible as its animation starts. The leaving page is hidden
        // and removed from dialogContainer when its animation ends, so a later initPartPayView
        // inflates into a container without the old copy. isAnimating is not touched here, so taps
        // are accepted during the back slide.
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.view_left_in);
        inAnim.setAnimationListener(new AnimationAdapter() {
            public void onAnimationStart(Animation animation) {
                inView.setVisibility(View.VISIBLE);
            }
        });

        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.view_left_out);
        outAnim.setAnimationListener(new AnimationAdapter() {

            public void onAnimationEnd(Animation animation) {
                outView.setVisibility(View.GONE);
                dialogContainer.removeView(outView);
            }
        });

        inView.startAnimation(inAnim);
        outView.startAnimation(outAnim);
    }

    /**
     * Forward transition. inView shows and isAnimating is set when its animation starts. outView
     * is only hidden, not removed, so it stays in dialogContainer for the slide back. Either view
     * may be null and is then skipped.
     */
    public final void slideInFromRight(final View outView, final View inView) {
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.view_right_in);
        inAnim.setAnimationListener(new AnimationAdapter() {
            public void onAnimationStart(Animation animation) {
                inView.setVisibility(View.VISIBLE);
                isAnimating = true;
            }

            // the new page takes taps once it is in
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }
        });

        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.view_right_out);
        outAnim.setAnimationListener(new AnimationAdapter() {

            public void onAnimationEnd(Animation animation) {
                outView.setVisibility(View.GONE);
            }
        });

        if (inView != null){
            inView.startAnimation(inAnim);
        }
        if (outView != null){
            outView.startAnimation(outAnim);
        }
    }

    @Override
    public void closeActivity() {
        // Hidden on every back step; initPartPayView shows it again for credit cards that already
        // have a repaid amount.
        rightTv.setVisibility(View.INVISIBLE);
        // With one page or none there is nothing to return to, so both views are cleared and the
        // activity finishes. Example: the stack [partPay, payState] pops partPay as current; one
        // entry remains, so payState is peeked, keeping it as the base, and the title is reset.
        if (viewStack.isEmpty()||viewStack.size()<=1){
            previousView = null;
            currentView = null;
        }else {
            currentView = viewStack.pop();
            // With more than one entry left, the next page is popped as well and becomes the one
            // shown.
            if (viewStack.size()>1){
                previousView=viewStack.pop();
            }else{
                setTitle("选择还款方式");
                previousView=viewStack.peek();
            }
        }
        if (previousView!=null&&currentView!=null){
//            调用左移动画
            slideOutToPrevious(currentView,previousView);
        }else {
//            直接关闭当前界面
            finish();
            overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.statusBarDisabled=true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_paystate_dialog_container);
        TLogWrapper.debug("MainPageRepayDialogActivity", "====", "page====>MainPageDialog");
        setupWindow();
        Intent intent = getIntent();
        Serializable creditCardExtra = intent.getSerializableExtra("CreditCardDisplayAccountVo");
        Serializable netLoanExtra = intent.getSerializableExtra("NetLoanDisPlayVo");
//        还款状态文本
        this.paymentString = intent.getStringExtra("paymentString");
        // A credit card vo wins when both extras are present. With neither, cardType stays 0 and
        // no page is inflated.
        if (creditCardExtra != null){
            this.creditCardVo = (CreditCardDisplayAccountVo) creditCardExtra;
            this.cardType = this.creditCardVo.getCardType();
        }else if (netLoanExtra !=null){
            this.cardType = 6;
            this.netLoanVo = (NetLoanDisPlayVo) netLoanExtra;
        }
        this.dialogContainer = (ViewGroup) findViewById(R.id.dialog_comm_container);
        this.rightTv = (TextView) findViewById(R.id.right_tv);
        this.titleTv = (TextView) findViewById(R.id.title_tv);
        if (this.cardType == 6){
            initPayStateView();
            updateLoanViews();
            // For net loans the tips and the second pay-way group are hidden. Part-pay is shown
            // only for loan type 1, relabelled as settle-all.
            this.repayTipsTv.setVisibility(View.INVISIBLE);
            this.jdPaywayContainer.setVisibility(View.GONE);
            this.partPayView.setVisibility(View.GONE);
            if (this.netLoanVo.getLoanType() == 1){
                this.partPayView.setVisibility(View.VISIBLE);
                this.partPayTv.setText("设置全部结清");
                this.loanTv.setText("去还款");
            }else{
                this.loanTv.setText("去"+this.netLoanVo.getBankName()+"还款");
            }
            // When the current remain prints as "-99999.99", the pay amount is shown instead. The
            // check compares the double's decimal text, so a remain of 120.5 is shown as is.
            double repayMoney = String.valueOf(this.netLoanVo.getCurrentRemain()).equalsIgnoreCase("-99999.99") ? this.netLoanVo.getPayAmount(): this.netLoanVo.getCurrentRemain();
            this.repayMoneyTv.setText("应还款："+NumberFormatUtils.formatMoney(repayMoney));
            this.loanImg.setImageBitmap(BankIconLookup.loadLogoBitmap(this.netLoanVo.getLoanCode(), this.netLoanVo.getLoanType()));
            this.loanPaywayContainer.setVisibility(View.VISIBLE);
            // Status 0 keeps the choose-way title. Status 1 shows the paid-off title and, when
            // getRepayStatusForNetLoan() is 0, disables and dims the set-state row. Any other
            // status keeps the title set in initPayStateView.
            int repayStatus = this.netLoanVo.getRepayStatus();
            if (repayStatus != 0){
                if (repayStatus == 1){
                    setTitle("已还清");
                    if (this.netLoanVo.getRepayStatusForNetLoan() == 0){
                        this.setPayStateView.setEnabled(false);
                        this.setPayStateView.setAlpha(0.6f);
                    }
                }
            }else {
                setTitle("选择还款方式");
            }
        }
    }

    /**
     * Refreshes the part-pay row and the set-state label from netLoanVo and does nothing for
     * non-net-loan launches. Status 1 offers to set the loan unpaid; every other status offers to
     * set it paid.
     */
    public final void updateLoanViews() {
        if (this.cardType != 6){
            return;
        }
        this.partPayView.setVisibility(View.GONE);
        if (this.netLoanVo!=null){
            if (this.netLoanVo.getLoanType() == 1){
                this.partPayView.setVisibility(View.VISIBLE);
                this.partPayTv.setText("设置全部结清");
            }
            if (this.netLoanVo.getRepayStatus() == 1){
                this.setPayTextTv.setText("设置未还");
            }else {
                this.setPayTextTv.setText("设置已还");
            }
        }
    }

    /**
     * Gravity 80 is Gravity.BOTTOM, so with its width set to the display width the window sits as
     * a full-width sheet at the bottom. A touch outside the window finishes the activity.
     */
    public final void setupWindow(){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams= window.getAttributes();
        window.setGravity(80);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;
        window.setAttributes(layoutParams);
        setFinishOnTouchOutside(true);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        // Drops taps while a forward slide runs, so the part-pay page cannot be inflated twice.
        if (this.isAnimating){
            return;
        }
        switch (v.getId()){
            case R.id.back_imgbtn:
                onBackPressed();
                return;
            case R.id.set_paystate_ly:
                new Intent();
                if (this.cardType != 6){
                    return;
                }
                // Unpaid loan: the repay items load with true. On the main thread,
                // checkLoanCardDeleted then decides whether the card is deleted, and
                // finishWithRepay gets that answer. Errors are only logged, so the dialog stays
                // open.
                if (this.netLoanVo.getRepayStatus() == 0){
                    LoanManager.getInstance().loadRepayItemsAsync(this.netLoanVo.getInstallMentId(),true).observeOn(AndroidSchedulers.mainThread())
                            .flatMap(installmentId -> checkLoanCardDeleted(installmentId))
                            .subscribe(isLoanDelete -> finishWithRepay((boolean) isLoanDelete), error -> logRepayError((Throwable) error));
                    EventTracker.onEvent("Home_Repay_Loan_Done");
                    return;
                }else{
                    // Otherwise the items load with false. The returned value is not awaited, and
                    // the dialog closes at once with the card kept.
                    LoanManager.getInstance().loadRepayItemsAsync(this.netLoanVo.getInstallMentId(),false);
                    EventTracker.onEvent("Home_Repay_Loan_No");
                    finishWithRepay(false);
                    return;
                }
            case R.id.part_pay_ly:
            // Loan type 1 asks in a dialog to confirm full settlement instead of opening the
            // part-pay page; confirming runs finishAllRepay.
            if (this.netLoanVo != null && this.netLoanVo.getLoanType() == 1) {
                EventTracker.onEvent("Repay_Loan_ADone");
                new AlertDialog2.DialogBuilder(this.activityContext).setTitle( "确认已全部结清").setMessage("若所有账单已全部结清，卡牛将帮你删除这张贷款卡片。").setPositiveButton("全部结清", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainPageRepayDialogActivity.this.finishAllRepay(dialog, which);
                    }
                }).setNegativeButton("取消", null).show();
                return;
            }
            // Set before inflating, so taps between now and the start of the slide are dropped;
            // the end of the slide clears it.
            this.isAnimating = true;
            initPartPayView();
            slideInFromRight(this.payStateRoot, this.partPayRoot);
            EventTracker.onEvent("Home_Repay_Part");
            return;
            case R.id.loan_repay_card_ll:
                // Card type 1 without a bank repay app goes to the common loan web page; every
                // other case follows the quick-loan route.
                if (this.cardType == 1 && !hasCardBankName()){
                    EventTracker.onEvent("Home_Repay_Creditcard");
                    ApplyCardAndLoanWebBrowserActivity.openInNewTask(this.activityContext, UrlConfig.getInstance().getLoanFrontCommonUrl());
                }else{
                    EventTracker.onEvent("CardDetail_Repay_QuickLoan");
                    RouterHelper.routeUrl(this.activityContext, TrustedHosts.QUICK_LOAN_ROUTE);
                }
                break;
            case R.id.btn_ok: {
                // Both are turned off to stop a double submit. Only the invalid-amount branch
                // turns them back on; every other branch finishes.
                this.okBtn.setClickable(false);
                this.okBtn.setEnabled(false);
                BigDecimal decimalAmount = MoneyFormatUtil.parseAmount(this.partPayEt.getText().toString());
                if (decimalAmount.floatValue()<=0.0f){
                    // 允许重新输入后再次提交
                    this.okBtn.setClickable(true);
                    this.okBtn.setEnabled(true);
                    showAmountError();
                    return;
                }
                // A net loan keeps no part amount: the loan is read again and handed back.
                if (this.creditCardVo == null) {
                    finishWithRepay(false);
                    return;
                }
                // Total repaid this period after this entry: the stored repay amount plus the
                // entered amount. Example: 200 already repaid plus 300 entered gives 500.
                BigDecimal accuBinllPayment = ProviderLocator.getAccountProvider().getCardAccountById(this.creditCardVo.getCardAccountId()).getBankCard().getRepayAmount().add(decimalAmount);
                Intent intent = new Intent();
                // Compared as floats. Below the remaining month payment, the card becomes partly
                // repaid (status 2) and the remainder is recomputed from the bill: a 1000 bill
                // with 500 repaid in total leaves 500. At or above it, the card is marked fully
                // repaid (status 1).
                if (decimalAmount.floatValue()>0.0f && decimalAmount.floatValue()<this.creditCardVo.getMonthPayMentValue()){
                    this.creditCardVo.setRepayStatus(2);
                    this.creditCardVo.setMonthPayMentValue(this.creditCardVo.getMonthBillAmount().doubleValue()-accuBinllPayment.floatValue());
                    this.creditCardVo.setMonthPayment(MoneyFormatUtil.formatTwoDecimals(this.creditCardVo.getMonthPayMentValue()));
                    ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(this.creditCardVo.getCardAccountId(),2,DateUtils.now(),accuBinllPayment,true,false,false);
                    ToastUtils.show("设置已还"+decimalAmount.floatValue()+"元");
                }else if(decimalAmount.floatValue()>=this.creditCardVo.getMonthPayMentValue()){
                    this.creditCardVo.setRepayStatus(1);
                    ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(this.creditCardVo.getCardAccountId(),1,DateUtils.now(),accuBinllPayment,true,false,false);
                    ToastUtils.show("设置全部已还");
                }
                intent.putExtra("CreditCardDisplayAccountVo",this.creditCardVo);
                // The caller gets the updated card vo back.
                setResult(RESULT_OK,intent);
                CardPrefs.setBankCardEditType(this.creditCardVo.getCardAccountId(), 1);
                finish();
                overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                return;
            }
            case R.id.loan_item_rl:
                // A net loan of type 1 opens the loan web page and then closes. Signed-out users
                // get the default URL, everyone else the repay URL. Other net loans hand off to
                // the bank's app and the dialog stays open.
                if (this.netLoanVo != null){
                    if (this.netLoanVo.getLoanType() == 1){
                        EventTracker.onEvent("Repay_Loan_Go");
                        EventTracker.onEvent("CardDetail_Repay_QuickLoan");
                        if (StringUtils.isEmpty(UserPreferences.getCurrentUserId())){
                            LoanWebBrowserActivity.navigateTo(activity,LoanUrls.getDefaultLoanUrl());
                        }else{
                            LoanWebBrowserActivity.navigateTo(activity,buildRepayUrl());
                        }
                        finish();
                    }else{
                        NetLoanUtil.goToRepayApp(this,this.netLoanVo.getBankName());
                    }
                }else if (this.creditCardVo != null && BankNameHelper.hasRepayApp(this.creditCardVo.getBankName())){
                    NetLoanUtil.goToRepayApp(this,this.creditCardVo.getBankName());
                }else{
                    EventTracker.onEvent("Home_Loanrepay_Repay");
                    LoanWebBrowserActivity.navigateTo(activity,LoanUrls.getDefaultLoanUrl());
                    finish();
                }
                break;
            case  R.id.jd_item_rl:
                // Without a launch intent the dialog stays open and a toast asks the user to
                // install the external app; with one, the app starts and the dialog closes.
                Intent launchIntent = ExternalAppHelper.getLaunchIntent(this.activityContext);
                EventTracker.onEvent("Home_Repay_GoJD");
                if (launchIntent!=null){
                    startActivity(launchIntent);
                    finish();
                    overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                }else{
                    ToastUtils.show("请先安装手机京东app");

                }
                break;
            case R.id.right_tv:
                AppRouter.openRepayHistory(this);
                finish();
                break;
        }
    }
    /**
     * True only when a credit card vo exists and its bank has a repay app; a net-loan launch
     * always gives false.
     */
    public final boolean hasCardBankName() {
        return this.creditCardVo != null && BankNameHelper.hasRepayApp(this.creditCardVo.getBankName());
    }

    /**
     * Clears the entry, shows the zero-amount hint in orange and focuses the field so the user can
     * enter the amount again.
     */
    public final void showAmountError() {
        this.partPayEt.setHintTextColor(getResources().getColor(R.color.orange_text_color));
        this.partPayEt.setHint("请输入大于０的金额");
        this.partPayEt.setText("");
        this.partPayEt.requestFocus();
    }



    /**
     * Requires netLoanVo. The loan is resolved again by account id and converted back to a display
     * vo, so the returned vo reflects what LoanManager now holds. When the card was deleted no vo
     * is put, but the result is still RESULT_OK.
     */
    public final void finishWithRepay(boolean isDeleted) {
 if (this.netLoanVo.getLoanType() == 1){
                EventTracker.onEvent("Repay_Loan_PDone");
            }
            LoanInfo loan = LoanManager.getInstance().resolveAccount(this.netLoanVo.getStringAccountId());
            this.netLoanVo = LoanManager.getInstance().toDisplayVo(loan);
            Intent intent = new Intent();
            if (!isDeleted){
                intent.putExtra("NetLoanDisPlayVo",this.netLoanVo);
            }
            setResult(RESULT_OK,intent);
            finish();
            overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
    }

    /**
     * Example: base + "?os=android&versionName=<name>&productName=fenritra". The base must not
     * already contain a query string.
     */
    public final String buildRepayUrl() {
        return UrlConfig.getInstance().getLoanItemsUrl()+"?os=android&versionName="+AppInfo.getVersionName()+"&productName=fenritra";
    }

    /**
     * Sends the right-hand "设为未还" action through the set-state row, so it gets onClick's
     * isAnimating guard and net-loan handling.
     */
    private void performSetPayStateClick(View v){
        this.setPayStateView.performClick();
    }

    /**
     * Swaps the pay-state row for the loan repay card and hides the footer buttons; no other
     * method shows the row again.
     */
    private void showLoanRepayCard(View v) {
        this.payStateView.setVisibility(View.GONE);
        this.loanRepayCardView.setVisibility(View.VISIBLE);
        this.footButtonView.setVisibility(View.GONE);
    }

    public final void initPartPayView() {
        // Inflates into dialogContainer, so the activity-wide findViewById calls below resolve to
        // the new page; closeActivity's slide back removes it again.
        View.inflate(this, R.layout.main_activity_part_repay_dialog,this.dialogContainer);
        this.partPayValueTv = (TextView) findViewById(R.id.tv_part_pay_value);
        this.partPayRoot = findViewById(R.id.part_dialog_root);
        this.numberInputPanel = (NumberInputPanel) findViewById(R.id.number_input);
        this.partPayEt = (EditText) findViewById(R.id.et_part_pay);
        this.okBtn = (Button) findViewById(R.id.btn_ok);
        this.okBtn.setOnClickListener(this);
        // Consuming every touch keeps the EditText's own touch handling from running; digits come
        // from numberInputPanel, which is bound to the field below.
        this.partPayEt.setOnTouchListener((view, motionEvent)->MainPageRepayDialogActivity.consumeTouch(view,motionEvent));
        // For credit cards the amount already repaid is shown. When it is zero, the hint shows
        // this bill's amount; otherwise it shows the remaining amount, and the right-hand action
        // for setting the card unpaid appears.
        if(this.creditCardVo != null){
            CardAccount account = ProviderLocator.getAccountProvider().getCardAccountById(this.creditCardVo.getCardAccountId());
            this.partPayValueTv.setText(MoneyFormatUtil.formatAmount(account.getBankCard().getRepayAmount()));
            if(BigDecimal.ZERO.compareTo(account.getBankCard().getRepayAmount()) == 0){
                this.partPayEt.setHint("本期账单　"+this.creditCardVo.getRealNeedPayment());
            }else{
                this.partPayEt.setHint("剩余未还　"+this.creditCardVo.getRealNeedPayment());
                this.rightTv.setVisibility(View.VISIBLE);
                this.rightTv.setText("设为未还");
                this.rightTv.setOnClickListener(view -> performSetPayStateClick(view));
            }
        }
        this.numberInputPanel.setFirstPressed(true);
        this.numberInputPanel.setNumberEt(this.partPayEt);
        // Pushed last, so closeActivity finds this page on top of the pay-state page.
        viewStack.push(this.partPayRoot);




    }

    /**
     * Builds the base page: it looks up the rows in dialogContainer, routes their taps to onClick
     * and pushes the root as the bottom of viewStack.
     */
    public final void initPayStateView(){
        View.inflate(this, R.layout.main_activity_paystate_dialog,this.dialogContainer);
        payStateRoot = findViewById(R.id.paystate_dialog_root);
        jdItemView = this.dialogContainer.findViewById(R.id.jd_item_rl);
        loanItemView = this.dialogContainer.findViewById(R.id.loan_item_rl);
        loanImg = (ImageView) this.dialogContainer.findViewById(R.id.loan_img);
        loanTv = (TextView) this.dialogContainer.findViewById(R.id.loan_tv);
        repayMoneyTv = (TextView) this.dialogContainer.findViewById(R.id.repayMoney_tv);
        payStateView = this.dialogContainer.findViewById(R.id.paystate_rl);
        loanRepayCardView = this.dialogContainer.findViewById(R.id.loan_repay_card_ll);
        partPayView = this.dialogContainer.findViewById(R.id.part_pay_ly);
        partPayTv = (TextView) this.dialogContainer.findViewById(R.id.part_pay_tv);
        loanPaywayContainer = (ViewGroup) this.dialogContainer.findViewById(R.id.payway_container_loan_ly);
        jdPaywayContainer = (ViewGroup) this.dialogContainer.findViewById(R.id.payway_container_jd_ly);
        setPayStateView = findViewById(R.id.set_paystate_ly);
        footButtonView = findViewById(R.id.foot_button_ly);
        setPayStateView.setOnClickListener(this);
        setPayTextTv = (TextView) findViewById(R.id.setpaytext_tv);
        backBtn = findViewById(R.id.back_imgbtn);
        repayTipsTv = (TextView) findViewById(R.id.repay_tips_tv);
        this.backBtn.setOnClickListener(this);
        jdItemView.setOnClickListener(this);
        partPayView.setOnClickListener(this);
        loanRepayCardView.setOnClickListener(this);
        loanItemView.setOnClickListener(this);
        viewStack.push(payStateRoot);
        setTitle("选择还款方式");
        payStateView.setOnClickListener(view -> showLoanRepayCard(view));
       // Runs after the listeners are set, because setOnClickListener makes a view clickable
       // again; in the reverse order the disable would be undone.
       if (StringUtils.isNotEmpty(paymentString) && paymentString.equals("还款中")){
            partPayView.setClickable(false);
            partPayTv.setTextColor(getResources().getColor(R.color.three_level_gray));
            setPayStateView.setClickable(false);
            setPayTextTv.setTextColor(getResources().getColor(R.color.three_level_gray));
       }

    }



    /**
     * Called through TaskScheduler from finishAllRepay; asks the loan service for the order's
     * status using the signed-in user id.
     */
    private void sendRepayNotice(String userId) {
        FenriTraNetLoanService.getInstance().requestLoanStatus(userId,this.netLoanVo.getOrderId());
    }


    /**
     * Confirmed full settlement of a type 1 loan. Refreshes the account, records its id as a
     * deleted order, broadcasts an account update, and finishes with closeActivity set to true in
     * the result.
     */
    private void finishAllRepay(DialogInterface dialog, int which) {
        EventTracker.onEvent("Repay_Loan_Popup_Done");
        LoanManager.getInstance().refreshAccount(this.netLoanVo.getStringAccountId());
        UserPreferences.addDeleteOrderId(this.netLoanVo.getStringAccountId());
        EventBus.send("com.beltezo.sms.updateAccount");
        String currentUserId = UserPreferences.getCurrentUserId();
        // The status request is sent only for a signed-in user.
        if (StringUtils.isNotEmpty(currentUserId)){
            TaskScheduler.execute(() -> sendRepayNotice(currentUserId));
        }
        Intent intent = new Intent();
        intent.putExtra("closeActivity",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * The installment id argument is not read. When the loan account has no active items left,
     * this returns the delete-card dialog's observable; otherwise it returns a single false, which
     * finishWithRepay takes as not deleted.
     */
    private Observable checkLoanCardDeleted(String installmentId) throws Exception {
        if (LoanManager.getInstance().countActiveItems(this.netLoanVo.getStringAccountId()) == 0){
            return NetLoanUtil.showDeleteLoanCardDialog(this.activityContext,this.netLoanVo.getStringAccountId(),false);
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * Serves as the error callback of the repay chain in onClick and only logs.
     */
    public static void logRepayError(Throwable error) throws Exception {
        TLogWrapper.logThrowableOnly("其他","MyMoneySms","MainPageRepayDialogActivity",error);
    }

    /**
     * Always returns true, so every touch counts as handled.
     */
    public static boolean consumeTouch(View v,MotionEvent event){
        return true;
    }

}
