/*
 * Renders the header of a card account screen, filling a fixed set of labelled value slots from
 * either a savings card or a credit card display object. bindCard applies the gradient background.
 * If the card's totals are not loaded yet, it computes them through TaskScheduler and then calls
 * bindCardByType on the main thread; otherwise it calls bindCardByType directly. bindCardByType
 * picks the savings path (type 0) or the credit path (type 1). The credit path fills the slots,
 * then the repay text, the e-bank prompt, the stage-specific text and the list of grouped cards,
 * in that order. All view fields are set by initViews from onCreateView, and creditCardVo is set
 * by bindCardByType, so every binding must come after view creation and after a type 1 bind.
 */
package com.beltezo.sms.ui.cardaccount.headerview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritra.base.widget.StateButton;
import com.beltezo.core.vo.BankCardDisPlayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AccountDatabaseService;
import unnamed.ProviderLocator;
import unnamed.AlertDialog2;
import unnamed.AppContextHolder;
import unnamed.UserPreferences;
import unnamed.BankIconLookup;
import unnamed.BankNameHelper;
import unnamed.BillImportFacade;
import unnamed.BottomFloatHelper;
import unnamed.DateFormats;
import unnamed.DateUtils;
import unnamed.DialogUtils2;
import unnamed.DimensionUtil;
import unnamed.CollectionUtils2;
import unnamed.GroupCardData;
import unnamed.MoneyFormatUtil;
import unnamed.RepayDateCalculator;
import unnamed.StringUtils;
import unnamed.TaskScheduler;
import unnamed.ThreadUtil;
import unnamed.UrlResolver;
import unnamed.ValueTriple;
import unnamed.ViewUtils;

public class AccountTabHeaderFragment extends Fragment {
    /**
     * Set only by the type 1 branch of bindCardByType; bindRepayInfo and stage 2 of bindStageInfo
     * read this field rather than their argument.
     */
    public CreditCardDisplayAccountVo creditCardVo;
    public CardView cardView;
    public TextView cardNameLast4Text;
    public ImageView rootCardIcon;
    public LinearLayout repayInfoLayout;
    public TextView repayInfoText;
    public TextView distanceText;
    public TextView accountNumText;
    public LinearLayout bindEbankLayout;
    public RelativeLayout bottomInfoLayout;
    public LinearLayout titleLayout;
    public TextView firstTopValueText;
    public TextView firstTopLabelText;
    public LinearLayout availableLimitLayout;
    public View firstLayout;
    public TextView secondTopValueText;
    public TextView secondTopLabelText;
    public TextView thirdTopValueText;
    public TextView thirdTopLabelText;
    public LinearLayout fourthLayout;
    public TextView fourthTopValueText;
    public TextView fourthBottomText;
    public View bigWaterIconView;
    public ImageView bankIconImage;
    public View groupCardsDivider;
    public RecyclerView groupCardsRecyclerView;
    /**
     * Captured in onCreate from getActivity(); it stays null before that and is used as the
     * context for dp conversion and for dialogs.
     */
    public Context activity;
    /**
     * Starts at -1 until bindCardByType stores the caller's value; 0 binds a savings card, 1 a
     * credit card, and 5 only hides the watermark icon.
     */
    public int displayType = -1;

    /**
     * 设置还款、出账描述文字
     */
    public void setRepayInfoText(String text) {
        // repayInfoText is null until initViews has run, so a call made before view creation is
        // ignored.
        if (repayInfoText != null) {
            repayInfoText.setText(text);
        }
    }

