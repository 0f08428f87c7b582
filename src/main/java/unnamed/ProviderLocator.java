/*
 * Resolves the app's module provider interfaces through ARouter, one static method per interface.
 * Each method asks the ARouter singleton to find an implementation by interface class at call
 * time. Nothing is cached here, so every call goes back to ARouter, and all of them rely on
 * ARouter having been initialized first.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.router.provider.AccountProvider;
import com.fenritra.base.router.provider.AppProvider;
import com.fenritra.base.router.provider.BillImportProvider;
import com.fenritra.base.router.provider.JsSdkProvider;
import com.fenritra.base.router.provider.MainProvider;
import com.fenritra.base.router.provider.RepayModuleProvider;
import com.fenritra.base.router.provider.UserCenterProvider;

public final class ProviderLocator {
    /**
     * 获取登录注册 Provider
     */
    public static AccountProvider getAccountProvider() {
        // navigation(Class) returns the provider already typed as the requested class, so callers
        // need no cast.
        return ARouter.getInstance().navigation(AccountProvider.class);
    }

    /**
     * 获取公共 Provider
     */
    public static AppProvider getAppProvider() {
        return ARouter.getInstance().navigation(AppProvider.class);
    }

    /**
     * 获取账单导入 Provider
     */
    public static BillImportProvider getBillImportProvider() {
        return ARouter.getInstance().navigation(BillImportProvider.class);
    }

    /**
     * 获取 JsSdk Provider
     */
    public static JsSdkProvider getJsSdkProvider() {
        return ARouter.getInstance().navigation(JsSdkProvider.class);
    }

    /**
     * 获取主页 Provider
     */
    public static MainProvider getMainProvider() {
        return ARouter.getInstance().navigation(MainProvider.class);
    }

    /**
     * 获取还款模块 Provider
     */
    public static RepayModuleProvider getRepayModuleProvider() {
        return ARouter.getInstance().navigation(RepayModuleProvider.class);
    }

    /**
     * 获取个人中心模块 Provider
     */
    public static UserCenterProvider getUserCenterProvider() {
        // Every getter follows this one-line pattern. Adding a provider means adding another
        // method of this shape with its interface class.
        return ARouter.getInstance().navigation(UserCenterProvider.class);
    }
}
