/*
 * Shows one online-loan account: a header card of amounts and terms, a two-page pager of bill
 * lists, a notice bar, a progress toast and a floating bottom bar. Styling and wording all depend
 * on the integer loanType taken from the NetLoanDisPlayVo passed in the intent. onCreate reads the
 * intent, binds views and listeners, then applyCardStyle starts a LoanRefreshTask; the task
 * reloads accountInfo, netLoanVo, loanInfo, billList and billCount from LoanManager, and
 * renderAccount paints them. Refresh requests branch by loan type into a simulated refresh, a
 * queued import reported through CardProgressListener callbacks, or a service sync. The refreshing
 * flag, the shared Handler and the refresh button's enabled state tie those paths together.
 */
package com.beltezo.sms.ui.cardaccount.netloan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.fenritra.base.widget.ProgressTextView;
import com.fenritra.base.widget.StateButton;
import com.fenritra.base.widget.button.NavLeftButton;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.SecondAccountEditActivity;
import com.beltezo.sms.widget.cardlayout.BaseDragScrollView;
import com.beltezo.sms.widget.cardlayout.GeneralScrollView;
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.BaseObserver;
import unnamed.BankIconLookup;
import unnamed.BankNameHelper;
import unnamed.BillImportPopup;
import unnamed.BillPageDelegate;
import unnamed.BottomFloatHelper;
import unnamed.CardListenerManager;
import unnamed.CardProgressListener;
import unnamed.DimensionUtil;
import io.reactivex.disposables.Disposable;
import unnamed.DateUtils;
import unnamed.ImportJobEngine;
import unnamed.ImportTask;
import unnamed.ImportTaskQueue;
import unnamed.LoanBillImporter;
import unnamed.LoanDetail;
import unnamed.LoanInfo;
import unnamed.LoanManager;
import unnamed.LoginChecker;
import unnamed.MainPageSyncer;
import unnamed.MoneyFormatUtil;
import unnamed.NetLoanInstallmentInfo;
import unnamed.NetLoanUtil;
import unnamed.NetworkTypeUtil;
import unnamed.AppContextHolder;
import unnamed.AppRouter;
import unnamed.EventBus;
import unnamed.RouterHelper;
import unnamed.StringUtils;
import unnamed.SuiXinLoanService;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.EventTracker;
import unnamed.TrustedHosts;
import unnamed.ValueHolder3;
import unnamed.ViewUtils;

/**
 * 代表一个小额贷款的概要页面
 *
 */
public class NetLoanAccountDetailActivity extends BaseRefreshActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, CardProgressListener {
    public NavLeftButton navLeftButton;
    public StateButton refreshButton;
    public StateButton settingButton;
    public Button repayButton;
    public TextView noticeView;
    public TextView bankNameView;
    public TextView titleView;
    public TextView endDateView;
    public TextView cardDivideView;
    public TextView repayDayView;
    public TextView numView;
    public ImageView bankIconView;
    public ImageView waterIconView;
    public TextView hintView;

    public TextView firstTopView;
    public TextView secondTopView;
    public TextView thirdTopView;
    public TextView fourTopView;

    public TextView firstBottomView;
    public TextView secondBottomView;
    public TextView thirdBottomView;
    public TextView fourBottomView;

    public LinearLayout fiveLayout;
    public TextView fiveTopView;
    public TextView fiveBottomView;
    public LinearLayout sixLayout;
    public TextView sixTopView;
    public TextView sixBottomView;
    public LinearLayout sevenLayout;
    public TextView sevenTopView;
    public TextView sevenBottomView;

    public LinearLayout titleLayout;

    public RadioGroup radioGroup;
    public RadioButton notPayBillButton;
    public RadioButton allBillButton;
    public RelativeLayout titleRelativeLayout;

    public LinearLayout titleRightLayout;
    //未还账单frgament
    public NetLoanNotPayBillFragment notPayFragment;
    //全部账单fragment
    public NetLoanAllBillFragment allBillFragment;
    /**
     * Created instead of allBillFragment for loan type three; whichever of the two exists sits at
     * pager index 1.
     */
    public NetLoanServiceFragment serviceFragment;
	/**
	 * Pager pages in insertion order: notPayFragment at index 0, then allBillFragment or
	 * serviceFragment at index 1. onPageSelected and the radio listener rely on that order.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public PageFragmentAdapter pagerAdapter;
    public ViewPager billViewPager;
    //顶部进度条
    public ProgressBar progressBar;
    //刷新状态view
    public View refreshStateView;
    //装载刷新进度的ProgressTextView
    public ProgressTextView toastProgressView;
    public LinearLayout noticeCloseLayout;
	public LinearLayout progressLayout;
    public View middleItemView;
    public GeneralScrollView scrollView;
    public CardView cardView;
    public View dividerView;
    public FrameLayout noticeLayout;
    //账单列表
    public List<NetLoanInstallmentInfo> billList;
    /**
     * stopExecutor shuts this down once and nulls it, so later calls from the import-fail event
     * and from onDestroy do nothing.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Copied from accountInfo.getStatus() in renderAccount; -1 selects the layout that shows no
     * pending bills.
     */
    public int currentTerm = -1;
    public LoanInfo accountInfo;
    public LoanDetail loanInfo;
    public ImageView loanBgView;

    /**
     * Value of the key_do_action extra; renderAccount performs it once after a load and then
     * clears it, so later reloads do not repeat the click.
     */
    public String pendingAction;
    /**
     * Holds the same object as the intent's netLoanVo. loadAccountData replaces netLoanVo but
     * never this field, so every listener register and unregister call is keyed by the vo from the
     * intent.
     */
    public CardAccountDisplayVo cardAccountVo;
    public NetLoanDisPlayVo netLoanVo;
    /**
     * Count from LoanManager.countActiveItems; zero makes renderAccount show the settled amount
     * view, and zero after a data-change event opens the delete-card dialog.
     */
    public int billCount;
    public ImportJobEngine bankConfig;
    public Handler handler = new Handler();

    /**
     * Last text written to toastProgressView; showToast skips setText when the same text arrives
     * again.
     */
    public String lastToastText;

    /**
     * Set from netLoanVo in applyCardStyle. Until then it is 0, so every isLoanType* check made
     * earlier answers as type zero.
     */
    public int loanType = 0;
	/**
	 * Current data load; replaced by reloadAfterDataChange and cancelled in onDestroy when still
	 * loading.
	 */
	public LoanRefreshTask loadTask;
    private static final String ACTION_REFRESH_CARD = "refreshCard";
    private static final String ACTION_CLOSE_ACTIVITY = "closeActivity";
    private static final String ACTION_CLICK_STATE_BUTTON = "clickStatuButton";
    private static final String ACTION_NET_DATA_CHANGE = "com.beltezo.sms.netLoanDataChange";

	/**
	 * Rebuilt by renderAccount on each load and null until the first load finishes;
	 * setRefreshEnabled and refreshUpdateTime dereference it.
	 */
	public BottomFloatHelper.BottomViewHolder headerViewHolder;
	/**
	 * Shown in the bottom bar until a stored update time parses successfully.
	 */
	public String updateTimeText = "更新账单";
	public boolean autoRefresh = true;
	/**
	 * True while an import for this login is queued or running; refreshAccountWithQueue refuses a
	 * second request while it is set.
	 */
	public boolean refreshing;

    /**
     * 通过vo初始化页面
     *
     * @param ctx
     * @param netLoanVo
     */
    public static void startDetailActivity(Context ctx, NetLoanDisPlayVo netLoanVo) {
        // Opens the detail screen for the given vo without a pending action.
        ctx.startActivity(buildIntent(ctx, netLoanVo));
    }

	public static Intent buildIntent(Context context, NetLoanDisPlayVo netLoanVo) {
		Intent intent = new Intent(context, NetLoanAccountDetailActivity.class);
		// The vo travels as a Serializable extra that readIntentExtras reads back under the same
		// key.
		intent.putExtra("key_net_loan_vo", netLoanVo);
		return intent;
	}