    public final void bindCardByType(int displayType, BankCardDisPlayVo vo) {
        if (vo == null) {
            // 卡片数据为空时不处理
            return;
        }
        // 如果已经被销毁了，就直接忽略了
        if (!isAdded()) {
            return;
        }
        // Stored before the switch because the switch reads the field, not the parameter.
        this.displayType = displayType;

        // The watermark icon is shown unless the type is 5 or the bank name is the Fenqile app's;
        // in those cases the view is removed from layout with GONE.
        if (displayType != 5 && !BankNameHelper.isFenqileApp(vo.getBankName())) {
            bigWaterIconView.setBackgroundResource(BankIconLookup.waterIconRes(vo.getBankName()));
        } else {
            bigWaterIconView.setVisibility(View.GONE);
        }

        bankIconImage.setImageResource(BankIconLookup.bankIconRes(vo.getBankName()));

        switch (this.displayType) {
            case 0:
                // A type 0 call with a non-savings object only sets the icons and leaves the slots
                // untouched.
                if (vo instanceof SavingsCardDisplayAccountVo) {
                    SavingsCardDisplayAccountVo savingVo = (SavingsCardDisplayAccountVo) vo;
                    String bankName = savingVo.getBankName();
                    // The label is the short bank name, then "储蓄卡 ", then the last digits.
                    cardNameLast4Text.setText(BankNameHelper.getSimpleBankName(savingVo.getBankName()) + "储蓄卡 " + savingVo.getLastNum());

                    bindSavingsCardData(savingVo);
                }
                break;
            case 1:
                // Precondition: type 1 must come with a CreditCardDisplayAccountVo, or this cast
                // throws ClassCastException.
                creditCardVo = (CreditCardDisplayAccountVo) vo;
                // 把等级要展示出来
                if (creditCardVo.getCardLevel() == 1) {
                    // Level 1 cards show the root card badge; this branch never hides it.
                    ViewUtils.show(rootCardIcon);
                }
                if (BankNameHelper.isFenqileApp(creditCardVo.getBankName())) {
                    // Fenqile cards show the full bank name and the masked holder instead of the
                    // last digits.
                    cardNameLast4Text.setText(creditCardVo.getBankName() + " " + creditCardVo.getMaskHouseHolder());
                } else {
                    cardNameLast4Text.setText(BankNameHelper.getSimpleBankName(creditCardVo.getBankName()) + "信用卡 " + creditCardVo.getLastNum());
                }
                bindCreditCardData(creditCardVo);
                bindGroupCardsData(creditCardVo);
                break;
            default:
                break;
        }
    }

    /**
     * Texts are written more than once, and the last write wins. fourthBottomText goes from "还款日"
     * to "积分" and, for Fenqile cards, to "账单日" or "还款日". firstTopValueText can be replaced by
     * bindRepayInfo and bindStageInfo.
     */
    public final void bindCreditCardData(CreditCardDisplayAccountVo vo) {
        fourthLayout.setVisibility(View.VISIBLE);

        availableLimitLayout.setVisibility(View.VISIBLE);

        fourthBottomText.setText("还款日");
        firstTopLabelText.setText("最低应还");
        secondTopLabelText.setText("剩余额度");
        // 非分期乐卡显示额度图标，并可点击查看
        if (!BankNameHelper.isFenqileApp(vo.getBankName())) {
            ViewUtils.hide(titleLayout);
            // 27dp is converted to pixels for the icon's width and height, so it scales with
            // screen density.
            final int adjustSize = DimensionUtil.dpToPx(activity, 27f);
            Drawable leftDrawable = UrlResolver.createScaledDrawable(
                    ((BitmapDrawable) getResources().getDrawable(R.drawable.card_detail_available_limit_icon)).getBitmap(), adjustSize, adjustSize);
            secondTopValueText.setCompoundDrawablePadding(DimensionUtil.dpToPx(AppContextHolder.getContext(), 2f));
            // The scaled icon goes in the right-hand compound drawable slot, 2dp from the text.
            secondTopValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);
            availableLimitLayout.setOnClickListener(view -> onAvailableLimitClick(vo, view));
        }
        thirdTopLabelText.setText("免息期");
        // 最低应还
        if (DateFormats.isValidValue(vo.getMonthMinPayment())) {
            firstTopValueText.setText(vo.getMonthMinPayment());

        } else {
            firstTopValueText.setText("未获取");
        }
        // 剩余额度
        if (vo.getCardType() == 0) {
            secondTopValueText.setText(vo.getCalculateAvailableLimit());
        } else {
            if (DateFormats.isValidValue(vo.getAvailableLimit())) {
                secondTopValueText.setText(vo.getAvailableLimit());

            } else {
                secondTopValueText.setText("未获取");
            }
        }

