/*
 * Registers one provider route in the billImportProvider group, putting the bill import provider
 * implementation into the caller's path table when loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.dataimport.provider.BillImportProviderImpl;

import java.util.Map;

/**
 * Arouter自动生成模板类
 */

public class ARouter$$Group$$billImportProvider implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // PROVIDER means the path resolves to a service object rather than a screen; group and
        // path are stored lowercased, priority and extra keep their defaults.
        atlas.put("/billImportProvider/billImport", RouteMeta.build(RouteType.PROVIDER, BillImportProviderImpl.class, "/billimportprovider/billimport", "billimportprovider", null, -1, -2147483648));
    }
}
