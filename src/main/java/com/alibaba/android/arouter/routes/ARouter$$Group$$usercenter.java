/*
 * Registers the six activity routes of the usercenter group by putting each path into the atlas
 * map with a RouteMeta that names its activity class. Routes that take parameters pass a map from
 * extra name to a type code. Routes without parameters pass null. A second put with the same key
 * would replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.usercenter.ui.AccountBindEmailHandleActivity;
import com.fenritra.usercenter.ui.AccountBindPhoneHandleActivity;
import com.fenritra.usercenter.ui.ModifyUserNickNameActivity;
import com.fenritra.usercenter.ui.UserCenterActivity;
import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.ui.UserSetPasswordForQuickRegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$usercenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // handleType has code 3 here and on the bindPhone route, so both activities declare the same
    // kind of value under that name.
    atlas.put("/usercenter/accountBindEmailHandleActivity", RouteMeta.build(RouteType.ACTIVITY, AccountBindEmailHandleActivity.class, "/usercenter/accountbindemailhandleactivity", "usercenter", new HashMap<String, Integer>() {{put("handleType", 3); }}, -1, -2147483648));
    atlas.put("/usercenter/bindPhone", RouteMeta.build(RouteType.ACTIVITY, AccountBindPhoneHandleActivity.class, "/usercenter/bindphone", "usercenter", new HashMap<String, Integer>() {{put("handleType", 3); put("requestCode", 3); put("tips", 8); }}, -1, -2147483648));
    atlas.put("/usercenter/modifyUserNickNameActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyUserNickNameActivity.class, "/usercenter/modifyusernicknameactivity", "usercenter", null, -1, -2147483648));
    // This is the only route here whose extra value is 2 rather than Integer.MIN_VALUE, so
    // anything that reads a route's extra sees a different value for it.
    atlas.put("/usercenter/personalCenter", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/usercenter/personalcenter", "usercenter", null, -1, 2));
    // tips and phoneNum share code 8, the same code tips has on the bindPhone route.
    atlas.put("/usercenter/userLoginActivity", RouteMeta.build(RouteType.ACTIVITY, UserLoginActivity.class, "/usercenter/userloginactivity", "usercenter", new HashMap<String, Integer>() {{put("extraKeyIsShieldThirdPartyLogin", 0); put("phoneNum", 8); put("tips", 8); put("requestFrom", 3); }}, -1, -2147483648));
    atlas.put("/usercenter/userSetPasswordForQuickRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, UserSetPasswordForQuickRegisterActivity.class, "/usercenter/usersetpasswordforquickregisteractivity", "usercenter", new HashMap<String, Integer>() {{put("isNeedLogout", 0); }}, -1, -2147483648));
  }
}
