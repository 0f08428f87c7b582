/*
 * Builds and fills the bottom action bar of a card detail screen. createBottomView looks up the
 * bar's views from the activity into a BottomViewHolder, stores the activity in the static
 * activityRef and routes every click to one listener. It then calls bindData, which chooses
 * labels, icons, slot visibility and button width from the runtime type of the account object,
 * sending tracking events as it goes. Two other static helpers build a rounded left-to-right
 * gradient and turn a timestamp into a relative "updated ... ago" label.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.core.vo.RemindCardAccountVo;
import com.beltezo.sms.pro.huawei.R;

import java.lang.ref.WeakReference;

public class BottomFloatHelper {

    /**
     * Weak link to the activity last passed to createBottomView, shared by all callers without
     * keeping that activity alive; bindData reads it for the loan types that resize the repay
     * button, so it must be set before those binds.
     */
    public static WeakReference<Context> activityRef;

    /**
     * 渐变背景
     */
    public static Drawable createGradientDrawable(int startColor, int endColor) {
        int colors[] = { startColor, endColor };// 分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);// 创建drawable
        // The corner radius is given in dp and converted to pixels through the application
        // context, so building the drawable needs no activity.
        gradientDrawable.setCornerRadius(DimensionUtil.dpToPx(AppContextHolder.getContext(), 7.875));
        return gradientDrawable;
    }

    /**
     * 格式化更新时间
     */
    public static String formatUpdateTime(long time) {
        // Elapsed whole seconds since the given millisecond timestamp; a timestamp in the future
        // gives a negative value and so falls into the first branch.
        long secends = (DateUtils.now() - time) / 1000;
        // Thresholds are 10 minutes, 1 hour, 1 day and 365 days in seconds; e.g. a time 7,200 s
        // old fails the first two checks, passes 86400 > 7200 and yields 7200 / 3600 = 2 hours.
        if (600l > secends) {
            return "刚刚更新";
        } else if (3600l > secends) {
            // The int cast cannot overflow here because every branch that casts has already
            // bounded secends below 31,536,000.
            return ((int) secends) / 60 + "分钟前更新";
        } else if (86400l > secends) {
            return ((int) secends) / 3600 + "小时前更新";
        } else if (31536000l > secends) {
            return ((int) secends) / 86400 + "天前更新";
        } else {
            // Anything a year old or older gets the same one-year label; years are not counted.
            return "1年前更新";
        }
    }

    /**
     * Plain holder for the bar's views: three icon-and-label slots, the repay button and a spacer
     * view; findViews fills the fields, and a field is null when the activity's layout lacks the
     * matching id.
     */
    public static class BottomViewHolder {
        public LinearLayout floatLayout;//底部浮球布局

        public LinearLayout oneLayout;
        public ImageView oneImg;
        public TextView oneTv;

        public LinearLayout twoLayout;
        public ImageView twoImg;
        public TextView twoTv;

        public LinearLayout threeLayout;
        public ImageView threeImg;
        public TextView threeTv;

        public Button repayButton;
        public View placeHolder;
    }

    /**
     * Looks up each bar view by id once, so bindData and setListeners can work on the holder
     * without further lookups.
     */
    public static BottomViewHolder findViews(Activity activity) {
        BottomViewHolder bottomViewHolder = new BottomViewHolder();
        bottomViewHolder.floatLayout = activity.findViewById(R.id.bottom_float_ll);

        bottomViewHolder.oneLayout = activity.findViewById(R.id.bottom_one_ll);
        bottomViewHolder.oneImg = activity.findViewById(R.id.bottom_one_img);
        bottomViewHolder.oneTv = activity.findViewById(R.id.bottom_one_tv);

        bottomViewHolder.twoLayout = activity.findViewById(R.id.bottom_two_ll);
        bottomViewHolder.twoImg = activity.findViewById(R.id.bottom_two_img);
        bottomViewHolder.twoTv = activity.findViewById(R.id.bottom_two_tv);

        bottomViewHolder.threeLayout = activity.findViewById(R.id.bottom_three_ll);
        bottomViewHolder.threeImg = activity.findViewById(R.id.bottom_three_img);
        bottomViewHolder.threeTv = activity.findViewById(R.id.bottomThreeTv);

        bottomViewHolder.repayButton = activity.findViewById(R.id.bottom_repay_bt);
        bottomViewHolder.placeHolder = activity.findViewById(R.id.place_holder_v);

        return bottomViewHolder;
    }

    /**
     * Shows the bar, then branches on the object's runtime type; the slots are only ever hidden
     * here and never shown again, so a slot hidden by one bind stays hidden on a later bind to the
     * same holder.
     */
    public static void bindData(Object object, BottomViewHolder bottomViewHolder) {
        ViewUtils.show(bottomViewHolder.floatLayout);
        // 如果是信用卡
        if (object instanceof CreditCardDisplayAccountVo) {
            CreditCardDisplayAccountVo creditCardAccountVo = (CreditCardDisplayAccountVo) object;
            //设置状态的显示
            if (creditCardAccountVo.getRepayStatus() == 1) {
                bottomViewHolder.twoTv.setText("设置未还");
                bottomViewHolder.twoImg.setImageResource(R.drawable.bottom_float_unrepay_icon);
            } else {
                bottomViewHolder.twoTv.setText("设置已还");
                bottomViewHolder.twoImg.setImageResource(R.drawable.bottom_float_set_repay_icon);
            }
            bottomViewHolder.repayButton.setText("立即还款");

            if (StringUtils.isNotEmpty(creditCardAccountVo.getCardTypeName()) && StringUtils.isNotEmpty(creditCardAccountVo.getBankName())) {
                // Each tracking event is sent only when both the card type name and the bank name
                // are non-empty; this one uses the shortened bank name, while the next one uses
                // the full name.
                EventTracker.event("CardDetail_paynow").withBankName(BankNameHelper.getSimpleBankName(creditCardAccountVo.getBankName())).withCardType(creditCardAccountVo.getCardTypeName()).send();
            }

            // 设置 统计
            if (StringUtils.isNotEmpty(creditCardAccountVo.getCardTypeName()) && StringUtils.isNotEmpty(creditCardAccountVo.getBankName())) {
                EventTracker.event("CardDetail_set").withBankName(creditCardAccountVo.getBankName()).withCardType(creditCardAccountVo.getCardTypeName()).send();
            }
        } else if(object instanceof RemindCardAccountVo){
            RemindCardAccountVo remindCardAccountVo = (RemindCardAccountVo) object;
            // Reminder cards keep only slot three and the repay button, and the spacer view takes
            // the freed space.
            ViewUtils.hide(bottomViewHolder.oneLayout);
            ViewUtils.hide(bottomViewHolder.twoLayout);
            //  占位用的View
            ViewUtils.show(bottomViewHolder.placeHolder);

            // Here the button itself toggles the repay state; a status matching neither constant
            // leaves the button text as it was.
            if (remindCardAccountVo.getRepayStatus() == CycleRepayBill.STATUS_REPAID) {
                bottomViewHolder.repayButton.setText("设置未还");
            } else if(remindCardAccountVo.getRepayStatus() == CycleRepayBill.STATUS_UNREPAID) {
                bottomViewHolder.repayButton.setText("设置已还");
                if (StringUtils.isNotEmpty(remindCardAccountVo.getCardTypeName()) && StringUtils.isNotEmpty(remindCardAccountVo.getBankName())) {
                    EventTracker.event("CardDetail_paynow").withBankName(BankNameHelper.getSimpleBankName(remindCardAccountVo.getBankName())).withCardType(remindCardAccountVo.getCardTypeName()).send();
                    EventTracker.event("CardDetail_liftbillset").withBankName(remindCardAccountVo.getBankName()).withCardType(remindCardAccountVo.getCardTypeName()).send();
                }
            }
            bottomViewHolder.threeImg.setImageResource(R.drawable.bottom_float_loan_icon);
            bottomViewHolder.threeTv.setText("极速贷款");
            if(StringUtils.isNotEmpty(remindCardAccountVo.getCardTypeName()) && StringUtils.isNotEmpty(remindCardAccountVo.getBankName())){
                EventTracker.event("CardDetail_loan").withBankName(remindCardAccountVo.getBankName()).withCardType(remindCardAccountVo.getCardTypeName()).send();
                EventTracker.event("CardDetail_set").withBankName(remindCardAccountVo.getBankName()).withCardType(remindCardAccountVo.getCardTypeName()).send();
            }
        } else if (object instanceof NetLoanDisPlayVo) {
            NetLoanDisPlayVo loanDisPlayVo = (NetLoanDisPlayVo) object;
            bottomViewHolder.threeImg.setImageResource(R.drawable.bottom_float_loan_icon);
            bottomViewHolder.threeTv.setText("极速贷款");

            // 没有激活生效的网贷账单时，要显示设置未还
            if(LoanManager.getInstance().countActiveItems(loanDisPlayVo.getStringAccountId())== 0){
                loanDisPlayVo.setRepayStatus(1);
            }
            // Statuses other than 0 and 1 leave the texts of the button and slot two unchanged.
            switch (loanDisPlayVo.getRepayStatus()) {
                case 0:
                    if (loanDisPlayVo.getLoanType() == 0) {
                        // Loan type 0 puts the bank name into the button text by filling the %s
                        // placeholder with getBankName().
                        bottomViewHolder.repayButton.setText(String.format("去%s还款", loanDisPlayVo.getBankName()));
                        EventTracker.event("CardDetail_loanpay").withBankName(loanDisPlayVo.getBankName()).send();
                    } else {
                        bottomViewHolder.repayButton.setText("立即还款");
                    }
                    bottomViewHolder.twoTv.setText("设置已还");
                    bottomViewHolder.twoImg.setImageResource(R.drawable.bottom_float_set_repay_icon);
                    break;
                case 1:
                    if (1 == loanDisPlayVo.getLoanType()) {
                        bottomViewHolder.repayButton.setText("立即还款");
                    } else if (2 == loanDisPlayVo.getLoanType()) {
                        bottomViewHolder.repayButton.setText("删除卡片");
                        ViewUtils.hide(bottomViewHolder.oneLayout);
                    } else {
                        bottomViewHolder.repayButton.setText("删除卡片");
                    }
                    bottomViewHolder.twoTv.setText("设置未还");
                    bottomViewHolder.twoImg.setImageResource(R.drawable.bottom_float_unrepay_icon);
                    break;
            }


            // These rules by loan type run after the switch, so they can override what it set;
            // type 4, for example, replaces the button text with getButtonStatusDesc().
            if (1 == loanDisPlayVo.getLoanType()) {
                ViewUtils.hide(bottomViewHolder.oneLayout);
                ViewUtils.hide(bottomViewHolder.twoLayout);
            } else if (4 == loanDisPlayVo.getLoanType()) {
                ViewUtils.hide(bottomViewHolder.twoLayout);
                ViewUtils.hide(bottomViewHolder.threeLayout);
                bottomViewHolder.repayButton.setText(loanDisPlayVo.getButtonStatusDesc());
                // With the constant on the left, a null description simply fails the match and
                // takes the else branch.
                if("再借一笔".equals(loanDisPlayVo.getButtonStatusDesc())){
                    ViewUtils.hide(bottomViewHolder.oneLayout);
                    // -1 is MATCH_PARENT in both directions, so the button fills the bar once slot
                    // one is also hidden.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                    bottomViewHolder.repayButton.setLayoutParams(params);
                    if(StringUtils.isNotEmpty(loanDisPlayVo.getCardTypeName()) && StringUtils.isNotEmpty(loanDisPlayVo.getBankName())){
                        EventTracker.event("CardDetail_relend").withBankName(BankNameHelper.getSimpleBankName(loanDisPlayVo.getBankName())).withCardType(loanDisPlayVo.getCardTypeName()).send();
                    }
                }else{
                    // The 220 dp width is converted with the display metrics of the activity in
                    // activityRef, which createBottomView sets before binding.
                    ViewGroup.LayoutParams layoutParams = bottomViewHolder.repayButton.getLayoutParams();
                    layoutParams.width = DimensionUtil.dpToPxFromMetrics(DimensionUtil.getDisplayMetrics(activityRef.get()),220.0F);
                    bottomViewHolder.repayButton.setLayoutParams(layoutParams);

                    if(StringUtils.isNotEmpty(loanDisPlayVo.getCardTypeName()) && StringUtils.isNotEmpty(loanDisPlayVo.getBankName())){
                        EventTracker.event("CardDetail_paynow").withBankName(BankNameHelper.getSimpleBankName(loanDisPlayVo.getBankName())).withCardType(loanDisPlayVo.getCardTypeName()).send();
                    }
                }
            } else if (5 == loanDisPlayVo.getLoanType()) {
                ViewUtils.hide(bottomViewHolder.twoLayout);
                ViewUtils.hide(bottomViewHolder.threeLayout);
                bottomViewHolder.repayButton.setText("去还款");
                ViewGroup.LayoutParams layoutParams = bottomViewHolder.repayButton.getLayoutParams();
                // Type 5 hides slots two and three and gives the button a wider 290 dp.
                layoutParams.width = DimensionUtil.dpToPxFromMetrics(DimensionUtil.getDisplayMetrics(activityRef.get()),290.0F);
                bottomViewHolder.repayButton.setLayoutParams(layoutParams);

                if(StringUtils.isNotEmpty(loanDisPlayVo.getCardTypeName()) && StringUtils.isNotEmpty(loanDisPlayVo.getBankName())){
                    EventTracker.event("CardDetail_paynow").withBankName(BankNameHelper.getSimpleBankName(loanDisPlayVo.getBankName())).withCardType(loanDisPlayVo.getCardTypeName()).send();
                }
            }

            // Type 2 loses slot two here; type 1 already hid it above, so repeating the hide
            // changes nothing for it.
            if (1 == loanDisPlayVo.getLoanType() || 2 == loanDisPlayVo.getLoanType()) {
                ViewUtils.hide(bottomViewHolder.twoLayout);
            }

            //设置统计
            if (StringUtils.isNotEmpty(loanDisPlayVo.getCardTypeName()) && StringUtils.isNotEmpty(loanDisPlayVo.getBankName())) {
                EventTracker.event("CardDetail_set").withBankName(loanDisPlayVo.getBankName()).withCardType(loanDisPlayVo.getCardTypeName()).send();
                EventTracker.event("CardDetail_loan").withBankName(loanDisPlayVo.getBankName()).withCardType(loanDisPlayVo.getCardTypeName()).send();
            }

        } else {//其它类型不显示
            // Any other object, including null, hides the whole bar.
            ViewUtils.hide(bottomViewHolder.floatLayout);
        }
    }

    /**
     * The order matters: views are found first, and activityRef is set before bindData because
     * loan types 4 and 5 read it.
     */
    public static BottomViewHolder createBottomView(Activity activity, Object object, View.OnClickListener listener) {
        BottomViewHolder bottomViewHolder = findViews(activity);
        activityRef = new WeakReference<>(activity);
        setListeners(bottomViewHolder, listener);
        bindData(object, bottomViewHolder);
        return bottomViewHolder;
    }

    /**
     * One listener serves all four targets, so it must tell them apart by the clicked view.
     */
    public static void setListeners(BottomViewHolder bottomViewHolder, View.OnClickListener listener) {
        bottomViewHolder.oneLayout.setOnClickListener(listener);
        bottomViewHolder.twoLayout.setOnClickListener(listener);
        bottomViewHolder.threeLayout.setOnClickListener(listener);
        bottomViewHolder.repayButton.setOnClickListener(listener);
    }

}
