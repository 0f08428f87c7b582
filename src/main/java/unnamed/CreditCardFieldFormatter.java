/*
 * Turns a credit-card display account into the values a card layout shows for each named field,
 * such as limits, due dates, day counts, amounts and status labels. getFieldValue switches on the
 * field name and, for most fields, on the account's current stage, with handled values 0 to 3.
 * Many results are TextSpec or IconTextSpec objects whose textScale shrinks while isRepayPending
 * holds. Any null result, and every account that is not a CreditCardDisplayAccountVo, falls
 * through to BankCardFieldProvider. Two icons carry click listeners: the available-limit icon
 * opens the bank-repay dialog, and the stage-3 overdue tag opens a dialog that can mark the bill
 * as settled.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.View;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.cardlayout.StateButton;

/**
 * Hooks into the card-field lookup of BankCardFieldProvider: it answers the credit-card fields it
 * knows and leaves the rest to the parent.
 */
public class CreditCardFieldFormatter extends BankCardFieldProvider {
    /**
     * Skin used to tint icons and color the overdue tag. It is fetched from SkinEngine the first
     * time it is needed while null, then reused; this class never clears it, so a later skin
     * change is not picked up here.
     */
    public SkinInfo skinInfo;

    @Override
    public Object getFieldValue(BankCardVo bankCardVo, String field, String[] extras) {
        // Stays null for unhandled fields, stages or account types, so the parent lookup at the
        // end supplies the value; an empty string is non-null and therefore suppresses that
        // fallback.
        Object result = null;
        if (bankCardVo instanceof CreditCardDisplayAccountVo) {
            CreditCardDisplayAccountVo vo = (CreditCardDisplayAccountVo) bankCardVo;
            TextSpec textSpec;
            switch (field) {
                case "card_last_num":
                    // Accounts this helper flags by bank name get an empty string, which also
                    // blocks the parent lookup; for every other account, result stays null and the
                    // parent formats the number.
                    if (BankNameHelper.isFenqileApp(vo.getBankName())) {
                        result = "";
                        break;
                    }

                    break;
                case "available_limit":
                    textSpec = new TextSpec();
                    result = textSpec;
                    // A pending repayment shrinks the number to 40% of its size; the same check
                    // drives the 0.4 and 0.5 scales of the other fields.
                    if (isRepayPending(vo)) {
                        textSpec.textScale = 0.4f;
                    }

                    // With money hidden, the limit is masked as asterisks in subscript; otherwise
                    // the method returns early with the icon item, so that path never reaches the
                    // parent fallback.
                    if (AppConfigManager.hideMoney) {
                        SpannableString spannableString = new SpannableString("****");
                        spannableString.setSpan(new SubscriptSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textSpec.text = spannableString;
                    } else {
                        // An amount that BigDecimalUtil does not accept as valid is replaced by
                        // the text meaning "not obtained", which still gets the icon and its click
                        // target.
                        return buildAvailableLimitItem(vo, BigDecimalUtil.isValid(MoneyFormatUtil.parseAmount(vo.getAvailableLimit())) ? vo.getAvailableLimit() : "未获取");
                    }
                    break;
                case "credit_limit":
                    // The credit limit is parsed to a number and reformatted as money.
                    result = MoneyFormatUtil.formatAmount(BigDecimalUtil.parse(vo.getCreditLimit()));
                    break;
                case "common_end_date":
                    // Stage 1 shows the bill day, and stages 2 and 3 the repay day, both in the
                    // app's current date format; any other stage gives an empty string, which also
                    // keeps the parent from being asked.
                    switch (vo.getCurrentStage()) {
                        case 1:
                            result = DateUtils.format(vo.getCurrentPerionBillDay(), DateUtils.getInstance().getDateFormat());
                            break;
                        case 2:
                        case 3:
                            result = DateUtils.format(vo.getCurrentPerionRepayDay(), DateUtils.getInstance().getDateFormat());
                            break;
                        default:
                            result = "";
                            break;
                    }
                    break;
                case "common_left_day":
                    // Day counts come from the bill-day distance in stage 1 and the repay-day
                    // distance in stage 2, and DayTextFormatter is also told whether that day is
                    // today. Stage 1 shrinks while a repayment is pending, but stage 2 is always
                    // full size. Stages outside 1 to 3 leave result null.
                    switch (vo.getCurrentStage()) {
                        case 1:
                            int billDayDistance = vo.getBillDayDistance();
                            textSpec = new TextSpec();
                            textSpec.text = DayTextFormatter.format(vo.isTodayBillDay(), billDayDistance);
                            if (isRepayPending(vo)) {
                                textSpec.textScale = 0.4f;
                            }

                            result = textSpec;
                            break;
                        case 2:
                            int repayDayDistance = vo.getRepayDayDistance();
                            textSpec = new TextSpec();
                            textSpec.text = DayTextFormatter.format(vo.isTodayRepayDay(), repayDayDistance);
                            textSpec.textScale = 1.0f;
                            result = textSpec;
                            break;
                        case 3:
                            // an empty spec, so no day count is shown
                            result = new TextSpec();
                            break;
                    }
                    break;
                case "common_left_day_tail":
                    // Label that follows the day count: stage 1 reads "bills in N days" and stage
                    // 2 "repay within N days", both at 11.25 dp converted to pixels. Stage 3
                    // replaces them with a tappable "may be overdue" tag.
                    switch (vo.getCurrentStage()) {
                        case 1:
                            IconTextSpec tailTextSpec = new IconTextSpec();
                            result = tailTextSpec;
                            tailTextSpec.textSize = DimensionUtil.dpToPx(AppContextHolder.getContext(), 11.25D);
                            if (isRepayPending(vo)) {
                                tailTextSpec.textScale = 0.5f;
                            }
                            tailTextSpec.text = "天后出账";
                            break;
                        case 2:
                            IconTextSpec tailTextSpec2;
                            tailTextSpec2 = new IconTextSpec();
                            result = tailTextSpec2;
                            tailTextSpec2.textSize = DimensionUtil.dpToPx(AppContextHolder.getContext(), 11.25D);
                            tailTextSpec2.text = "天内还款";
                            break;
                        case 3:
                            IconTextSpec tailTextSpec3;
                            // The skin must be fetched before its colors are read below.
                            if (skinInfo == null) {
                                skinInfo = SkinEngine.getInstance().getCurrentSkin();
                            }

                            tailTextSpec3 = new IconTextSpec();
                            int textColor = skinInfo.getPositiveTextColorB();
                            Drawable drawable;
                            // The tag text is bold (style 1 is Typeface.BOLD) and drawn in the
                            // skin's positive text color, or in the C9 color resource when the
                            // skin returns -99999.
                            if (textColor == -99999) {
                                textColor = AppContextHolder.appContext.getResources().getColor(R.color.C9);
                            }

                            SpannableString overdueText = new SpannableString("可能逾期");
                            overdueText.setSpan(new StyleSpan(1), 0, "可能逾期".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            overdueText.setSpan(new ForegroundColorSpan(textColor), 0, "可能逾期".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tailTextSpec3.text = overdueText;
                            // The question-mark icon is tinted with the skin's main text color and
                            // fixed at 42 by 39 pixels; the spec's click listener opens the
                            // mark-as-settled dialog for this account.
                            drawable = UrlResolver.wrap(UrlResolver.getTintedDrawable(AppContextHolder.getContext(), R.drawable.overdue_question, skinInfo.getMainTextColor()));
                            tailTextSpec3.setIcon(drawable);
                            drawable.setBounds(0, 0, 42, 39);
                            tailTextSpec3.textSize = DimensionUtil.dpToPx(AppContextHolder.getContext(), 13.5D);
                            tailTextSpec3.clickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CreditCardFieldFormatter.this.showMarkSettledDialog(vo, v);
                                }
                            };
                            result = tailTextSpec3;

                            break;
                        default:
                            result = null;
                            break;
                    }
                    break;
                case "real_need_pay":
                case "common_money":
                    // Both amount fields share this logic: virtual cards show "not imported" at
                    // 13.5 dp, hidden money shows an asterisk mask, and only otherwise does the
                    // stage pick the figure.
                    if (vo.isVirtualCard()) {
                        SpannableString spannableString2 = new SpannableString("未导入");
                        spannableString2.setSpan(new AbsoluteSizeSpan(DimensionUtil.dpToPx(AppContextHolder.getContext(), 13.5D)), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        result = spannableString2;
                    } else if (AppConfigManager.hideMoney) {
                        SpannableString spannableString2 = new SpannableString("****");
                        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, the same flag as the
                        // available-limit mask.
                        spannableString2.setSpan(new SubscriptSpan(), 0, spannableString2.length(), 17);
                        result = spannableString2;
                    } else {


                        // Stage 0 shows "--", stage 1 the current month's payout sum (shrunk to
                        // half while a repayment is pending), and stages 2 and 3 the real amount
                        // to pay.
                        switch (vo.getCurrentStage()) {
                            case 0:
                                result = "--";
                                break;
                            case 1:
                                textSpec = new TextSpec();
                                result = textSpec;
                                textSpec.text = vo.getCurrentMonthPayoutSum();
                                if (isRepayPending(vo)) {
                                    textSpec.textScale = 0.5f;
                                }

                                break;
                            case 2:
                                textSpec = new TextSpec();
                                result = textSpec;
                                textSpec.text = vo.getRealNeedPayment();
                                break;
                            case 3:
                                textSpec = new TextSpec();
                                result = textSpec;
                                textSpec.text = vo.getRealNeedPayment();
                                // In stage 3 the raw payment value replaces the TextSpec built
                                // just above, so this stage returns an unwrapped value.
                                result = vo.getRealNeedPayment();
                                break;
                            default:
                                result = null;
                        }
                    }
                    break;
                case "free_time":
                    textSpec = new TextSpec();
                    result = textSpec;
                    if (isRepayPending(vo)) {
                        textSpec.textScale = 0.4f;
                    }

                    // The free period is the day count followed by the character for days; for
                    // example, 50 gives "50天".
                    textSpec.text = vo.getFreePeriodDays() + "天";
                    break;
                // Callers may pass three labels in extras: index 0 is used for stage 1, and index
                // 1 for stages 2 and 3. A null array or any other length falls back to built-in
                // text. For example, extras {"A", "B", "C"} gives "B" in stage 2 and a TextSpec
                // reading "A" in stage 1.
                case "card_repay_action_info":
                    switch (vo.getCurrentStage()) {
                        case 0:
                            result = "应还";
                            break;
                        case 2:
                        case 3:
                            if (extras != null && extras.length == 3) {
                                result = extras[1];
                                break;
                            }

                            result = "应还";
                            break;
                        case 1:
                            String actionInfo;
                            if (extras != null && extras.length == 3) {
                                actionInfo = extras[0];
                            } else {
                                actionInfo = "未出账";
                            }
                            result = actionInfo;

                            // The plain label set just above is replaced by a TextSpec so it can
                            // be shrunk to half while a repayment is pending.
                            textSpec = new TextSpec();
                            textSpec.text = actionInfo;
                            if (isRepayPending(vo)) {
                                textSpec.textScale = 0.5f;
                            }
                            result = textSpec;
                            break;
                        default:
                            result = null;
                    }
                    break;
                case "common_center_txt":
                    switch (vo.getCurrentStage()) {
                        case 0:
                            // A stage-0 account created fewer than 30 days ago asks for its
                            // details to be set, and an older one asks for a bill update; for
                            // example, 10 days gives the first text and 45 days the second. The
                            // text is returned directly because it is never null.
                            if (DateUtils.getDaysBetween(vo.getCreateTime(), DateUtils.now()) < 30) {
                                result = "信息待设置";
                            } else {
                                result = "账单待更新";
                            }

                            return result;
                        default:
                            result = null;
                    }
                    break;
                default:
                    result = null;
            }
        }

        // The single fallback point: every null produced above, including unknown field names, is
        // resolved by the parent provider.
        if (result == null) {
            result = super.getFieldValue(bankCardVo, field, extras);
        }

        return result;
    }

    /**
     * Shows a two-button dialog on the current activity. The confirm button flips the account's
     * repay status through CardAccountService, then broadcasts the account under
     * "CardAccountDisplayVo" for card views to update; the cancel button has no listener.
     */
    private void showMarkSettledDialog(final CreditCardDisplayAccountVo vo, View view) {
        DialogUtils3.showTwoButtonDialog(ActivityMonitor.getCurrentActivity(), "温馨提示", "如果您已通过其他方式“成功还款”，可将账单状态设置为“已还清”", "设为已还清", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CardAccountService.getInstance().toggleRepayStatus(vo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CardAccountDisplayVo", vo);
                EventBus.send("com.beltezo.sms.updateCardView", bundle);
            }
        }, "取消", null);
    }

    /**
     * Opens the available-limit dialog on the current activity with the bank name, the card number
     * value and the isBindEbank flag; the available-limit icon's click listener calls it.
     */
    public static void openBankRepay(CreditCardDisplayAccountVo vo, View view) {
        DialogUtils2.showAvailableLimitDialog(ActivityMonitor.getCurrentActivity(), vo.getBankName(), vo.getBankCard().getCardNumberValue(), vo.isBindEbank());
    }

    /**
     * True when StateButton does not report the account as settled and its repay status is 1; the
     * field cases above shrink their text when it holds.
     */
    public final boolean isRepayPending(CreditCardDisplayAccountVo vo) {
        return !StateButton.isSettled(vo) && vo.getRepayStatus() == 1;
    }

    /**
     * Builds the available-limit item: the text in normal style, the tinted question-mark icon,
     * and a click listener that opens the bank-repay dialog. text must be non-null, since its
     * length sets the span ranges.
     */
    public final Object buildAvailableLimitItem(final CreditCardDisplayAccountVo vo, String text) {
        if (skinInfo == null) {
            skinInfo = SkinEngine.getInstance().getCurrentSkin();
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan("", 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        IconTextSpec textSpec = new IconTextSpec();
        Drawable drawable = UrlResolver.wrap(UrlResolver.getTintedDrawable(AppContextHolder.getContext(), R.drawable.overdue_question, skinInfo.getMainTextColor()));
        // The icon spans 0 to 12 dp across (converted with the bill page's activity) and -5 px to
        // 9.5 dp down, which lifts its top 5 px above the origin.
        Rect rect = new Rect(0, -5, DimensionUtil.dipToPx(BillPageDelegate.getInstance().getActivity(), 12.0F), DimensionUtil.dpToPx(AppContextHolder.getContext(), 9.5D));
        drawable.setBounds(rect);
        textSpec.setIcon(drawable);
        textSpec.text = spannableString;
        textSpec.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditCardFieldFormatter.openBankRepay(vo, v);
            }
        };
        return textSpec;
    }
}
