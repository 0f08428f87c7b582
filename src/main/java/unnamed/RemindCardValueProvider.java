/*
 * Maps a RemindCardAccountVo to display values for a card, chosen by valueName: the amount due,
 * the repay countdown and its tail text, the bank label and icon, masked holder names, a
 * separator, the cycle label and the due date. Sources of any other type go to CardTheme's
 * getValue, and unknown names return null. Accounts whose repay status equals
 * CycleRepayBill.REPAY_STATUS_PAID get smaller text scales. In stage 3 the tail value carries a
 * click handler that opens a dialog; confirming it calls toggleRepayStatus and broadcasts the
 * account on EventBus.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.View;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.vo.RemindCardAccountVo;
import com.beltezo.sms.pro.huawei.R;

public class RemindCardValueProvider extends CardTheme {
    public SkinInfo skinInfo;

    /**
     * The params argument is not read in this override. When an inner stage switch matches no case
     * it falls to break and the method ends with null; for example, common_left_day at stage 0
     * gives null, not an empty string.
     */
    @Override
    public Object getValue(ValueSource valueSource, String valueName, String[] params) {
        if (valueSource instanceof RemindCardAccountVo) {
            final RemindCardAccountVo remindCardAccount =
                    (RemindCardAccountVo) valueSource;
            switch (valueName) {
                case "real_need_pay":
                case "common_money":
                    //已还清 -> 0.5, 其他 -> 1.0, 隐藏金额时显示 ****
                    if (!AppConfigManager.hideMoney) {
                        // Both keys share this branch, and the text is getRealNeedPayment
                        // unchanged.
                        TextSpec textSpec = new TextSpec();
                        textSpec.text = remindCardAccount.getRealNeedPayment();

                        if (isRepaid(remindCardAccount)) {
                            textSpec.textScale = 0.5f;
                        } else {
                            textSpec.textScale = 1f;
                        }
                        return textSpec;
                    }else{
                        // In hidden mode the result is a SpannableString with a SubscriptSpan over
                        // all four characters, not a TextSpec, so no repaid scale applies.
                        SpannableString mAmount = new SpannableString("****");
                        mAmount.setSpan(new SubscriptSpan(), 0, mAmount.length(), 17);
                        return mAmount;
                    }
                case "common_left_day":
                    // Stages 1 and 2 build identical specs, and repaid accounts shrink to 0.4
                    // here, not the 0.5 used for amounts. Stage 3 gives an empty string, and any
                    // other stage gives null.
                    int i = remindCardAccount.getCurrentStage();
                    switch (i){
                        case 1:
                            TextSpec textSpecStage1 = new TextSpec();

                            int remainDays = remindCardAccount.getRepayDayDistance();

                            // The text depends on both the today-is-repay-day flag and the
                            // remaining day count.
                            String stringText = DateFormatHelper.formatRepayDistance(remindCardAccount.isTodayRepayDay(), remainDays);

                            if (isRepaid(remindCardAccount)) {
                                textSpecStage1.textScale = 0.4f;
                                textSpecStage1.text = stringText;
                            } else {
                                textSpecStage1.textScale = 1f;
                                textSpecStage1.text = stringText;
                            }
                            return textSpecStage1;
                        case 2:
                            TextSpec textSpecStage2 = new TextSpec();
                            int remainDays1 = remindCardAccount.getRepayDayDistance();
                            String stringText1 = DateFormatHelper.formatRepayDistance(remindCardAccount.isTodayRepayDay(), remainDays1);
                            if (isRepaid(remindCardAccount)) {
                                textSpecStage2.textScale = 0.4f;
                                textSpecStage2.text = stringText1;
                            } else {
                                textSpecStage2.textScale = 1f;
                                textSpecStage2.text = stringText1;
                            }
                            return textSpecStage2;
                        case 3:
                            return "";
                    }

                    break;
                case "short_bank_name":
                    TextSpec textSpec = new TextSpec();
                    String tempHost = remindCardAccount.getRemindTypeName();
                    // For the custom type "自定义" the holder name replaces the type name as the
                    // label. Only repaid accounts set a scale; otherwise textScale keeps
                    // TextSpec's default.
                    if ("自定义".equals(tempHost)) {
                        tempHost = remindCardAccount.getRemindHolderName();
                    }
                    textSpec.text = tempHost;
                    if (isRepaid(remindCardAccount)) {
                        textSpec.textScale = 0.5f;
                    }
                    return textSpec;
                case "bank_icon":
                    BankIconLookup.IconInfo iconInfo = new BankIconLookup.IconInfo();
                    iconInfo.iconId = BankIconLookup.bankIconRes(remindCardAccount.getRemindTypeName());
                    iconInfo.label = remindCardAccount.getRemindTypeName();
                    // This second assignment overwrites iconId, so the returned id is the one from
                    // bankIconResRaw; the label is the raw type name.
                    iconInfo.iconId = BankIconLookup.bankIconResRaw(remindCardAccount.getRemindTypeName());
                    return iconInfo;
                case "card_repay_action_info":
                    return "应还";
                case "two_lenght_mask_host_name":
                    // Custom reminders get an empty string here, while mask_host_name below
                    // returns the masked name for every type.
                    return "自定义".equals(remindCardAccount.getRemindTypeName()) ? "" : remindCardAccount.getMaskRemindHolderName();
                case "mask_host_name":
                    return remindCardAccount.getMaskRemindHolderName();
                case "split_line":
                    String s;
                    // A bar separator appears when either the holder name or the household name is
                    // non-empty, tested with two different emptiness helpers.
                    if (!TextUtils.isEmpty(remindCardAccount.getRemindHolderName()) || !StringUtils.isEmpty(remindCardAccount.getHouseHolder())) {
                        s = "|";
                    } else {
                        s = "";
                    }
                    return s;
                case "remind_cycle_type_name":
                    return RemindSetting.getRepeatLabel(remindCardAccount.getRepayCycleType());
                case "common_end_date":
                    //信用卡账单 本期账单末的还款日期
                    switch (remindCardAccount.getCurrentStage()) {
                        case 0:
                        case -1:
                            return "";
                        case 1:
                            return DateUtils.format(remindCardAccount.getCurrentPerionRepayDay(), DateUtils.getInstance().getMonthDayFormat());
                        case 2:
                            return DateUtils.format(remindCardAccount.getCurrentPerionRepayDay(), DateUtils.getInstance().getMonthDayFormat());
                        case 3:
                            return DateUtils.format(remindCardAccount.getCurrentPerionRepayDay(), DateUtils.getInstance().getMonthDayFormat());
                        default:
                            return "";
                    }

                case "common_left_day_tail":
                    int currentStage = remindCardAccount.getCurrentStage();
                    switch (currentStage){
                        // Stages 1 and 2 share the "天内还款" tail at 11.25 dp, shrunk to 0.4 when
                        // repaid; stages outside 1 to 3 break out to null.
                        case 1:
                        case 2:
                            OverdueTipSpec overdueTipSpec3 = new OverdueTipSpec();
                            overdueTipSpec3.textSize = DimensionUtil.dpToPx(AppContextHolder.getContext(), 11.25);
                            String currentTip = "天内还款";

                            overdueTipSpec3.text = currentTip;

                            if (isRepaid(remindCardAccount)) {
                                overdueTipSpec3.textScale = 0.4f;
                            }

                            return overdueTipSpec3;
                        case 3:
                            // The field is filled only when empty, but the local below always
                            // reads the current skin, so the colors used here follow the skin in
                            // effect at this call.
                            if (skinInfo == null) {
                                skinInfo = SkinEngine.getInstance().getCurrentSkin();
                            }
                            SkinInfo skinInfo = SkinEngine.getInstance().getCurrentSkin();
                            // the highlight color and the icon tint both come from the current skin
                            int color = skinInfo.getPositiveTextColorB();
                            // The skin's value -99999 is treated as no color, and the color
                            // resource C9 is used instead.
                            if (color == -99999) {
                                color = AppContextHolder.appContext.getResources().getColor(R.color.C9);
                            }
                            int currentColor = color;

                            String stageTip = "可能逾期";

                            SpannableString overdueText = new SpannableString(stageTip);

                            // The span range 0..4 covers all four characters of "可能逾期", so the
                            // whole tip is bold and colored.
                            overdueText.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            overdueText.setSpan(new ForegroundColorSpan(currentColor), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            OverdueTipSpec overdueTipSpec = new OverdueTipSpec();

                            // The question icon is tinted with the skin's main text color; its
                            // bounds are fixed at 42 by 39 pixels rather than scaled from dp.
                            Drawable iconTheme = UrlResolver.wrap(UrlResolver.getTintedDrawable(AppContextHolder.getContext(), R.drawable.overdue_question, skinInfo.getMainTextColor()));
                            overdueTipSpec.setIcon(iconTheme);
                            iconTheme.setBounds(0, 0, 42, 39);

                            overdueTipSpec.textSize = DimensionUtil.dpToPx(AppContextHolder.getContext(), 13.5);
                            overdueTipSpec.text = overdueText;
                            // Tapping the tip opens the mark-paid dialog for this same account.
                            overdueTipSpec.clickListener = (view) -> showMarkPaidDialog(remindCardAccount, view);
                            return overdueTipSpec;
                    }

                    break;
                default:
                    return null;
            }
            return null;
        }

        return super.getValue(valueSource, valueName, params);
    }

    /**
     * Compares the account's repay status with CycleRepayBill.REPAY_STATUS_PAID; every scale
     * choice above goes through this check.
     */
    public final boolean isRepaid(RemindCardAccountVo remindVo) {
        return remindVo.getRepayStatus() == CycleRepayBill.REPAY_STATUS_PAID;
    }

    /**
     * Shows a two-button dialog on ActivityMonitor's current activity. The cancel button has a
     * null listener, so only the confirm button changes state.
     */
    private void showMarkPaidDialog(final RemindCardAccountVo cardItem, View view) {

        DialogUtils3.showTwoButtonDialog(ActivityMonitor.getCurrentActivity(), "温馨提示", "如果您已通过其他方式“成功还款”，可将账单状态设置为“已还清”", "设为已还清",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CardAccountService.getInstance().toggleRepayStatus(cardItem);
                        Bundle params = new Bundle();
                        // putSerializable only accepts a Serializable, so the account object must
                        // be Serializable for this to compile. It travels under the key
                        // "CardAccountDisplayVo" with the update event.
                        params.putSerializable("CardAccountDisplayVo",
                                                   cardItem);
                        EventBus.send("com.beltezo.sms.updateCardView", params);
                    }
                }, "取消", null);
    }
}
