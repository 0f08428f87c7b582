/*
 * Registers the single billImportUI route, which opens the other-bill import screen when its path
 * is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.billimport_ui.importguide.ImportOtherBillActivity;

import java.util.Map;

/**
 * Arouter自动生成模板类
 */

public class ARouter$$Group$$billImportUI implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group name billimportui is lowercased in the RouteMeta while the key keeps its
        // capital letters; no extras are declared.
        atlas.put("/billImportUI/otherBill", RouteMeta.build(RouteType.ACTIVITY, ImportOtherBillActivity.class, "/billimportui/otherbill", "billimportui", null, -1, -2147483648));
    }
}
