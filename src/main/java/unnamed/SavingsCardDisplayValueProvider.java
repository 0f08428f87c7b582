/*
 * Supplies display values for account fields. It first asks BankCardFieldProvider and, for savings
 * card accounts, fills in only what that call left null. Two identifiers map to fixed labels.
 * Three money identifiers map to the balance, the monthly outflow and the monthly inflow, or to a
 * subscripted '****' mask when AppConfigManager.hideMoney is set.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.SubscriptSpan;

import com.beltezo.core.vo.SavingsCardDisplayAccountVo;

public class SavingsCardDisplayValueProvider extends BankCardFieldProvider {
    @Override
    public Object getDisplayValue(DisplayAccountModel model, String identifier, String[] constraint) {
        SavingsCardDisplayAccountVo account = null;
        Object fieldValue = super.getDisplayValue(model, identifier, constraint);
        if (model instanceof SavingsCardDisplayAccountVo) {
            account = (SavingsCardDisplayAccountVo) model;
        }
        // A non-null value from the superclass always wins. A model that is not a
        // SavingsCardDisplayAccountVo gets whatever the superclass returned, possibly null. A null
        // identifier throws at the switch only when this branch is taken.
        if (fieldValue == null && account != null) {
            switch (identifier) {
                case "card_repay_action_info":
                    fieldValue = "余额";
                    break;
                case "income_action_info":
                    fieldValue = "本月流入";
                    break;
                case "common_money":
                    // The mask is returned at once, so the account's amount is never read while
                    // money is hidden.
                    if (AppConfigManager.hideMoney) {
                        SpannableString spannableString = new SpannableString("****");
                        spannableString.setSpan(new SubscriptSpan(), 0, spannableString.length(), 17);
                        return spannableString;
                    }
                    fieldValue = account.getBalance();
                    break;
                case "month_outcome":
                    if (AppConfigManager.hideMoney) {
                        SpannableString spannableString2 = new SpannableString("****");
                        spannableString2.setSpan(new SubscriptSpan(), 0, spannableString2.length(), 17);
                        return spannableString2;
                    }
                    fieldValue = account.getMonthSumOut();
                    break;
                case "month_income":
                    if (AppConfigManager.hideMoney) {
                        SpannableString spannableString3 = new SpannableString("****");
                        spannableString3.setSpan(new SubscriptSpan(), 0, spannableString3.length(), 17);
                        return spannableString3;
                    }
                    fieldValue = account.getMonthSumIn();
                    break;
                // Unknown identifiers leave the value null.
                default:
                    break;
            }
        }
        return fieldValue;
    }
}