        // 免息期
        thirdTopValueText.setText(String.format("%s%s", vo.getFreePeriodDays(), "天"));
        // 第四部分
        fourthBottomText.setText("积分");
        // Both -1 and -99999 mean no points value, and both show "未获取".
        if (vo.getAvailablePoints() == -1 || -99999 == vo.getAvailablePoints()) {
            fourthTopValueText.setText("未获取");
        } else {
            fourthTopValueText.setText(String.valueOf(vo.getAvailablePoints()));
        }

        if(BankNameHelper.isFenqileApp(vo.getBankName())){
            // For Fenqile cards the fourth slot shows the bill day, except at stage 1, where it
            // shows the repay day instead of points.
            if (vo.getCurrentStage() != 1) {
                fourthBottomText.setText("账单日");
                // Inside this Fenqile-only branch, a bill day type of 2 shows "1".
                if(vo.getBillDayType() == 2){
                    if(BankNameHelper.isFenqileApp(vo.getBankName())){
                        fourthTopValueText.setText("1");
                    }else{
                        fourthTopValueText.setText(DateUtils.format(DateUtils.getMonthEndMillis(DateUtils.getTodayStartMillis()),"d"));
                    }
                }else{
                    fourthTopValueText.setText(String.valueOf(vo.getBillDayWithType()));
                }
            } else {
                fourthBottomText.setText("还款日");
                // Repay day types 2 and 3 are computed by RepayDateCalculator and shown as a day
                // of month; other types show the raw repay day.
                if(vo.getRepayDayType()==2||vo.getRepayDayType()==3){
                    fourthTopValueText.setText(RepayDateCalculator.formatRepayDay(vo, "d"));
                }else{
                    fourthTopValueText.setText(String.valueOf(vo.getRepayDay()));
                }
            }
        }

