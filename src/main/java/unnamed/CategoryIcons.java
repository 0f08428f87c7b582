/*
 * Maps category names and icon names to drawable resource ids so views can show an icon for a
 * spending or income category. A static initializer fills the shared ICON_MAP once when the class
 * loads, and the two lookup methods read it. Each lookup falls back to the generic other icon for
 * any key it cannot find. Most categories register three keys for two drawables: the icon name and
 * the displayed Chinese name resolve to the normal drawable, and the icon name plus "_selected"
 * resolves to the highlighted one.
 */
package unnamed;

import com.beltezo.sms.pro.huawei.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, and ICON_MAP is a public HashMap, so entries put elsewhere at runtime
 * are seen by both lookup methods.
 */
public class CategoryIcons {
    /**
     * k->分类名称或图标名 v->图标资源 id
     */
    public static final Map<String, Integer> ICON_MAP;

    static {
        // The map is filled here before any caller can reach getIconRes or getSelectedIconRes.
        // Keys are matched with String.equals, so lookups are exact and case sensitive, and a
        // later put with the same key replaces the earlier value.
        ICON_MAP = new HashMap<String, Integer>();
        // All three add-category keys resolve to the same drawable, including the one ending in
        // "_selected", so the add entry looks the same whether or not it is highlighted.
        ICON_MAP.put("icon_add", R.drawable.ic_asset_add_category);
        ICON_MAP.put("添加分类", R.drawable.ic_asset_add_category);
        ICON_MAP.put("icon_add_selected", R.drawable.ic_asset_add_category);
        // 餐饮
        ICON_MAP.put("icon_catering", R.drawable.icon_catering);
        // The display-name key lets callers pass the name shown to the user instead of an icon
        // name. It gives the unselected drawable, so getSelectedIconRes("餐饮") returns
        // icon_catering, not icon_catering_selected.
        ICON_MAP.put("餐饮", R.drawable.icon_catering);
        ICON_MAP.put("icon_catering_selected", R.drawable.icon_catering_selected);

        // 日用品
        ICON_MAP.put("icon_daily_necessities", R.drawable.icon_daily_necessities);
        ICON_MAP.put("日用品", R.drawable.icon_daily_necessities);
        ICON_MAP.put("icon_daily_necessities_selected", R.drawable.icon_daily_necessities_selected);

        // 办公用品
        ICON_MAP.put("icon_working_stuff", R.drawable.icon_working_stuff);
        ICON_MAP.put("办公用品", R.drawable.icon_working_stuff);
        ICON_MAP.put("icon_working_stuff_selected", R.drawable.icon_working_stuff_selected);

        // 服饰
        ICON_MAP.put("icon_clothing", R.drawable.icon_clothing);
        ICON_MAP.put("服饰", R.drawable.icon_clothing);
        ICON_MAP.put("icon_clothing_selected", R.drawable.icon_clothing_selected);

        // 居家
        ICON_MAP.put("icon_lifing", R.drawable.icon_lifing);
        ICON_MAP.put("居家", R.drawable.icon_lifing);
        ICON_MAP.put("icon_lifing_selected", R.drawable.icon_lifing_selected);

        // 酒店
        ICON_MAP.put("icon_hotel", R.drawable.icon_hotel);
        ICON_MAP.put("酒店", R.drawable.icon_hotel);
        ICON_MAP.put("icon_hotel_selected", R.drawable.icon_hotel_selected);

        // 交通
        ICON_MAP.put("icon_traffic", R.drawable.icon_traffic);
        ICON_MAP.put("交通", R.drawable.icon_traffic);
        ICON_MAP.put("icon_traffic_selected", R.drawable.icon_traffic_selected);

        // 汽车
        ICON_MAP.put("icon_car", R.drawable.icon_car);
        ICON_MAP.put("汽车", R.drawable.icon_car);
        ICON_MAP.put("icon_car_selected", R.drawable.icon_car_selected);

        // 通讯
        ICON_MAP.put("icon_communication", R.drawable.icon_communication);
        ICON_MAP.put("通讯", R.drawable.icon_communication);
        ICON_MAP.put("icon_communication_selected", R.drawable.icon_communication_selected);

        // 娱乐
        ICON_MAP.put("icon_entertainment", R.drawable.icon_entertainment);
        ICON_MAP.put("娱乐", R.drawable.icon_entertainment);
        ICON_MAP.put("icon_entertainment_selected", R.drawable.icon_entertainment_selected);

        // 美容
        ICON_MAP.put("icon_beauty", R.drawable.icon_beauty);
        ICON_MAP.put("美容", R.drawable.icon_beauty);
        ICON_MAP.put("icon_beauty_selected", R.drawable.icon_beauty_selected);

        // 奢侈
        ICON_MAP.put("icon_luxury", R.drawable.icon_luxury);
        ICON_MAP.put("奢侈", R.drawable.icon_luxury);
        ICON_MAP.put("icon_luxury_selected", R.drawable.icon_luxury_selected);

        // 医疗
        ICON_MAP.put("icon_medical", R.drawable.icon_medical);
        ICON_MAP.put("医疗", R.drawable.icon_medical);
        ICON_MAP.put("icon_medical_selected", R.drawable.icon_medical_selected);

        // 取现
        ICON_MAP.put("icon_cashing", R.drawable.icon_cashing);
        ICON_MAP.put("取现", R.drawable.icon_cashing);
        ICON_MAP.put("icon_cashing_selected", R.drawable.icon_cashing_selected);

        // 手续费
        ICON_MAP.put("icon_fee", R.drawable.icon_fee);
        ICON_MAP.put("手续费", R.drawable.icon_fee);
        ICON_MAP.put("icon_fee_selected", R.drawable.icon_fee_selected);

        // 投资支出
        ICON_MAP.put("icon_investment_payout", R.drawable.icon_investment_payout);
        ICON_MAP.put("投资支出", R.drawable.icon_investment_payout);
        ICON_MAP.put("icon_investment_payout_selected", R.drawable.icon_investment_payout_selected);

        // 信贷支出
        ICON_MAP.put("icon_loan_payout", R.drawable.icon_loan_payout);
        ICON_MAP.put("信贷支出", R.drawable.icon_loan_payout);
        ICON_MAP.put("icon_loan_payout_selected", R.drawable.icon_loan_payout_selected);

        // 支付宝
        ICON_MAP.put("icon_alipay", R.drawable.icon_alipay);
        ICON_MAP.put("支付宝", R.drawable.icon_alipay);
        ICON_MAP.put("icon_alipay_selected", R.drawable.icon_alipay_selected);

        // 财付通
        ICON_MAP.put("icon_tenpay", R.drawable.icon_tenpay);
        ICON_MAP.put("财付通", R.drawable.icon_tenpay);
        ICON_MAP.put("icon_tenpay_selected", R.drawable.icon_tenpay_selected);

        // 网购
        ICON_MAP.put("icon_online_shop", R.drawable.icon_online_shop);
        ICON_MAP.put("网购", R.drawable.icon_online_shop);
        ICON_MAP.put("icon_online_shop_selected", R.drawable.icon_online_shop_selected);

        // 还款
        ICON_MAP.put("icon_repayment", R.drawable.icon_repayment);
        ICON_MAP.put("还款", R.drawable.icon_repayment);
        ICON_MAP.put("icon_repayment_selected", R.drawable.icon_repayment_selected);

        // 退款
        ICON_MAP.put("icon_refund", R.drawable.icon_refund);
        ICON_MAP.put("退款", R.drawable.icon_refund);
        ICON_MAP.put("icon_refund_selected", R.drawable.icon_refund_selected);

        // 返现
        ICON_MAP.put("icon_return", R.drawable.icon_return);
        ICON_MAP.put("返现", R.drawable.icon_return);
        ICON_MAP.put("icon_return_selected", R.drawable.icon_return_selected);

        // 贷款收入
        ICON_MAP.put("icon_loan_income", R.drawable.icon_loan_income);
        ICON_MAP.put("贷款收入", R.drawable.icon_loan_income);
        ICON_MAP.put("icon_loan_income_selected", R.drawable.icon_loan_income_selected);

        // 工资
        ICON_MAP.put("icon_wages", R.drawable.icon_wages);
        ICON_MAP.put("工资", R.drawable.icon_wages);
        ICON_MAP.put("icon_wages_selected", R.drawable.icon_wages_selected);

        // 利息
        ICON_MAP.put("icon_interests", R.drawable.icon_interests);
        ICON_MAP.put("利息", R.drawable.icon_interests);
        ICON_MAP.put("icon_interests_selected", R.drawable.icon_interests_selected);

        // 奖金
        ICON_MAP.put("icon_bonus", R.drawable.icon_bonus);
        ICON_MAP.put("奖金", R.drawable.icon_bonus);
        ICON_MAP.put("icon_bonus_selected", R.drawable.icon_bonus_selected);

        // 投资回收
        ICON_MAP.put("icon_investment_income", R.drawable.icon_investment_income);
        ICON_MAP.put("投资回收", R.drawable.icon_investment_income);
        ICON_MAP.put("icon_investment_income_selected", R.drawable.icon_investment_income_selected);

        // 其他
        ICON_MAP.put("icon_other", R.drawable.icon_other);
        // The expense-side and income-side other categories have separate names and icon keys but
        // share one pair of drawables, so both render identically.
        ICON_MAP.put("其他支出", R.drawable.icon_other);
        ICON_MAP.put("icon_other_selected", R.drawable.icon_other_selected);
        ICON_MAP.put("icon_other_income", R.drawable.icon_other);
        ICON_MAP.put("其他收入", R.drawable.icon_other);
        ICON_MAP.put("icon_other_income_selected", R.drawable.icon_other_selected);
        ICON_MAP.put("icon_other", R.drawable.icon_other);
        ICON_MAP.put("icon_other_selected", R.drawable.icon_other_selected);
    }