	public static Intent buildIntentWithAction(Context context, NetLoanDisPlayVo netLoanVo, String action) {
		Intent intent = new Intent(context, NetLoanAccountDetailActivity.class);
		// key_do_action is matched in renderAccount against refreshCard and clickStatuButton; any
		// other value is ignored.
		intent.putExtra("key_do_action", action);
		intent.putExtra("key_net_loan_vo", netLoanVo);
		return intent;
	}

	/**
	 * Parses a decimal string and returns Double.MIN_VALUE, the smallest positive double rather
	 * than a negative one, when parsing throws, which covers null and text like "2/6". showFeeRow
	 * treats that value as the marker for printing the raw text, so "2/6" is shown unchanged while
	 * "12.5" goes through formatTwoDecimals.
	 */
	public static double parseAmountOrMin(String value) {
		double result = Double.MIN_VALUE;
		try {
			result = Double.parseDouble(value);
		} catch (Exception e) {
			// 解析失败时返回 Double.MIN_VALUE
		}
		return result;
	}

	/**
	 * Re-reads the account by label so the timestamp comes from stored data rather than from the
	 * intent copy, then parses the string from getLoanUrl() with the pattern below and formats it
	 * for the bottom bar. If parsing fails, the previous updateTimeText is kept. Needs
	 * headerViewHolder, so callers check it first.
	 */
	private void refreshUpdateTime() {
		accountInfo = LoanManager.getInstance().resolveAccount(accountInfo.getLabel());
		try {
			this.updateTimeText = BottomFloatHelper.formatUpdateTime(DateUtils.parseDate(accountInfo.getLoanUrl(), "yyyy-MM-dd HH:mm:ss").getTime());
		} catch (ParseException e) {
			TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "NetLoanAccountDetailActivity", e);
		}
		headerViewHolder.oneTv.setText(updateTimeText);
	}

	/**
	 * Used after a login-success event: types three, four and five refresh; types zero, one and
	 * two do nothing here.
	 */
	private void refreshByLoanType() {
		if (isLoanTypeThree()) {
			startRefreshWithNetworkCheck();
		} else if (isLoanTypeFour() || isLoanTypeFive()) {
			startNetworkRefresh();
		}
	}

	private void hideProgressLayout() {
		ViewUtils.hide(progressLayout);
	}

	/**
	 * Refresh path that runs after checkAuth. Types two and three get a network-and-login check
	 * followed by a timed success toast. Type zero queues a real import for the account id. Types
	 * four and five start a service sync. Type one does nothing.
	 */
	private void refreshByAction() {
		if (isLoanTypeThree() || isLoanTypeTwo()) {
			startRefreshWithNetworkCheck();
		} else if (isLoanTypeZero()) {
			refreshAccountWithQueue(netLoanVo.getStringAccountId());
		} else if (isLoanTypeFour() || isLoanTypeFive()) {
			startNetworkRefresh();
		}

		// The click event is sent only when both the card type name and the bank name are
		// non-empty.
		if (StringUtils.isNotEmpty(netLoanVo.getCardTypeName()) && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
			EventTracker.click("CardDetail_updatebill").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
		}
	}

	private void dismissToast() {
		toastProgressView.reset();
	}

	private void setToastProgress(int progress) {
		toastProgressView.setProgress(progress);
	}

	/**
	 * Posted 2 seconds after startRefreshWithNetworkCheck; showToast only logs the duration it is
	 * given.
	 */
	private void onRefreshSuccess() {
		showToast("刷新成功", 1000L);
		setRefreshEnabled(true);
	}

	/**
	 * Posted 3 seconds after startNetworkRefresh, independent of the sync started there;
	 * showUpdatingState then resets the bar and hides the progress row.
	 */
	private void onRefreshSuccessAndUpdate() {
		showToast("刷新成功", 1000L);
		setRefreshEnabled(true);
		showUpdatingState();
	}

	/**
	 * Runs through TaskScheduler.execute from startNetworkRefresh; type four and type five each
	 * use their own service, and other types do nothing.
	 */
	private void refreshLoanData() {
		if (isLoanTypeFour()) {
			SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
		} else if (isLoanTypeFive()) {
			LoanBillImporter.Companion.getLazyInstance().syncIfLoggedIn();
		}
	}

	/**
	 * Posted 2 seconds after an update finishes; clearing refreshing lets refreshAccountWithQueue
	 * accept the next request.
	 */
	private void finishRefresh() {
		showUpdatingState();
		refreshing = false;
	}

	private void syncProgressFromVo() {
		progressBar.setProgress(netLoanVo.getCurrentProgress());
	}

	private void hideNoticeLayout() {
		ViewUtils.hide(noticeLayout);
	}

	public void showUpdatingToast(String status) {
		showMessage(status);
	}

    /**
     * 刷新提示词
     */
    public final void refreshNoticeText() {
        // Type one always shows the notice bar. Repay status 1 gets the due text and keeps the
        // close button; any other status hides the close button and shows the disclaimer. Type
        // zero hands the notice views and the refresh button to BillImportPopup. Other types leave
        // the notice untouched.
        if (isLoanTypeOne()) {
            ViewUtils.show(noticeLayout);
            if (null != netLoanVo && 1 == netLoanVo.getRepayStatus()) {
                noticeView.setText("账单已到期，请结清该订单");
            } else {
                ViewUtils.hide(noticeCloseLayout);
                noticeView.setText("该还款卡片仅作参考，实际还款金额与日期，以还款页面为准");
            }
        } else if(isLoanTypeZero()){
			BillImportPopup.getInstance()
					.showImportPopup(this, accountInfo.getAccountNo(), accountInfo.getLabel(), noticeView, noticeLayout, refreshButton, null);
        }
    }

    /**
     * 显示提示信息，延时后隐藏
     */
	public final void showTemporaryMessage(String message, long delayMillis) {
		// An empty message leaves the current text and visibility as they are, but the delayed
		// hide below is still posted, so any visible notice closes after delayMillis.
		if (StringUtils.isNotEmpty(message)) {
			noticeView.setText(message);
			ViewUtils.show(noticeLayout);
		}

		// 设置几秒隐藏时间
		handler.postDelayed(() -> hideNoticeLayout(), delayMillis);
	}

    /**
     * 初始化view
     */
    public final void bindViews() {
        // Must run after setContentView and before bindListeners and applyInitialState, which use
        // these fields. The two bill radio buttons are looked up inside radioGroup.
        titleView = findViewById(R.id.title_tv);
        titleRelativeLayout = findViewById(R.id.title_rl);
        navLeftButton = findViewById(R.id.nav_topbar_back_btn);
        refreshButton = findViewById(R.id.nav_refresh_btn);
        settingButton = findViewById(R.id.nav_setting_btn);
        repayButton = findViewById(R.id.repayment_btn);
        toastProgressView = findViewById(R.id.fadeScaleToastTv);
        //账单具体信息定义
        endDateView = findViewById(R.id.account_header_end_date_tv);
        cardDivideView = findViewById(R.id.account_header_card_divide_tv);
        repayDayView = findViewById(R.id.account_header_card_repay_day_tv);
        numView = findViewById(R.id.account_header_num_tv);
        hintView = findViewById(R.id.account_hint_tv);
        //四个数据
        firstTopView = findViewById(R.id.account_header_first_top_text_tv);
        secondTopView = findViewById(R.id.account_header_second_top_text_tv);
        thirdTopView = findViewById(R.id.account_header_third_top_text_tv);
        fourTopView = findViewById(R.id.account_header_four_top_text_tv);

        firstBottomView = findViewById(R.id.account_header_first_bottom_text_tv);
        secondBottomView = findViewById(R.id.account_header_second_bottom_text_tv);
        thirdBottomView = findViewById(R.id.account_header_third_bottom_text_tv);
        fourBottomView = findViewById(R.id.account_header_four_bottom_text_tv);

        fiveLayout = findViewById(R.id.five_lly);
        fiveTopView = findViewById(R.id.account_header_five_top_text_tv);
        fiveBottomView = findViewById(R.id.account_header_five_bottom_text_tv);
        sixLayout = findViewById(R.id.six_lly);
        sixTopView = findViewById(R.id.account_header_six_top_text_tv);
        sixBottomView = findViewById(R.id.account_header_six_bottom_text_tv);
        sevenLayout = findViewById(R.id.seven_lly);
        sevenTopView = findViewById(R.id.account_header_seven_top_text_tv);
        sevenBottomView = findViewById(R.id.account_header_seven_bottom_text_tv);

        //未还账单和全部账单button定义
        radioGroup = findViewById(R.id.channel_rg);
        notPayBillButton = radioGroup.findViewById(R.id.not_pay_bill_rb);
        allBillButton = radioGroup.findViewById(R.id.all_pay_bill_rb);
        billViewPager = findViewById(R.id.bill_view_pager);

        titleLayout = findViewById(R.id.account_header_title_ly);
        //进度条
        progressBar = findViewById(R.id.progressBar);
		//刷新的背景view
		refreshStateView = findViewById(R.id.nav_topbar_refresh_state);
        middleItemView = findViewById(R.id.loan_middle_item);
		dividerView = findViewById(R.id.netloan_divider_view);
        scrollView = findViewById(R.id.general_scroll_view);
        cardView = findViewById(R.id.card_view);
        noticeView = findViewById(R.id.noticeTv);
        bankNameView = findViewById(R.id.bank_name_tv);
        bankIconView = findViewById(R.id.bank_icon_img);
        waterIconView = findViewById(R.id.img_big_icon_water);
        noticeCloseLayout = findViewById(R.id.noticeCloseLl);
		progressLayout = findViewById(R.id.progressLl);
        noticeLayout = findViewById(R.id.noticeFl);
        titleRightLayout = findViewById(R.id.lly_title_right);
        loanBgView = findViewById(R.id.iv_loan_bg);
    }

    /**
     * 显示动画刷新toast
     */
	public final void showToast(String progressText, long duration) {
		// Only makes the toast visible and updates its text. duration goes to the debug log and is
		// never used to hide anything. An empty text keeps the previous text.
		TLogWrapper.debug("NetLoanAccountDetailActivity", "showToast: " + progressText + "  during: " + duration);
		toastProgressView.setVisibility(View.VISIBLE);
		if (StringUtils.isNotEmpty(progressText)) {
			if (!progressText.equals(lastToastText)) {
				toastProgressView.setText(progressText);
				lastToastText = progressText;
			}
		}
	}

    public final void stopExecutor() {
        // Guarded so that repeated calls after the first shutdown are no-ops.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public LoanInfo currentAccountInfo() {
        return accountInfo;
    }

	public final void readIntentExtras() {
		// Without the vo extra, netLoanVo and accountInfo stay null; applyInitialState then skips
		// applyCardStyle, so no load task runs and the views keep their layout defaults.
		Serializable serializable = getIntent().getSerializableExtra("key_net_loan_vo");
		if (serializable != null) {
			this.cardAccountVo = this.netLoanVo = (NetLoanDisPlayVo) serializable;
		}
		if (netLoanVo != null) {
			this.accountInfo = netLoanVo.getNetLoanAccountInfo();
		}
		this.pendingAction = getIntent().getStringExtra("key_do_action");
	}

	/**
	 * Maps import progress steps to a suffix that callers append to the number; for example 40
	 * becomes "40%  登录成功". Any value other than 20, 40, 60, 80 or 100 returns null, which
	 * onProgressUpdate treats as "ignore" and updateProgressState replaces with an empty string.
	 */
	public final String getProgressStatusText(int progress) {
		switch (progress) {
			case 20:
				return "%  正在登录中";
			case 40:
				return "%  登录成功";
			case 60:
			case 80:
			case 100:
				return "%  正在导入中";
			default:
				return null;
		}
	}

	public NetLoanDisPlayVo currentNetLoanVo() {
		return netLoanVo;
	}

	/**
	 * 动画刷新
	 */
	public final void showUpdatingState() {
		// Hides the progress row through a Handler post, resets the bar to 0 and restarts the
		// toast animation with the updating text. It runs after refreshes and import completion
		// both succeed and fail.
		handler.post(() -> hideProgressLayout());

		progressBar.setProgress(0);
		toastProgressView.setText("正在更新中");
		toastProgressView.startProgressAnimation();
	}

    /**
     * Header figures for type two. Repay status 1 replaces the outstanding amount and the current
     * term with dashes, and the fourth column is cleared.
     */
    public final void showLoanSummary(LoanDetail loanInfo) {
        firstTopView.setText("贷款金额");
        firstBottomView.setText(MoneyFormatUtil.formatTwoDecimals(loanInfo.getDiscount()));

        secondTopView.setText("待还本息");
        if (netLoanVo.getRepayStatus() == 1) {
            secondBottomView.setText("- -");
        } else {
            secondBottomView.setText(MoneyFormatUtil.formatTwoDecimals(loanInfo.getRatio()));
        }

        thirdTopView.setText("当前期数");
        if (netLoanVo.getRepayStatus() == 1) {
            thirdBottomView.setText("- -");
        } else {
            // The term is the vo's current index over loanInfo.getOrdinal(), for example "3/12".
            thirdBottomView.setText(netLoanVo.getCurrIndex() + "/" + loanInfo.getOrdinal());
        }

        fourTopView.setText("");
        fourBottomView.setText("");
    }

	/**
	 * Fills the header from one installment; renderAccount calls it for type five, and both bill
	 * lists call it when a row is tapped. Repay status 6 shows getPayment() under 本期应还 and hides
	 * the due date and divider. Any other status shows the due date and getPrincipalAmount() under
	 * 剩余应还.
	 */
	public final void showBillDetail(NetLoanInstallmentInfo netLoanInstallmentInfo) {
		String repayDate = "";
		// A date that fails to parse leaves the due-date text empty.
		try {
			repayDate = DateUtils.format(DateUtils.parseDate(netLoanInstallmentInfo.getRepayDate(), "yyyy-MM-dd HH:mm:ss"),
					"MM.dd到期");
		} catch (ParseException e) {
			TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "NetLoanAccountDetailActivity", e);
		}
		endDateView.setText(repayDate);
		if (6 == netLoanInstallmentInfo.getRepayStatus()) {
			endDateView.setVisibility(View.GONE);
			repayDayView.setText("本期应还");
			cardDivideView.setVisibility(View.GONE);
			numView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanInstallmentInfo.getPayment()));
		} else {
			endDateView.setVisibility(View.VISIBLE);
			repayDayView.setText("剩余应还");
			cardDivideView.setVisibility(View.VISIBLE);
			numView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanInstallmentInfo.getPrincipalAmount()));
		}

		// labels and values are parallel lists and must stay index-aligned, so every removal below
		// takes the same index out of both.
		List<String> labels = new ArrayList<>();
		List<String> values = new ArrayList<>();
		values.add(String.valueOf(netLoanInstallmentInfo.getUnpaidAmount()));
		values.add(String.valueOf(netLoanInstallmentInfo.getOverdueFee()));
		values.add(netLoanInstallmentInfo.getCurrIndex() + "/" + loanInfo.getPriority());
		values.add(String.valueOf(netLoanInstallmentInfo.getPaidAmount()));

		labels.add("罚息");
		labels.add("逾期违约金");
		labels.add("本期期数");
		labels.add("提前还款违约金");

		// Drops entries whose value parses to exactly zero, stepping i back so the entry that
		// shifted into slot i is not skipped. The term entry, such as "2/6", never parses, gets
		// Double.MIN_VALUE and is always kept, so at least one entry survives. Example: values
		// 0.0, 5.0, 2/6, 0.0 become 5.0, 2/6 with labels 逾期违约金, 本期期数.
		for (int i = 0; i < values.size(); i++) {
			if (parseAmountOrMin(values.get(i)) == 0) {
				values.remove(i);
				labels.remove(i);
				i--;
			}
		}

		firstTopView.setText("本金");
		firstBottomView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanInstallmentInfo.getInterestPaid()));

		secondTopView.setText("利息");
		secondBottomView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanInstallmentInfo.getRemainingPrincipal()));

		thirdTopView.setText("服务费");
		thirdBottomView.setText(String.valueOf(netLoanInstallmentInfo.getRemainingAmount()));

		// The first surviving entry always goes to column four. The switch spreads the rest over
		// rows five to seven and hides the unused rows. Continuing the example, size 2 puts 本期期数
		// with 2/6 in row five and hides rows six and seven.
		showFeeRow(labels, values, fourTopView, fourBottomView, 0);

		switch (values.size()) {
			case 1:
				ViewUtils.hide(fiveLayout);
				ViewUtils.hide(sixLayout);
				ViewUtils.hide(sevenLayout);
				break;
			case 2:
				showFeeRow(labels, values, fiveTopView, fiveBottomView, 1);
				ViewUtils.show(fiveLayout);
				ViewUtils.hide(sixLayout);
				ViewUtils.hide(sevenLayout);
				break;
			case 3:
				showFeeRow(labels, values, fiveTopView, fiveBottomView, 1);
				showFeeRow(labels, values, sixTopView, sixBottomView, 2);
				ViewUtils.show(fiveLayout);
				ViewUtils.show(sixLayout);
				ViewUtils.hide(sevenLayout);
				break;
			case 4:
				showFeeRow(labels, values, fiveTopView, fiveBottomView, 1);
				showFeeRow(labels, values, sixTopView, sixBottomView, 2);
				showFeeRow(labels, values, sevenTopView, sevenBottomView, 3);
				ViewUtils.show(fiveLayout);
				ViewUtils.show(sixLayout);
				ViewUtils.show(sevenLayout);
				break;
			default:
				break;
		}
	}

	/**
	 * Header figures for type four; the term is the vo's current index over
	 * loanDetail.getPriority().
	 */
	public final void showRepaidSummary(LoanDetail loanDetail) {
		firstTopView.setText("贷款金额");
		firstBottomView.setText(MoneyFormatUtil.formatTwoDecimals(loanDetail.getDiscount()));

		secondTopView.setText("待还本息");
		secondBottomView.setText(MoneyFormatUtil.formatTwoDecimals(loanDetail.getRatio()));

		thirdTopView.setText("已还金额");
		thirdBottomView.setText(String.valueOf(loanDetail.getBalance()));

		fourTopView.setText("当前期数");
		fourBottomView.setText(netLoanVo.getCurrIndex() + "/" + loanDetail.getPriority());
	}

    /**
     * 初始化页面
     *
     */
	public final void applyCardStyle() {
		// Runs once from applyInitialState and needs netLoanVo. It sets loanType, so the
		// isLoanType* checks mean something only after this point. Default colors and the orange
		// gradient are applied first, then types four and five overwrite the card background and
		// texts. It ends by starting the first LoanRefreshTask.
		int top = getResources().getColor(R.color.bank_left_oringe);
		int bottom = getResources().getColor(R.color.bank_right_oringe);
		cardView.setBackground(BottomFloatHelper.createGradientDrawable(top, bottom));

		titleRelativeLayout.setBackgroundColor(getResources().getColor(R.color.CB1));
		noticeLayout.setBackgroundColor(getResources().getColor(R.color.bank_left_oringe));

		//默认显示未还账单
		notPayBillButton.setChecked(true);
		middleItemView.setVisibility(View.VISIBLE);

		this.loanType = netLoanVo.getLoanType();
		bankNameView.setText(netLoanVo.getBankName());
		bankIconView.setImageBitmap(BankIconLookup.loadLogoBitmap(netLoanVo.getLoanCode(), netLoanVo.getLoanType()));

		if (isLoanTypeOne()) {
			EventTracker.logPageView("Repay_Loan");
			refreshButton.setVisibility(View.GONE);
			notPayBillButton.setText("还款计划");
		} else if (isLoanTypeFour() || isLoanTypeFive()) {
			notPayBillButton.setText("待还账单");
			allBillButton.setText("全部账单");
		}

		if (isLoanTypeFour()) {
			// Both ends use the same color, so type four gets a flat fill through the gradient
			// helper.
			int startColor = Color.parseColor("#ff804b");
			int endColor = Color.parseColor("#ff804b");
			cardView.setBackground(BottomFloatHelper.createGradientDrawable(startColor, endColor));
		} else if (isLoanTypeFive()) {
			titleRightLayout.setVisibility(View.GONE);
			int startColor = Color.parseColor("#FA773E");
			int endColor = Color.parseColor("#FF9A36");
			cardView.setBackground(BottomFloatHelper.createGradientDrawable(startColor, endColor));

			notPayBillButton.setTextColor(Color.parseColor("#FFFF7733"));
			// A unit argument of 0 is TypedValue.COMPLEX_UNIT_PX, so the dp and sp helpers must
			// return pixels.
			notPayBillButton.setTextSize(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 18.0F));
			allBillButton.setTextColor(Color.parseColor("#8A000000"));
			allBillButton.setTextSize(0, DimensionUtil.spToPx(AppContextHolder.getContext(), 13.5));
			loanBgView.setVisibility(View.VISIBLE);
		}

		bankConfig = ImportJobEngine.Companion.getInstance();

		// The first load; reloadAfterDataChange replaces this task whenever account data changes.
		this.loadTask = new LoanRefreshTask();
        this.loadTask.start();

		if (StringUtils.isNotEmpty(netLoanVo.getCardTypeName()) && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
			EventTracker.click("NewHome_delete").setLabel(netLoanVo.getBankName()).setSubLabel(netLoanVo.getCardTypeName()).send();
		}
	}

    /**
     * 监听事件定义
     */
	public final void bindListeners() {
		// Only listeners are attached here; every handler reads loanType and the fragments at the
		// moment of the event, not when it is registered.
		navLeftButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		repayButton.setOnClickListener(this);
		billViewPager.setOnPageChangeListener(this);
		noticeCloseLayout.setOnClickListener(this);

		// Checking a radio button moves the pager and points the scroll view's drag handling at
		// the visible list. Default colors and sizes are applied first, and type five then
		// overrides them.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.all_pay_bill_rb) {
					allBillButton.setTextColor(getResources().getColor(R.color.bank_left_oringe));
					allBillButton.setTextSize(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 18.0F));
					notPayBillButton.setTextColor(getResources().getColor(R.color.item_title_text_color));
					notPayBillButton.setTextSize(0, DimensionUtil.spToPx(AppContextHolder.getContext(), 13.5));

					if (isLoanTypeFive()) {
						allBillButton.setTextColor(Color.parseColor("#FFFF7733"));
						allBillButton.setTextSize(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 18.0F));
						notPayBillButton.setTextColor(Color.parseColor("#8A000000"));
						notPayBillButton.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.dimen_12_dip));
					}

					// Index 1 holds allBillFragment, or serviceFragment for type three.
					billViewPager.setCurrentItem(1, true);

					// The fragments exist only after the first renderAccount; before that, the
					// scroll child is left unchanged.
					if (null != allBillFragment) {
						scrollView.setScrollableChildView(allBillFragment.getListView());
					} else if (null != serviceFragment) {
						scrollView.setScrollableChildView(serviceFragment.getListView());
					}

					EventTracker.logClick("Repay_Loan_Allbill");
					if (isLoanTypeFive() || isLoanTypeFour()) {
						EventTracker.click("CardDetail_hasPaid").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
					}
				} else if (checkedId == R.id.not_pay_bill_rb) {
					notPayBillButton.setTextColor(getResources().getColor(R.color.bank_left_oringe));
					notPayBillButton.setTextSize(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 18.0F));
					allBillButton.setTextColor(getResources().getColor(R.color.item_title_text_color));
					allBillButton.setTextSize(0, DimensionUtil.spToPx(AppContextHolder.getContext(), 13.5));

					if (isLoanTypeFive()) {
						notPayBillButton.setTextColor(Color.parseColor("#FFFF7733"));
						notPayBillButton.setTextSize(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 18.0F));
						allBillButton.setTextColor(Color.parseColor("#8A000000"));
						allBillButton.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.dimen_12_dip));
					}

					billViewPager.setCurrentItem(0, true);
					if (null != notPayFragment) {
						scrollView.setScrollableChildView(notPayFragment.getListView());
					}

					if (null != netLoanVo && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
						EventTracker.click("CardDetail_toPay").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
					}
				}
			}
        });
        // A pull on the scroll view goes through the refresh button's click path, so the same auth
        // and network checks apply. Type one and a disabled button are skipped, which also blocks
        // pulls while a refresh is running.
        scrollView.setOnHeaderRefreshListener(new BaseDragScrollView.OnHeaderRefreshListener() {
            @Override
            public void onRestoreFinished(BaseDragScrollView view) {
            }

            @Override
			public void onRefresh(BaseDragScrollView view) {
				if (!isLoanTypeOne() && refreshButton.isEnabled()) {
					refreshButton.performClick();
				}
			}
        });
	}

	public final boolean isLoanTypeTwo() {
		return 2 == loanType;
	}

	public final boolean isLoanTypeThree() {
		return 3 == loanType;
	}

	public final boolean isLoanTypeFive() {
		return 5 == loanType;
	}

	public final boolean isLoanTypeZero() {
		return loanType == 0;
	}

	public final boolean isLoanTypeOne() {
		return 1 == loanType;
	}

	/**
	 * Text-step progress callback of CardProgressListener; this screen reacts only to the numeric
	 * one.
	 */
	@Override
	public void onProgressUpdate(String loginIdentify, String importStep) {
	}

	/**
	 * Numeric import progress. Values without a status text only make the toast visible. Otherwise
	 * an idle toast is reset, the toast animates to the new value, and a fresh ProgressListener
	 * replaces the previous one, capturing this step's suffix.
	 */
	@Override
	public void onProgressUpdate(int progress) {
		String progressStatus = getProgressStatusText(progress);
		toastProgressView.setVisibility(View.VISIBLE);

		if (StringUtils.isNotEmpty(progressStatus)) {
			if (toastProgressView.isIdle()) {
				toastProgressView.post(() -> dismissToast());
			}

			toastProgressView.post(() -> setToastProgress(progress));

			toastProgressView.setOnProgressChangeListener(new ProgressTextView.ProgressListener() {
				@Override
				public void onStart() {
					// Disables refresh and shows the progress row while the animation runs.
					setActionsEnabled(false);
				}

				@Override
				public void onComplete() {
					// The completion text stays for one second before showUpdatingState resets the
					// bar.
					refreshing = false;
					toastProgressView.setText("100%  导入完成，正在准备数据请稍等");
					handler.postDelayed(
							() -> resumeUpdating(),
							1000L);
				}

				@Override
				public void onProgressChanged(int changedProgress) {
					// For example, 60 with its suffix gives "60%  正在导入中"; the bar follows the same
					// number.
					String text = changedProgress + progressStatus;
					toastProgressView.setText(text);
					lastToastText = text;
					progressBar.setProgress(changedProgress);
				}

				private void resumeUpdating() {
					showUpdatingState();
				}
			});
		}
	}

	/**
	 * Compares the loan code and login name with each login in a task's parameters and returns
	 * true on the first entry where both match. syncLoginStatus uses this to find queued imports
	 * for this account.
	 */
	public final boolean isLoginMatched(String cardType, String accountText, ImportTask task) {
		for (NetLoanLoginInfoVo netLoanLoginInfoVo : task.getNetLoanLoginParam().getLoanInfo()) {
			if (StringUtils.equals(cardType, netLoanLoginInfoVo.getLogon().getLoanCode()) &&
					StringUtils.equals(accountText, netLoanLoginInfoVo.getLogon().getLoginName())) {
				return true;
			}
		}
		return false;
	}

	public final boolean isLoanTypeFour() {
		return 4 == loanType;
	}

    @Override
    public String[] getExtraEventNames() {
        // Events this screen receives in handleEvent; ACTION_NET_DATA_CHANGE is also what
        // onActivityResult sends.
        return new String[]{"com.beltezo.userLoginSuccess", "com.beltezo.sms.ebankImportFinish",
                "com.beltezo.sms.billEbankImportFailFinish", "com.beltezo.sms.updateAccount",
                "com.beltezo.sms.addAccount", ACTION_NET_DATA_CHANGE, "com.beltezo.restoreData"};
	}

	@Override
	public void onRefreshComplete() {
		refreshing = false;
		if (netLoanVo != null) {
			CardListenerManager.Companion.getInstance().unregisterCardProgressListener(cardAccountVo, this);
		}
		toastProgressView.startProgressAnimation();
		setActionsEnabled(true);
	}

    @Override
	public void handleEvent(String eventId, Bundle args) {
		switch (eventId) {
			case "com.beltezo.restoreData":
				reloadAfterDataChange();
				break;
			case "com.beltezo.userLoginSuccess":
				NetLoanAccountDetailActivity self = this;
				// After the login, checkAuth is given refreshByLoanType as its callback.
				MainPageSyncer.Companion.getInstance().checkAuth(activity, null, () -> self.refreshByLoanType());
				break;
			case "com.beltezo.sms.ebankImportFinish":
				// headerViewHolder exists only after the first render, and setRefreshEnabled
				// dereferences it.
				if (headerViewHolder != null) {
					setRefreshEnabled(true);
				}
				// Only type zero gets the success background and toast. refreshUpdateTime runs on
				// the UI thread because it writes to views.
				if (netLoanVo.getLoanType() == 0) {
					setRefreshBackground(R.drawable.card_account_top_nav_refresh_success);
					showToast("导入完成", 2000L);
				}
				if (headerViewHolder != null) {
					runOnUiThread(() -> refreshUpdateTime());
				}
				break;
			case "com.beltezo.sms.billEbankImportFailFinish":
				// On failure the scheduler is stopped and the failure toast shows; 2 seconds later
				// showUpdatingState resets the bar.
				if (isLoanTypeZero()) {
					setRefreshBackground(R.drawable.card_account_top_nav_refresh_fail);
				}
				setRefreshEnabled(true);
				stopExecutor();
				showToast("导入失败", 2000L);
				NetLoanAccountDetailActivity self2 = this;
				handler.postDelayed(() -> self2.showUpdatingState(), 2000L);
				break;
			case "com.beltezo.sms.updateAccount":
			case "com.beltezo.sms.addAccount":
				reloadAfterDataChange();
				break;
			case ACTION_NET_DATA_CHANGE:
				reloadAfterDataChange();
				// This count is read directly rather than from the reload started above, which
				// runs asynchronously. Zero active items opens the delete-card dialog. The case
				// then falls through to default, which does nothing.
				billCount = LoanManager.getInstance().countActiveItems(netLoanVo.getStringAccountId());
				if (billCount == 0) {
					NetLoanUtil.showDeleteLoanCardDialog(activityContext, netLoanVo.getStringAccountId(), true);
				}
			default:
				break;
		}
	}

	/**
	 * Hides the settings button when accountInfo has no phone. Without netLoanVo nothing else is
	 * set up.
	 */
	public final void applyInitialState() {
		if (accountInfo != null && accountInfo.getPhone() == null) {
			ViewUtils.hide(settingButton);
		}
		if (netLoanVo != null) {
			applyCardStyle();
		}
	}

	/**
	 * A load still in flight is cancelled through its Disposable so its later onSuccess does not
	 * render over the new one, then a fresh task starts. A finished task is simply replaced.
	 */
	public final void reloadAfterDataChange() {
		if (loadTask != null && loadTask.loading) {
			TaskScheduler.cancel(loadTask.disposable);
		}
		loadTask = new LoanRefreshTask();
		loadTask.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data != null && data.getBooleanExtra(ACTION_CLOSE_ACTIVITY, false)) {
				finish();
			} else if (requestCode == 5) {
				// 更新数据
				showUpdatingToast("正在更新中");
				EventBus.send("com.beltezo.sms.netLoanDataChange");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.nav_topbar_back_btn:
				onBackPressed();
				break;
			case R.id.bottom_one_ll:
			case R.id.nav_refresh_btn:
				// Returns before checkAuth when no vo was passed; the other branches below assume
				// netLoanVo is set.
				if (netLoanVo == null) return;

				NetLoanAccountDetailActivity self1 = this;
				MainPageSyncer.Companion.getInstance().checkAuth(activity, null, () -> self1.refreshByAction());
				break;
			case R.id.bottom_two_ll:
				// Only type zero reloads repay items; repay status 0 passes true and any other
				// status passes false.
				if (netLoanVo.getLoanType() == 0) {
					if (netLoanVo.getRepayStatus() == 0) {
						LoanManager.getInstance().loadRepayItemsAsync(netLoanVo.getInstallMentId(), true);
					} else {
						LoanManager.getInstance().loadRepayItemsAsync(netLoanVo.getInstallMentId(), false);
					}
				}
				break;
			case R.id.bottom_three_ll:
				RouterHelper.routeUrl(activity, TrustedHosts.LOAN_URL);
				if (StringUtils.isNotEmpty(netLoanVo.getCardTypeName()) && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
					EventTracker.click("CardDetail_loan").setLabel(netLoanVo.getBankName()).setSubLabel(netLoanVo.getCardTypeName()).send();
				}
				break;
			case R.id.bottom_repay_bt:
				if (StringUtils.isNotEmpty(netLoanVo.getCardTypeName()) && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
					EventTracker.click("CardDetail_loanpay").setLabel(netLoanVo.getBankName()).setSubLabel(netLoanVo.getCardTypeName()).send();
				}

				// The branches are checked in order. A type-zero loan whose status is not 0 falls
				// through to the later branches: status 1 opens the delete dialog, and anything
				// else goes to handleLoanClick. Type four opens the withdraw URL for status -1 and
				// the order URL otherwise.
				if (netLoanVo.getLoanType() == 0 && netLoanVo.getRepayStatus() == 0) {
					NetLoanUtil.goToRepayApp(NetLoanAccountDetailActivity.this, netLoanVo.getBankName());
				} else if (2 == netLoanVo.getLoanType() && netLoanVo.getRepayStatus() == 1) {
					NetLoanUtil.showDeleteAccountDialog(NetLoanAccountDetailActivity.this, netLoanVo.getNetLoanAccountInfo(), true);
					if (StringUtils.isNotEmpty(netLoanVo.getCardTypeName()) && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
						EventTracker.click("CardDetail_delete").setLabel(netLoanVo.getBankName()).setSubLabel(netLoanVo.getCardTypeName()).send();
					}
				} else if (4 == netLoanVo.getLoanType()) {
					if (netLoanVo.getRepayStatus() == -1) {
						if (StringUtils.isNotEmpty(netLoanVo.getBankName())) {
							EventTracker.click("CardDetail_relend").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
						}
						NetLoanUtil.openLoanWebUrl(NetLoanAccountDetailActivity.this, netLoanVo.getWithDrawUrl());
					} else {
						if (StringUtils.isNotEmpty(netLoanVo.getBankName())) {
							EventTracker.click("CardDetail_paynow").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
						}
						NetLoanUtil.openOrderUrl(NetLoanAccountDetailActivity.this, netLoanVo.getOrderUrl());
					}
				} else if (isLoanTypeFive()) {
					// 瑞贷特殊处理
					RouterHelper.routeUrl(NetLoanAccountDetailActivity.this, netLoanVo.getWithDrawUrl());
					EventTracker.click("CardDetail_paynow").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
				} else if (netLoanVo.getRepayStatus() == 1) {
					NetLoanUtil.showDeleteAccountDialog(NetLoanAccountDetailActivity.this, netLoanVo.getNetLoanAccountInfo(), true);
				} else {
					NetLoanUtil.handleLoanClick(NetLoanAccountDetailActivity.this, netLoanVo);
				}
				break;
            case R.id.repayment_btn:
                NetLoanUtil.handleLoanClick(NetLoanAccountDetailActivity.this, netLoanVo);
                break;
			case R.id.nav_setting_btn:
				if (netLoanVo != null) {
					EventTracker.click("CardDetail_setup").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
					SecondAccountEditActivity.start(activity, accountInfo);
				}
				break;
			case R.id.noticeCloseLl:
				ViewUtils.hide(noticeLayout);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.netloan_account_detail_activity);
		readIntentExtras();
		bindViews();
		bindListeners();
		applyInitialState();
		if (netLoanVo != null && StringUtils.isNotEmpty(netLoanVo.getBankName())) {
			EventTracker.pageView("CardDetailView").setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName())).send();
		}
	}

	@Override
	public void onDestroy() {
		stopExecutor();
		CardListenerManager.Companion.getInstance().unregisterCardProgressListener(cardAccountVo, this);
		if (loadTask != null && loadTask.loading) {
			TaskScheduler.cancel(loadTask.disposable);
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the radio buttons in step with swiping. Page 1 is synced with allBillFragment, or
		// with serviceFragment for type three.
		if (position != 0) {
			if (position == 1 && allBillFragment != null) {
				allBillButton.setChecked(true);
				scrollView.setScrollableChildView(allBillFragment.getListView());
			} else if (position == 1 && serviceFragment != null) {
				allBillButton.setChecked(true);
				scrollView.setScrollableChildView(serviceFragment.getListView());
			}
		} else if (notPayFragment != null) {
			notPayBillButton.setChecked(true);
			scrollView.setScrollableChildView(notPayFragment.getListView());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (netLoanVo != null) {
			refreshNoticeText();
		}
	}

	@Override
	public void onRefreshStop() {
		refreshing = false;
		if (netLoanVo != null) {
			CardListenerManager.Companion.getInstance().unregisterCardProgressListener(cardAccountVo, this);
		}
		toastProgressView.startProgressAnimation();
		setActionsEnabled(true);
	}

    /**
     * Writes entry offset of the parallel lists into a label and value pair. The value goes
     * through formatTwoDecimals unless it failed to parse, such as "2/6". offset must be less than
     * the size of both lists.
     */
    public void showFeeRow(List<String> labels, List<String> values, TextView labelView, TextView valueView, int offset) {
        labelView.setText(labels.get(offset));
        valueView.setText(parseAmountOrMin(values.get(offset)) == Double.MIN_VALUE ? values.get(offset) : MoneyFormatUtil.formatTwoDecimals(parseAmountOrMin(values.get(offset))));
    }

    /**
     * Dims to 40% and disables both the toolbar refresh button and the bottom bar's first item.
     * When disabling, it also shows the progress row through updateProgressState(false). Needs a
     * non-null headerViewHolder.
     */
    public void setRefreshEnabled(boolean enable) {
        if (enable) {
            refreshButton.setAlpha(1.0f);
            headerViewHolder.oneLayout.setAlpha(1.0f);
        } else {
            refreshButton.setAlpha(0.4f);
            headerViewHolder.oneLayout.setAlpha(0.4f);
        }
        refreshButton.setEnabled(enable);
        headerViewHolder.oneLayout.setEnabled(enable);
		if (!enable) {
			updateProgressState(false);
		}
	}

    /**
     * An id of 0 clears the background; any other value is a drawable resource.
     */
    public void setRefreshBackground(int id) {
        if (id == 0) {
            refreshStateView.setBackgroundDrawable(null);
        } else {
            refreshStateView.setBackgroundResource(id);
        }
	}

	/**
	 * Used for settled or empty loans: hides the due labels and shows 已结清 in the default typeface
	 * at 18dp. renderAccount restores size and visibility on the branch that shows an amount.
	 */
	public final void resetAmountView() {
		numView.setTextSize(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 18.0F));
		repayDayView.setVisibility(View.GONE);
		cardDivideView.setVisibility(View.GONE);
		endDateView.setVisibility(View.GONE);
		numView.setText("已结清");
		applyNumberTypeface(false);
	}

	/**
	 * Ignored once the activity is finishing or destroyed, since progress callbacks and delayed
	 * posts can still arrive.
	 */
	public final void setActionsEnabled(boolean enabled) {
		if (isFinishing() || isDestroyed()) {
			return;
		}

		setRefreshEnabled(enabled);
		updateProgressState(enabled);
	}

	/**
	 * true ends an update: it unregisters the progress listener, and 2 seconds later finishRefresh
	 * hides the row and clears refreshing. false shows the progress row; when the vo carries
	 * non-zero progress, the bar and toast resume from it, so 60 shows "60%  正在导入中".
	 */
	public final void updateProgressState(boolean finishedUpdating) {
		if (finishedUpdating) {
			CardListenerManager.Companion.getInstance().unregisterCardProgressListener(cardAccountVo, this);
			NetLoanAccountDetailActivity self = this;
			handler.postDelayed(() -> self.finishRefresh(), 2000L);
			return;
		}

		ViewUtils.show(progressLayout);
		if (netLoanVo != null && netLoanVo.getCurrentProgress() != 0) {
			NetLoanAccountDetailActivity self = this;
			progressBar.post(() -> self.syncProgressFromVo());
			toastProgressView.setResumeProgress(netLoanVo.getCurrentProgress());
			String statusText = getProgressStatusText(netLoanVo.getCurrentProgress());
			toastProgressView.setText(netLoanVo.getCurrentProgress() + (statusText != null ? statusText : ""));
		}
	}

	/**
	 * 数据模型，在异步线程中加载
	 */
	public class LoanRefreshTask {
		public Disposable disposable;
		/**
		 * Set by start and cleared only by onSuccess after renderAccount returns.
		 */
		public boolean loading = false;

		public LoanRefreshTask() {
		}

		/**
		 * The holder is empty; results reach the UI through the activity fields that
		 * loadAccountData fills.
		 */
		private ValueHolder3 loadData() throws Exception {
			loading = true;
			loadAccountData();
			return ValueHolder3.of(null);
		}

		/**
		 * Tapping an unpaid bill shows its detail in the header; type five also sends a click
		 * event.
		 */
		private void onNotPayBillSelected(NetLoanInstallmentInfo selected) {
			showBillDetail(selected);
			if (isLoanTypeFive()) {
				EventTracker.click("CardDetail_monthbill")
						.setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName()))
						.send();
			}
		}

		/**
		 * position indexes billList, so the all-bill list must keep billList's order;
		 * renderAccount hands it that same list.
		 */
		private void onAllBillSelected(int position) {
			showBillDetail(billList.get(position));
			if (isLoanTypeFive()) {
				EventTracker.click("CardDetail_monthbill")
						.setLabel(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName()))
						.send();
			}
		}

		/**
		 * 加载账户数据
		 */
		public final void loadAccountData() {
			LoanManager loanManager = LoanManager.getInstance();
			accountInfo = loanManager.resolveAccount(accountInfo.getLabel());
			netLoanVo = loanManager.toDisplayVo(accountInfo);
			loanInfo = loanManager.getLoanInfo(accountInfo.getRemark());
			billList = loanManager.getRepayItems(accountInfo.getLabel());

			NetLoanUtil.sortLoanList(billList);

			billCount = LoanManager.getInstance().countActiveItems(netLoanVo.getStringAccountId());
			if (loanInfo != null) {
				loanInfo.setRepaidAmount(loanManager.sumRepayAmount(billList));
			}
		}

        /**
         * Shows the loading message, then loads asynchronously; renderAccount runs only on
         * success.
         */
        public void start() {
            showLoadingState();
            loading = true;
            TaskScheduler.runAsync(() -> loadData()).subscribe(new BaseObserver<Object>() {
				@Override
				public void onSubscribe(Disposable d) {
					// Kept so reloadAfterDataChange and onDestroy can cancel this load.
					disposable = d;
				}

				@Override
                public void onSuccess(Object result) {
                    renderAccount();
                    loading = false;
                }
            });
        }

        /**
         * 渲染账户信息
         */
        public final void renderAccount() {
			if (loanInfo == null) {
				TLogWrapper.logPrefixed("MyMoneySms", "NetLoanAccountDetailActivity", "未找到该贷款,可能该贷款已经被删除");
				finish();
				return;
			}

			// Type five stays open only when loanInfo's rank is 5 or 7 and there is at least one
			// bill.
			if (isLoanTypeFive() && ((5 != loanInfo.getRank() && 7 != loanInfo.getRank()) || billList == null || billList.size() == 0)) {
				finish();
				return;
			}

			dismissMessage();
            if (StringUtils.isEmpty(accountInfo.getBankCode())) {
                accountInfo.setBankCode("");
            }
            // Phone and bank code joined with a space, cut to 10 characters; for example
            // "abcdefgh" and "1234" give "abcdefgh 1".
            String type = accountInfo.getPhone() + " " + accountInfo.getBankCode();
            if (type.length() > 10) {
                type = type.substring(0, 10);
            }

            titleView.setText(accountInfo.getPhone());
            bankNameView.setText(type);

            // Must run before getCurrentStage below is read.
            netLoanVo.calCurrentStage();

			if (netLoanVo.getCurrentStage() == 1) {
				repayDayView.setText("下期应还");
			} else if (isLoanTypeTwo()) {
				repayDayView.setText("应还款");
			} else {
				repayDayView.setText("剩余应还");
			}

			// Types four and five replace the generic label. Their bank line ends with the last
			// character of the bank code, so "6217" ends in "*7" and an empty code adds nothing.
			if (isLoanTypeFour()) {
				repayDayView.setText("剩余应还");
				bankNameView.setText(netLoanVo.getBankName() + netLoanVo.getApplyTimeWithoutHours() +
						"借 | *" + accountInfo.getBankCode().substring(Math.max(0, accountInfo.getBankCode().length() - 1)));
			} else if (isLoanTypeFive()) {
				repayDayView.setText("剩余应还");
				bankNameView.setText("瑞贷" + "   *" + accountInfo.getBankCode().substring(Math.max(0, accountInfo.getBankCode().length() - 1)));
				titleView.setText("瑞贷");
			}

			// Only repay statuses 0 and 1 change the button and layout; other statuses keep the
			// previous state.
			if (netLoanVo.getRepayStatus() == 0) {
				repayButton.setText("立即还款");
				repayButton.setVisibility(View.GONE);
				hintView.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				numView.setVisibility(View.VISIBLE);
			} else if (netLoanVo.getRepayStatus() == 1) {
				repayButton.setVisibility(View.GONE);
				hintView.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				numView.setVisibility(View.VISIBLE);
				if (isLoanTypeOne()) {
					repayButton.setText("已到期");
				} else {
					if (isLoanTypeFour()) {
						repayButton.setText(loanInfo.getLink());
					} else {
						repayButton.setText("已还清");
					}
				}
            }

			currentTerm = accountInfo.getStatus();

			firstBottomView.setText(MoneyFormatUtil.formatTwoDecimals(loanInfo.getScore()));
            applyNumberTypeface(true);

            // With a current term, the amount row shows either the settled view or the pay amount
            // at 33.75sp, picked by type, status and billCount.
            if (currentTerm != -1) {
                endDateView.setText(netLoanVo.getRecentPayTimeString());

                if (isLoanTypeTwo() && netLoanVo.getRepayStatus() == 1) {
                    resetAmountView();
                } else if (isLoanTypeFour() && netLoanVo.getRepayStatus() == -1) {
                    resetAmountView();
				} else if (billCount == 0) {
					resetAmountView();
				} else {
					repayDayView.setVisibility(View.VISIBLE);
					cardDivideView.setVisibility(View.VISIBLE);

					numView.setTextSize(0, DimensionUtil.spToPx(AppContextHolder.getContext(), 33.75));
					numView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanVo.getPayAmount()));
                    if (isLoanTypeFour()) {
                        // When getCurrentRemain() prints exactly as -99999.99, the pay amount is
                        // kept; otherwise the current remainder replaces it.
                        if ("-99999.99".equalsIgnoreCase(String.valueOf(netLoanVo.getCurrentRemain()))) {
                            numView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanVo.getPayAmount()));
                        } else {
                            numView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanVo.getCurrentRemain()));
                        }
                    }
				}

				secondBottomView.setText(MoneyFormatUtil.formatTwoDecimals(loanInfo.getRating()));
				thirdBottomView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanVo.getNotPayAmount()));
				fourBottomView.setText(currentTerm + "/" + netLoanVo.getTotalTerm());
			} else {
				secondBottomView.setText(MoneyFormatUtil.formatTwoDecimals(0.0));
				fourBottomView.setText(billList.size() + "/" + billList.size());
				hintView.setVisibility(View.VISIBLE);
				hintView.setText("暂无待还账单");
				titleLayout.setVisibility(View.GONE);
				numView.setVisibility(View.GONE);
			}

            // These type-specific fills run after the generic header values, so they win.
            if (isLoanTypeOne()) {
                int tempId = NetLoanUtil.findUpcomingRepayId(billList);
                // The upcoming id may come back as Integer.MAX_VALUE, and then the total term is
                // used; with 12 terms the cell reads 12/12.
                tempId = (Integer.MAX_VALUE == tempId) ? netLoanVo.getTotalTerm() : tempId;
				thirdBottomView.setText(MoneyFormatUtil.formatTwoDecimals(netLoanVo.getNotPayAmount()));
				fourBottomView.setText(tempId + "/" + netLoanVo.getTotalTerm());
			} else if (isLoanTypeTwo()) {
				showLoanSummary(loanInfo);
			} else if (isLoanTypeFour()) {
				showRepaidSummary(loanInfo);
			} else if (isLoanTypeFive()) {
				// Type five shows the first installment whose status is not 6; if every
				// installment is status 6, the generic header values stay.
				for (NetLoanInstallmentInfo installmentInfo : billList) {
					if (installmentInfo.getRepayStatus() != 6) {
						showBillDetail(installmentInfo);
						break;
					}
				}
			}

            refreshNoticeText();

            // Fragments are created and added once. Later loads only push new bills and set the
            // selection listeners again.
            if (notPayFragment == null) {
                notPayFragment = new NetLoanNotPayBillFragment();
                notPayFragment.setScrollView(scrollView);
                fragments.add(notPayFragment);
            }
			notPayFragment.setBills(billList, loanType);
			notPayFragment.refreshAdapter();
			notPayFragment.setBillSelectListener(netLoanInstallmentInfo -> onNotPayBillSelected(netLoanInstallmentInfo));

			if (NetLoanAccountDetailActivity.this.isLoanTypeThree()) {
				if (serviceFragment == null) {
					serviceFragment = new NetLoanServiceFragment();
					fragments.add(serviceFragment);
				}
				serviceFragment.setBankName(BankNameHelper.getBankCodeByBankName(netLoanVo.getBankName()));
			} else {
				if (allBillFragment == null) {
					allBillFragment = new NetLoanAllBillFragment();
					fragments.add(allBillFragment);
				}
				allBillFragment.replaceBills(billList);
				allBillFragment.refreshAdapter();
				allBillFragment.setItemClickListener(position -> onAllBillSelected(position));
            }
			// The adapter is created once, after the first render has added the fragments.
			if (pagerAdapter == null) {
				pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
				billViewPager.setAdapter(pagerAdapter);
			}

			// The pending action runs once, after the data that the click handlers read has been
			// loaded.
			if (ACTION_CLICK_STATE_BUTTON.equals(pendingAction)) {
				repayButton.performClick();
				pendingAction = null;
			} else if (ACTION_REFRESH_CARD.equals(pendingAction)) {
				refreshButton.performClick();
				pendingAction = null;
			}

			// The bottom bar is rebuilt on every render and headerViewHolder is replaced; if no
			// stored update time parses, the previous text stays.
			headerViewHolder = BottomFloatHelper.createBottomView(NetLoanAccountDetailActivity.this, netLoanVo, NetLoanAccountDetailActivity.this);
			try {
				if (netLoanVo != null && !TextUtils.isEmpty(netLoanVo.getUpdateTime())) {
					updateTimeText = BottomFloatHelper.formatUpdateTime(DateUtils.parseDate(netLoanVo.getUpdateTime(), "yyyy-MM-dd HH:mm:ss").getTime());
				}
			} catch (ParseException e) {
				TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "NetLoanAccountDetailActivity", e);
			}
			headerViewHolder.oneTv.setText(updateTimeText);

			// Runs last because setRefreshEnabled needs the headerViewHolder created just above.
			syncLoginStatus();
        }

        /**
         * The loading message appears only when a vo is present.
         */
        public final void showLoadingState() {
            if (netLoanVo != null) {
                dismissMessage();
                showMessage("正在加载数据");
            }
        }
    }

    /**
     * 刷新账单操作
     */
	public final void startRefreshWithNetworkCheck() {
		if (!NetworkTypeUtil.isNetworkAvailable()) {
			showTemporaryMessage("你好像还没连上网络哦，请打开网络后重试。", 1000);
			setRefreshEnabled(true);
		} else {
			if (!LoginChecker.isLoggedIn()) {
				AppRouter.openUserLogin(activity);
			} else {
				setRefreshEnabled(false);
				showToast("正在刷新...", 3000L);
				handler.postDelayed(() -> onRefreshSuccess(), 2000);
			}
		}
	}

	/**
	 * Type-zero refresh. It is refused offline and while refreshing is set. Otherwise it asks
	 * BillPageDelegate where the card stands and registers for progress before acting on the
	 * answer.
	 */
	public final void refreshAccountWithQueue(String accountId) {
		if (!NetworkTypeUtil.isNetworkAvailable()) {
			showTemporaryMessage("你好像还没连上网络哦，请打开网络后重试。", 1000L);
			setRefreshEnabled(true);
		} else if (refreshing) {
			showTemporaryMessage("正在更新中~", 1000L);
		} else {
            if (netLoanVo != null) {
                int result = BillPageDelegate.getInstance().indexOfCard(netLoanVo);
				// Registered before the switch, so progress for this card reaches onProgressUpdate
				// whichever result comes back.
				CardListenerManager.Companion.getInstance().registerCardProgressListener(cardAccountVo, this);

				// 1 disables refresh while the import runs, 2 and 3 only show notices, and any
				// other result does nothing.
				switch (result) {
					case 1:
						setRefreshEnabled(false);
						break;
					case 2:
						showTemporaryMessage("后台正在为您导入账单中，请稍后再操作", 1000L);
						break;
					case 3:
						showTemporaryMessage("已添加至更新队列中", 1000L);
						break;
					default:
						break;
				}
			}
		}
	}

	// 在线贷刷新的数据
	public final void startNetworkRefresh() {
		if (!NetworkTypeUtil.isNetworkAvailable()) {
			showTemporaryMessage("你好像还没连上网络哦，请打开网络后重试。", 1000L);
			setRefreshEnabled(true);
		} else {
			if (!LoginChecker.isLoggedIn()) {
				AppRouter.openUserLogin(activity);
			} else {
				setRefreshEnabled(false);
				showToast("正在刷新...", -1L);
				handler.postDelayed(() -> onRefreshSuccessAndUpdate(), 3000L);
				TaskScheduler.execute(() -> refreshLoanData());
			}
		}
	}

	/**
	 * true loads the number font from assets on each call and squeezes it vertically to 0.9; false
	 * restores the default typeface and scale.
	 */
	public final void applyNumberTypeface(boolean enabled) {
        if (enabled){
            Typeface typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "credit_limit_font.ttf");
            numView.setTypeface(typeface);
            numView.setScaleY(0.9f);
        } else {
            numView.setTypeface(Typeface.DEFAULT);
            numView.setScaleY(1f);
        }
    }

    /**
     * Sets refreshing when a queued ImportTask holds a login matching this vo's loan code and
     * login name, and the scan stops at the first match. Without login info, refreshing is false.
     * While refreshing, the screen registers for progress and disables refresh; otherwise refresh
     * is enabled.
     */
    public final void syncLoginStatus() {
		List<ImportTask> tasks = ImportTaskQueue.INSTANCE.getTasks();
		if (netLoanVo.getMBaseLoginInfoVo() != null) {
			String cardType = ((NetLoanLoginInfoVo) netLoanVo.getMBaseLoginInfoVo()).getLogon().getLoanCode();
			String account = ((NetLoanLoginInfoVo) netLoanVo.getMBaseLoginInfoVo()).getLogon().getLoginName();
			for (ImportTask task : tasks) {
				if (isLoginMatched(cardType, account, task)) {
					refreshing = true;
					break;
				}
				refreshing = false;
			}
		} else {
			refreshing = false;
		}

		if (refreshing) {
			CardListenerManager.Companion.getInstance().registerCardProgressListener(cardAccountVo, this);
			setRefreshEnabled(false);
		} else {
			setRefreshEnabled(true);
		}
    }
}
