/*
 * Fills one month-group row of a card account list. bindNavGroup writes the billing date range,
 * month, year and an amount with its label into the NavGroupViewHolder. It picks the credit-card
 * or savings-card layout from isCreditCard and the runtime subtype of the group vo. For credit
 * cards, the amount and label depend on the data source (mail/e-bank or SMS), isOpenWithFlow,
 * status and tagType, and later steps overwrite label text set earlier. A group id of "-1" blanks
 * the values and hides the refresh button. That button's click runs onRefreshClick, which sets a
 * navigation tag and then either posts a refresh event or starts the bank login flow.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.dao.vo.CreditCardSourceFromMailOrEbankNavTransGroupVo;
import com.fenritra.base.dao.vo.CreditCardSourceFromSmsNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.SavingsCardNavTransGroupVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.treenode.holder.NavGroupViewHolder;

import java.math.BigDecimal;
import java.util.Date;

public class NavGroupBinder {
    /**
     * 绑定 NavGroup
     */
    @SuppressLint("DefaultLocale")
    public static void bindNavGroup(Context context, String bankName, int tagType, int importStatus, boolean isCreditCard, boolean isOpenWithFlow, NavGroupViewHolder itemViewHolder, NavTransGroupVo navTransGroupVo, CreditCardDisplayAccountVo creditCardDisplayAccountVo) {
        // A null group leaves the holder untouched, so text and listeners from an earlier bind
        // stay in place.
        if (navTransGroupVo != null) {
            //刷新按钮点击
            itemViewHolder.getReminderButton().setOnClickListener(v -> onRefreshClick(creditCardDisplayAccountVo, importStatus, context, bankName, v));
            // Start and end times are epoch milliseconds, formatted as "MM.dd-MM.dd". This range
            // is shown only in the credit-card year text.
            String date = DateUtils.formatDate(new Date(navTransGroupVo.getStartTime()), "MM.dd") + "-" + DateUtils.formatDate(new Date(navTransGroupVo.getEndTime()), "MM.dd");
            itemViewHolder.getMonthNumView().setText(String.valueOf(navTransGroupVo.getMonth()));
            // The year view can be null, so it is checked. Credit cards overwrite the plain year
            // with "year.MM.dd-MM.dd".
            if (itemViewHolder.getYearTimeView() != null) {
                itemViewHolder.getYearTimeView().setText(String.valueOf(navTransGroupVo.getYear()));
                if (isCreditCard)//为信用卡才获取账单周期
                {
                    itemViewHolder.getYearTimeView().setText(navTransGroupVo.getYear() + "." + date);
                }
            }

            itemViewHolder.getMonthMoneyView().setTypeface(AppConfigManager.numberTypeface);
            if (isCreditCard) {
                itemViewHolder.getCreditCardPartLayout().setVisibility(View.VISIBLE);
                itemViewHolder.getSavingCardPartLayout().setVisibility(View.GONE);
                BigDecimal repayBigDeciamal;

                // The repay amount uses the first positive value among preferred and alternate,
                // and otherwise the current bill amount, which may be zero or null. Example:
                // preferred 0 and alternate 120.50 gives 120.50.
                if (BigDecimalUtil.isPositive(navTransGroupVo.getPreferredRepayAmount())) {
                    repayBigDeciamal = navTransGroupVo.getPreferredRepayAmount();
                } else if (BigDecimalUtil.isPositive(navTransGroupVo.getAlternateRepayAmount())) {
                    repayBigDeciamal = navTransGroupVo.getAlternateRepayAmount();
                } else {
                    repayBigDeciamal = navTransGroupVo.getCurrentBillAmount();
                }

                if (navTransGroupVo instanceof CreditCardSourceFromMailOrEbankNavTransGroupVo) {//来源邮箱、网银
                    CreditCardSourceFromMailOrEbankNavTransGroupVo r = (CreditCardSourceFromMailOrEbankNavTransGroupVo) navTransGroupVo;
                    // Flow mode shows the current bill minus the deduct amount (1000 - 200 = 800)
                    // under the label "流水金额". Unlike the other branches, it does not hide the
                    // empty-money view.
                    if (isOpenWithFlow) {
                        itemViewHolder.getMoneyTypeView().setText("流水金额");
                        BigDecimal currentBillamount = r.getCurrentBillAmount();
                        if (r.getDeductAmount() != null) {
                            currentBillamount = currentBillamount.subtract(r.getDeductAmount());
                        }
                        itemViewHolder.getMonthMoneyView().setText(MoneyFormatUtil.formatAmount(currentBillamount));

                    } else {
                        // The chosen repay amount is shown only when it is positive and the status
                        // is 5 or 3. Otherwise the raw current bill amount is shown.
                        if (BigDecimalUtil.isPositive(repayBigDeciamal) && (navTransGroupVo.getStatus() == 5 || navTransGroupVo.getStatus() == 3)) {
                            itemViewHolder.getMonthMoneyView().setText(MoneyFormatUtil.formatAmount(repayBigDeciamal));
                        } else {
                            itemViewHolder.getMonthMoneyView().setText(MoneyFormatUtil.formatAmount(r.getCurrentBillAmount()));
                        }
                        itemViewHolder.getMonthMoneyEmptyView().setVisibility(View.GONE);
                        itemViewHolder.getMoneyTypeView().setText(r.getAmountLabel());
                    }
                } else { //短信

                    // Any credit-card group that is not the mail/e-bank subtype is cast to the SMS
                    // subtype, and any other subtype throws ClassCastException here.
                    CreditCardSourceFromSmsNavTransGroupVo r = (CreditCardSourceFromSmsNavTransGroupVo) navTransGroupVo;
                    // A null bill amount is replaced with zero on the vo itself, so the change
                    // stays visible to other holders of that object.
                    if (r.getCurrentBillAmount() == null) {
                        r.setCurrentBillAmount(BigDecimal.ZERO);
                    }
                    String repayText = MoneyFormatUtil.formatAmount(r.getCurrentBillAmount());
                    itemViewHolder.getMonthMoneyEmptyView().setVisibility(View.GONE);
                    itemViewHolder.getMonthMoneyView().setText(StringUtils.isEmpty(repayText) ? "--" : repayText);
                    itemViewHolder.getMoneyTypeView().setText(r.getAmountLabel());
                    itemViewHolder.getMoneyTypeView().setTextColor(context.getResources().getColor(R.color.three_level_gray));

                }
                // With tagType 0, the label becomes a bill-day countdown, but only if the account
                // vo is non-null. If it is not bill day and the distance is not positive, the
                // earlier label remains but still gets the countdown colour.
                if (tagType == 0) {
                    itemViewHolder.getMonthNumView().setVisibility(View.VISIBLE);
                    if (creditCardDisplayAccountVo != null) {
                        if (creditCardDisplayAccountVo.isTodayBillDay()) {//今天出账
                            itemViewHolder.getMoneyTypeView().setText("今天出账");
                        } else {//几天后出账
                            int billDayD = creditCardDisplayAccountVo.getBillDayDistance();
                            if (billDayD > 0) {
                                // A distance of 3 gives "3天后出账". The 1 in %1d is a minimum width
                                // and does not cut longer numbers.
                                itemViewHolder.getMoneyTypeView().setText(String.format("%1d天后出账", billDayD));
                            }
                        }
                        itemViewHolder.getMoneyTypeView().setTextColor(context.getResources().getColor(R.color.card_detail_day_color));
                    }
                } else {
                    itemViewHolder.getMonthNumView().setVisibility(View.VISIBLE);
                    itemViewHolder.getMoneyTypeView().setTextColor(context.getResources().getColor(R.color.three_level_gray));
                    // The repay countdown applies only for tagType 1 with a repay status other
                    // than 1. Other tag types keep the earlier label in grey.
                    if (tagType == 1 && creditCardDisplayAccountVo != null) {
                        //未还清
                        if (creditCardDisplayAccountVo.getRepayStatus() != 1) {
                            if (creditCardDisplayAccountVo.isTodayRepayDay()) {//今天还款
                                itemViewHolder.getMoneyTypeView().setText("今天还款");
                            } else {//几天后还款
                                if (creditCardDisplayAccountVo.getRepayDayDistance() > 0) {
                                    itemViewHolder.getMoneyTypeView().setText(String.format("剩%1d天还款", creditCardDisplayAccountVo.getRepayDayDistance()));
                                }

                                // This check runs after the remaining-days text, so when both
                                // counts are positive the overdue text wins.
                                if (creditCardDisplayAccountVo.getOverDue() > 0) {
                                    itemViewHolder.getMoneyTypeView().setText(String.format("可能逾期%d天", creditCardDisplayAccountVo.getOverDue()));
                                }
                            }
                            itemViewHolder.getMoneyTypeView().setTextColor(context.getResources().getColor(R.color.card_detail_day_color));

                        }
                    }
                }
                // This runs after every credit-card step, so a "-1" group ends with empty text, no
                // update icon and a hidden refresh button, whatever was set before.
                if ("-1".equals(navTransGroupVo.getGroupId())) {
                    itemViewHolder.getMonthMoneyView().setText("");
                    itemViewHolder.getMonthMoneyEmptyView().setText("");
                    itemViewHolder.getMoneyTypeView().setText("");
                    itemViewHolder.getSmsUpdateView().setImageDrawable(null);
                    ViewUtils.hide(itemViewHolder.getReminderButton());
                }

            } else {
                //储蓄卡
                if (navTransGroupVo instanceof SavingsCardNavTransGroupVo) {
                    itemViewHolder.getCreditCardPartLayout().setVisibility(View.GONE);
                    itemViewHolder.getSavingCardPartLayout().setVisibility(View.VISIBLE);
                    SavingsCardNavTransGroupVo s = (SavingsCardNavTransGroupVo) navTransGroupVo;
                    // Savings rows show monthly income with the CNY symbol, and the year view gets
                    // the plain year with no date range.
                    String repayText = MoneyFormatUtil.formatWithSymbol(s.getMonthIncome(), "CNY");
                    if (itemViewHolder.getYearTimeView() != null) {
                        itemViewHolder.getYearTimeView().setText(String.valueOf(navTransGroupVo.getYear()));
                    }
                    itemViewHolder.getMonthIncomeView().setText(repayText);
                    if ("-1".equals(navTransGroupVo.getGroupId())) {
                        itemViewHolder.getMonthIncomeView().setText("");
                        if(itemViewHolder.getMonthIncomeLabelView()!=null) {
                            itemViewHolder.getMonthIncomeLabelView().setText("");
                        }
                        itemViewHolder.getSmsUpdateView().setImageDrawable(null);
                        ViewUtils.hide(itemViewHolder.getReminderButton());
                    }
                } else {
                    // A non-credit group that is not the savings subtype is only logged, so the
                    // row keeps whatever layout and text it had.
                    TLogWrapper.logError("", "", "", "navTransGroupVo change Error");
                }
            }
        }
    }

    /**
     * A null account does nothing. sourceFrom 1 sets the mail refresh tag, 4 sets no tag, and any
     * other value sets the generic tag. Then importStatus 3 posts the refresh-transactions event,
     * and any other status opens the bank login for the code looked up from bankName.
     */
    public static void onRefreshClick(CreditCardDisplayAccountVo creditCardDisplayAccountVo, int importStatus, Context context, String bankName, View v) {
        if (creditCardDisplayAccountVo != null) {
            if (creditCardDisplayAccountVo.getSourceFrom() == 1) {
                ImportNavInstance.Companion.getInstance().setPNav("import_mailimportcarddetail_refreshbutton");
            } else if (creditCardDisplayAccountVo.getSourceFrom() != 4) {
                ImportNavInstance.Companion.getInstance().setPNav("import_carddetail_other");
            }

            if (importStatus == 3) {
                EventBus.send("com.beltezo.refreshTrans");
            } else {
                BillImportFacade.loginBank(context, BankNameHelper.getBankCodeByBankName(bankName));
            }
        }
    }
}