    /**
     * 非选择时的分类图标
     *
     * @param categoryName 分类名称
     */
    public static int getIconRes(String categoryName) {
        // The lookup runs first. A null name finds nothing because no null key is stored, so it
        // reaches the fallback below without throwing.
        Integer resId = ICON_MAP.get(categoryName);
        // Any miss falls back to the generic drawable. For example, getIconRes("icon_car") gives
        // icon_car, while a misspelled "Icon_car" or an unregistered category gives icon_other.
        if (resId == null || StringUtils.isEmpty(categoryName)) {
            resId = R.drawable.icon_other;
        }
        // Unboxing never sees null here, because the branch above replaces every null result.
        return resId;
    }

    /**
     * 选择时的分类图标
     *
     * @param categoryName 分类名称
     */
    public static int getSelectedIconRes(String categoryName) {
        // Uses the same map as getIconRes, so the highlighted drawable comes back only for keys
        // ending in "_selected". Passing a plain icon name or display name returns the normal
        // drawable.
        Integer resId = ICON_MAP.get(categoryName);
        if (resId == null || StringUtils.isEmpty(categoryName)) {
            // Misses fall back to the highlighted other drawable, so the selected and unselected
            // fallbacks stay a matching pair.
            resId = R.drawable.icon_other_selected;
        }
        return resId;
    }
}
