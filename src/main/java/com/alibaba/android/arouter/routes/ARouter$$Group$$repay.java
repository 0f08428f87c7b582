/*
 * Registers the six repay routes into the caller's path table, one put each. Each entry names an
 * activity class, a lowercased copy of its key as path and the group repay; four carry a map of
 * extra names to TypeKind codes, and the last two use an extra of 2 instead of the
 * Integer.MIN_VALUE default.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.app.bankcard.BankCardListActivity;
import com.fenritra.app.repay.ui.RepayAddCreditCardActivity;
import com.fenritra.app.repay.ui.RepayBindCardActivity;
import com.fenritra.app.repay.ui.RepayCreditCardActivity;
import com.fenritra.app.repay.ui.RepayCreditCardListActivity;
import com.fenritra.app.repay.ui.RepayInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Arouter自动生成模板类
 */

public class ARouter$$Group$$repay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // _cardAccountId is long (4), from String (8), _bundle Parcelable (10) and requestFrom int
        // (3); from is an int on repayAddCreditCard, so its type depends on the route.
        atlas.put("/repay/creditCardBind", RouteMeta.build(RouteType.ACTIVITY, RepayBindCardActivity.class, "/repay/creditcardbind", "repay", new HashMap<String, Integer>() {{put("_cardAccountId", 4); put("from", 8); put("_bundle", 10); put("requestFrom", 3); }}, -1, -2147483648));
        atlas.put("/repay/creditCardInfo", RouteMeta.build(RouteType.ACTIVITY, RepayCreditCardActivity.class, "/repay/creditcardinfo", "repay", new HashMap<String, Integer>() {{put("_bundle", 10); }}, -1, -2147483648));
        atlas.put("/repay/creditCardRepaymentFromMyWallet", RouteMeta.build(RouteType.ACTIVITY, RepayCreditCardListActivity.class, "/repay/creditcardrepaymentfrommywallet", "repay", null, -1, -2147483648));
        // BankCardListActivity sits outside the repay UI package; the group comes from the path's
        // first segment, not from the class's package.
        atlas.put("/repay/myDepositCard", RouteMeta.build(RouteType.ACTIVITY, BankCardListActivity.class, "/repay/mydepositcard", "repay", null, -1, -2147483648));
        atlas.put("/repay/repayAddCreditCard", RouteMeta.build(RouteType.ACTIVITY, RepayAddCreditCardActivity.class, "/repay/repayaddcreditcard", "repay", new HashMap<String, Integer>() {{put("from", 3); }}, -1, 2));
        // Both ids, _cardAccountId and _serverGroupId, are long (4), while bankCode, cardNum and
        // from are text.
        atlas.put("/repay/thirdPartyPaymentInfo", RouteMeta.build(RouteType.ACTIVITY, RepayInfoActivity.class, "/repay/thirdpartypaymentinfo", "repay", new HashMap<String, Integer>() {{put("bankCode", 8); put("cardNum", 8); put("_cardAccountId", 4); put("_serverGroupId", 4); put("from", 8); }}, -1, 2));
    }
}