        // 共享额度需要修改文字
        if (vo.getCardLevel() == 2) {
            secondTopLabelText.setText("共享额度");
        }
        //分组额度需要修改文字
        if (StringUtils.isNotEmpty(vo.getShareLimitGroupUuid())) {
            secondTopLabelText.setText("可用额度");
        }
        bindRepayInfo(vo);
        // 提示未绑定网银的用户绑定网银
        bindEbankPrompt(vo);
        bindStageInfo(vo);
        // 分期乐卡隐藏第一部分信息
        if (BankNameHelper.isFenqileApp(vo.getBankName())) {
            hideFirstLayout();
        }
    }

    /**
     * 第一部分信息隐藏
     */
    public final void hideFirstLayout() {
        firstLayout.setVisibility(View.GONE);
    }

    /**
     * The zero test is an exact string match: "0.00" shows "--", but "0" or "0.0" would be
     * displayed as is. Cards whose previous bill came from a mail import always show the amount.
     */
    public final void bindRepayInfo(CreditCardDisplayAccountVo vo) {
        boolean isPrePeriodMailBillImport = vo.isPrePeriodMailBillImport();
        boolean isZeroForRealNeedPayment = "0.00".equals(vo.getRealNeedPayment());
        repayInfoText.setVisibility(View.VISIBLE);
        repayInfoText.setText(vo.getRepayInfoWithBillDayInfo());
        // 如果应还金额等于0，需要显示-- ，不需要显示0.00
        if (isZeroForRealNeedPayment && !isPrePeriodMailBillImport) {
            // "--" is passed with special set to true, so it keeps full height while amounts are
            // squashed to 90%.
            setNeedPaymentText("--", true);
            firstTopValueText.setText("--");
        } else {
            // Reads creditCardVo rather than vo; when called from bindCardByType both refer to the
            // same object.
            setNeedPaymentText(creditCardVo.getRealNeedPayment(), false);
        }
    }

    public final void bindEbankPrompt(BankCardDisPlayVo vo) {
        boolean isBindEbank = vo.isBindEbank();
        // Casts without a check, so this method works only for credit cards; it is only called
        // from the credit path.
        CreditCardDisplayAccountVo creditCardDisplayAccountVo = (CreditCardDisplayAccountVo)vo;
        // True when the card has no related email, and such cards never get the prompt.
        boolean isSimpleMail = StringUtils.isEmpty(creditCardDisplayAccountVo.getRelatedEmail()) ? true : false;
        List<String> ebankBanks = new ArrayList<String>();
        ebankBanks.add("广发银行");
        ebankBanks.add("浦发银行");
        ebankBanks.add("招商银行");
        String bankName = vo.getBankName();
        // 仅对指定银行且未绑定网银时提示
        if (!ebankBanks.contains(bankName) || isSimpleMail || isBindEbank) {
            return;
        }

        boolean isPrompted = false;
        switch (bankName) {
            case "广发银行":
                isPrompted = UserPreferences.isNeedShowDialogBindEBankForMailGuangFa();
                break;
            case "浦发银行":
                isPrompted = UserPreferences.isNeedShowDialogBindEBankForMailPuFa();
                break;
            case "招商银行":
                isPrompted = UserPreferences.isNeedShowDialogBindEBankForMailZhaoShang();
                break;
            default:
                break;
        }

        // Even for an eligible card, the prompt appears only while that bank's preference check
        // returns true.
        if (!isPrompted) {
            return;
        }
        ViewUtils.show(bindEbankLayout);
        bindEbankLayout.setOnClickListener(view -> onBindEbankPromptClick(vo, view));
    }

    private void onAvailableLimitClick(CreditCardDisplayAccountVo vo, View view) {
        // Passes the bank name, the full card number value and the binding state to the limit
        // dialog.
        DialogUtils2.showAvailableLimitDialog(activity, vo.getBankName(), vo.getBankCard().getCardNumberValue(), vo.isBindEbank());
    }

    private void onBindEbankPromptClick(BankCardDisPlayVo vo, View view) {
        showBindEbankGuideDialog(vo.getBankName());
        // INVISIBLE keeps the prompt's space in the layout, so the header does not shift after the
        // click.
        ViewUtils.makeInvisible(bindEbankLayout);
    }

    /**
     * Stage 1 shows the next bill date, stage 2 the repay date and stage 3 the due date. Other
     * stages leave distanceText unchanged, but every stage ends by rewriting the repay info text.
     */
    public final void bindStageInfo(CreditCardDisplayAccountVo vo) {
        int currentStage = vo.getCurrentStage();
        switch (currentStage) {
            case 1:
                final long createTime = System.currentTimeMillis();
                Calendar billCalendar = Calendar.getInstance();
                billCalendar.setTimeInMillis(createTime);
                billCalendar.set(Calendar.DAY_OF_MONTH, vo.getBillDay());
                String mm_dd = "";
                // A bill day earlier than today moves to the following month. For example, on
                // 03/20 a bill day of 15 gives "04/15", while a bill day of 25 gives "03/25".
                if (vo.getBillDay() < DateUtils.getDayOfMonth(createTime)) {
                    billCalendar.set(Calendar.MONTH, DateUtils.getMonthIndex(createTime) + 1);
                    mm_dd = DateUtils.formatWithPattern(billCalendar.getTimeInMillis(), "MM/dd");
                } else {
                    billCalendar.set(Calendar.MONTH, DateUtils.getMonthIndex(createTime));
                    mm_dd = DateUtils.formatWithPattern(billCalendar.getTimeInMillis(), "MM/dd");
                }
                // 开始下一期出账日期
                billCalendar.set(Calendar.DAY_OF_MONTH, vo.getBillDay() + 1);
                // Produces text such as " / 04/15出账".
                distanceText.setText(" / " + mm_dd + "出账");

                // 显示本月支出金额
                setNeedPaymentText(vo.getCurrentMonthPayoutSum(), false);

                // The check reads the previous month's outflow, but the slot shows the previous
                // month's balance, formatted by MoneyFormatUtil.
                if (isValidAmount(vo.getPreMonthOutMoney())) {
                    firstTopValueText.setText(MoneyFormatUtil.formatAmount(vo.getPreMonthCurrentBalance()));
                }

                firstTopLabelText.setText("上月账单");
                break;
            case 2:
                // 显示还款日期（如 05/15还款）
                distanceText.setText(" / " + DateUtils.formatWithPattern(vo.getCurrentPerionRepayDay(), "MM/dd") + "还款");

                // 当前显示为--且上月出账金额有效时，显示实际应还金额
                if (StringUtils.isNotEmpty(accountNumText.getText().toString())
                        && "--".contentEquals(accountNumText.getText())
                        && isValidAmount(creditCardVo.getPreMonthOutMoney())) {
                    String realNeedPayment = creditCardVo.getRealNeedPayment();
                    setNeedPaymentText(realNeedPayment, false);
                }
                break;
            case 3:
                // 去掉还款信息中的逾期字样
                String repayinfo = vo.getRepayInfoWithBillDayInfo();
                // Every "逾期" is removed, and the result is written back to vo, so later reads of
                // this object also lack the word.
                repayinfo = repayinfo.replace("逾期", "");
                vo.setRepayInfoWithBillDayInfo(repayinfo);

                // 显示到期日期
                distanceText.setText("/ " + DateUtils.formatWithPattern(vo.getCurrentPerionRepayDay(), "MM/dd") + "到期");
                break;
        }
        // Runs for every stage. Because stage 3 changed vo first, the repay text shown here is the
        // stripped version.
        setRepayInfoText(vo.getRepayInfoWithBillDayInfo());
    }

    public final boolean isValidAmount(BigDecimal amount) {
        // Compares text, so the sentinel match depends on scale. For example, -99999.99 is
        // rejected, but -99999.990 has toString "-99999.990" and passes as valid.
        return amount != null && !"-99999.99".equalsIgnoreCase(amount.toString());
    }

    /**
     * 对话框关闭后，该银行不再提示绑定网银
     */
    public static void resetBankPrompt(String bankName, DialogInterface dialog) {
        // Bank names other than the three listed change nothing.
        switch (bankName) {
            case "广发银行":
                UserPreferences.setNeedShowDialogGuangFa(false);
                break;
            case "浦发银行":
                UserPreferences.setNeedShowDialogPuFa(false);
                break;
            case "招商银行":
                UserPreferences.setNeedShowDialogZhaoShang(false);
                break;
        }
    }

    public final void showBindEbankGuideDialog(String bankName) {
        // Inflated without a parent, because the dialog supplies the container.
        View guideGroupView = LayoutInflater.from(activity).inflate(R.layout.dialog_guide_bind_ebank_for_simple_mail_account, null);
        Button bindEbankNowBtn = (Button) guideGroupView.findViewById(R.id.bind_ebank_now_btn);
        StateButton dialogCloseButton = (StateButton) guideGroupView.findViewById(R.id.dialog_close_btn);
        TextView detailContent = (TextView) guideGroupView.findViewById(R.id.bind_ebank_detail_content_tv);

        detailContent.setText(String.format("由于您绑定的是邮箱账单，易账通获取的账单仅仅为%s所发送的账单概况。请您绑定网银，获取完整准确的账单流水。", bankName));
        // The dialog has no title and uses the inflated guide view as its content.
        final AlertDialog2 bindEbankGuideDialog = new AlertDialog2.DialogBuilder(activity).disableTitle().setView(guideGroupView, false).create();

        bindEbankNowBtn.setOnClickListener(view -> onBindEbankNowClick(bankName, bindEbankGuideDialog, view));

        dialogCloseButton.setOnClickListener(view -> dismissDialog(bindEbankGuideDialog, view));

        // Every way of dismissing the dialog runs resetBankPrompt, whether through the bind
        // button, the close button or the dialog itself.
        bindEbankGuideDialog.setOnDismissListener(dialog -> resetBankPrompt(bankName, dialog));
        bindEbankGuideDialog.show();
    }

    private void onBindEbankNowClick(String bankName, AlertDialog2 bindEbankGuideDialog, View view) {
        // Looks up the bank code from the name and starts the bank login, then dismisses, which
        // triggers the dismiss listener.
        BillImportFacade.loginBank(activity, BankNameHelper.getBankCodeByBankName(bankName));
        bindEbankGuideDialog.dismiss();
    }

    public static void dismissDialog(AlertDialog2 bindEbankGuideDialog, View view) {
        bindEbankGuideDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.cardaccount_tab_header_fragment, container, false);
        // Must run before returning, because every bind method writes to the fields initViews
        // sets.
        initViews(rootView);
        return rootView;
    }

    public final void initViews(View rootView) {
        cardView = rootView.findViewById(R.id.card_view);

        cardNameLast4Text = (TextView) rootView.findViewById(R.id.card_name_last_4_num_tv);

        rootCardIcon = rootView.findViewById(R.id.root_card_iv);

        repayInfoLayout = rootView.findViewById(R.id.account_header_repay_info_ly);
        repayInfoText = rootView.findViewById(R.id.account_header_card_repay_info_tv);
        distanceText = rootView.findViewById(R.id.account_header_card_distanct_tv);
        accountNumText = (TextView) rootView.findViewById(R.id.account_header_num_tv);
        // The font is loaded from assets each time the view is created and applies only to the big
        // amount text.
        Typeface fontFace = Typeface.createFromAsset(rootView.getContext().getAssets(), "credit_limit_font.ttf");
        accountNumText.setTypeface(fontFace);
        bindEbankLayout = (LinearLayout) rootView.findViewById(R.id.prompt_bind_ebank_ly);

        bottomInfoLayout = (RelativeLayout) rootView.findViewById(R.id.account_bottom_info_rl);

        titleLayout = (LinearLayout) rootView.findViewById(R.id.cardaccount_tab_header_fragment_title);

        firstTopValueText = rootView.findViewById(R.id.account_header_first_top_value_tv);
        firstTopLabelText = rootView.findViewById(R.id.account_header_first_top_text_tv);
        availableLimitLayout = rootView.findViewById(R.id.card_account_available_limit_ly);
        firstLayout = rootView.findViewById(R.id.account_header_first_ly);
        secondTopValueText = rootView.findViewById(R.id.account_header_second_top_value_tv);
        secondTopLabelText = rootView.findViewById(R.id.account_header_second_top_text_tv);
        thirdTopValueText = rootView.findViewById(R.id.account_header_third_top_value_tv);
        thirdTopLabelText = rootView.findViewById(R.id.account_header_third_top_text_tv);

        fourthLayout = rootView.findViewById(R.id.account_header_fourth);
        fourthTopValueText = rootView.findViewById(R.id.account_header_fourth_top_value_tv);
        fourthBottomText = (TextView) rootView.findViewById(R.id.account_header_fourth_bottom_text_tv);
        bigWaterIconView = rootView.findViewById(R.id.img_big_icon_water);
        bankIconImage = (ImageView) rootView.findViewById(R.id.bank_icon_img);

        // 分组额度相关的卡片
        groupCardsDivider = rootView.findViewById(R.id.account_tab_header_groupcardsview_divider);
        groupCardsRecyclerView = rootView.findViewById(R.id.account_tab_header_groupcardsview);
    }

    /**
     * A savings card hides the fourth slot. The second slot's value is not set here; it can be set
     * later through updateSecondTopTextAsync.
     */
    public final void bindSavingsCardData(SavingsCardDisplayAccountVo vo) {
        // 储蓄卡，显示本月流入/流出，上月余额
        ViewUtils.show(availableLimitLayout);
        fourthLayout.setVisibility(View.GONE);
        firstTopLabelText.setText("本月流入");
        firstTopValueText.setText(vo.getMonthSumIn());

        thirdTopLabelText.setText("本月流出");
        thirdTopValueText.setText(vo.getMonthSumOut());

        secondTopLabelText.setText("上月余额");
        repayInfoText.setText("账户余额");
        // The account balance fills the big number at 90% height.
        setNeedPaymentText(vo.getBalance(), false);

    }

    public final void setNeedPaymentText(String contentStr, boolean special) {
        // special keeps full height (scaleY 1), and everything else is squashed to 0.9.
        if (special) {
            accountNumText.setScaleY(1f);
        } else {
            accountNumText.setScaleY(0.9f);
        }
        accountNumText.setText(contentStr);
    }

    public void updateSecondTopTextAsync(String contentStr) {
        // Posts the text to the UI thread and does nothing when the fragment has no activity.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> setSecondTopText(contentStr));
    }

    private void setSecondTopText(String contentStr) {
        secondTopValueText.setText(contentStr);
    }

    public final void bindGroupCardsData(CreditCardDisplayAccountVo vo) {
        // Cards outside a group skip the query entirely.
        if(vo.isNoneGroupCard()) {
            return;
        }
        List<ValueTriple<Long, String, String>> list =
                AccountDatabaseService.getInstance().
                        getAccountTriples(vo.getServerGroupId());
        if(!CollectionUtils2.isCollectionEmpty(list)) {
            // The list appears only when the group has two or more cards; zero or one row leaves
            // it as the layout defines it.
            if (list.size() <= 1) return;
            ViewUtils.show(groupCardsRecyclerView);
            ViewUtils.show(groupCardsDivider);
            List<GroupCardData> data = new ArrayList<>();
            for (ValueTriple<Long, String, String> row : list) {
                // Each row's three values are paired with the group's server id.
                data.add(new GroupCardData(vo.getServerGroupId(), row.getFirst(), row.getSecond(), row.getThird()));
            }
            // The grouped cards scroll horizontally.
            groupCardsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            GroupCardsAdapter adapter = new GroupCardsAdapter(getContext(), data);
            groupCardsRecyclerView.setAdapter(adapter);
        }
    }

    public void bindCard(int displayType, BankCardDisPlayVo vo, int startColor, int endColor) {
        // The gradient is applied before the null check, so a null card still gets its background.
        cardView.setBackground(BottomFloatHelper.createGradientDrawable(startColor, endColor));
        if (vo == null) {
            return;
        }
        // 统计数据未加载时先在后台加载
        if("-1.00".equals(vo.getTotalPayoutSum())
                || null==vo.getTotalInComing()){
            TaskScheduler.execute(()->{
                loadCardTotals(vo, displayType);
            });
        }else{
            bindCardByType(displayType, vo);
        }

    }
    /**
     * Queries the payout and income totals by card account id, formats them and stores them on vo,
     * so a later bindCard with the same object binds at once. The bind is then posted with
     * ThreadUtil.runOnMain, where bindCardByType's isAdded check drops it if the fragment is gone.
     */
    private void loadCardTotals(final BankCardDisPlayVo vo,final int displayType){
        BigDecimal totalPayout = ProviderLocator.getAccountProvider().getAllCardAccountIdAllPayOutByAccountId(vo.getCardAccountId());
        BigDecimal totemIn = ProviderLocator.getAccountProvider().getAllCardAccountIdAllComeInByAccountId(vo.getCardAccountId());

        vo.setTotalPayoutSum(MoneyFormatUtil.formatAmount(totalPayout));
        vo.setTotalInComing(MoneyFormatUtil.formatAmount(totemIn));


        ThreadUtil.runOnMain(()->{
            bindCardByType(displayType, vo);
        });
    }
}
