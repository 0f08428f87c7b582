package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object MarketLauncher {

    /**
     * Resolved once, on first access to MarketLauncher, so AppContextHolder must already hold a
     * context by then.
     */
    @JvmField
    val packageManager: PackageManager = AppContextHolder.getContext().packageManager

    /**
     * Maps each vendor to the package of its market app, which is set on the intent to restrict
     * the launch to that app.
     */
    enum class MarketApp(val packageName: String) {
        XIAOMI("com.xiaomi.market"),
        HUAWEI("com.huawei.appmarket"),
        OPPO("com.oppo.market"),
        VIVO("com.bbk.appstore"),
        MEIZU("com.meizu.mstore"),
        LENOVO("com.lenovo.leos.appstore"),
        JINLI("com.gionee.aora.market")
    }

    @JvmStatic
    fun detectMarket(): MarketApp? {
        // The checks run in this order and the first one that reports support wins, so a device
        // that matches several gets the earliest entry.
        return when {
            XiaomiRomChecker().isSupport() -> MarketApp.XIAOMI
            HuaweiRomChecker().isSupport() -> MarketApp.HUAWEI
            RomVersionChecker().isSupport() -> MarketApp.OPPO
            VivoRomInfo().isSupport() -> MarketApp.VIVO
            MeizuRomChecker().isSupport() -> MarketApp.MEIZU
            LenovoRomChecker().isSupport() -> MarketApp.LENOVO
            GioneeRomInfo().isSupport() -> null
            else -> null
        }
    }

    fun openMarketDetailForApp(context: Context, packageName: String) {
        val appId = ProviderLocator.getAppProvider().getApplicationId()
        openMarketDetailForPackage(context, packageName, appId)
    }

    @JvmStatic
    fun launchOwnMarketPage(context: Context) {
        val appId = ProviderLocator.getAppProvider().getApplicationId()
        openMarketDetail(context, appId)
    }

    @JvmStatic
    fun hasMarketApp(): Boolean {
        return countMarketApps() > 0
    }

    fun countMarketApps(): Int {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.EMPTY.buildUpon()
            .apply {
                scheme("market")
                authority("details")
            }
            .build()
        val resolves = packageManager.queryIntentActivities(intent, 0)
        return resolves.size
    }

    @JvmStatic
    fun navigateToMarket(context: Context, navSuccess: () -> Unit, navFailed: () -> Unit) {
        // navSuccess runs once the open call returns, even if startActivity threw, because that
        // exception is caught and toasted inside; navFailed runs only when no handler exists.
        if (hasMarketApp()) {
            val market = detectMarket()
            if (market != null) {
                openMarketDetailForApp(context, market.packageName)
            } else {
                openMarketDetailDefault(context)
            }
            navSuccess()
        } else {
            navFailed()
        }
    }

    fun openMarketDetailDefault(context: Context) {
        // An empty market package skips setPackage, so the system may resolve the intent to any
        // handler.
        openMarketDetailForApp(context, "")
    }

    fun openMarketDetailForPackage(context: Context, packageName: String, appId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (!StringUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }
        intent.data = Uri.EMPTY.buildUpon()
            .apply {
                scheme("market")
                authority("details")
                appendQueryParameter("id", appId)
            }
            .build()
        
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("导航到市场失败!")
        }
    }

    fun listMarketPackages(): List<String> {
        val marketPackages = mutableListOf<String>()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.EMPTY.buildUpon()
            .apply {
                scheme("market")
                authority("details")
            }
            .build()
        
        val resolves = packageManager.queryIntentActivities(intent, 0)
        for (resolve in resolves) {
            marketPackages.add(resolve.activityInfo.packageName)
        }
        return marketPackages
    }

    fun isHuaweiMarketAvailable(): Boolean {
        val packages = listMarketPackages()
        return CollectionUtils2.isCollectionNotEmpty(packages) && packages.contains("com.huawei.appmarket")
    }

    fun openMarketDetail(context: Context, appId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.EMPTY.buildUpon()
            .apply {
                scheme("market")
                authority("details")
                appendQueryParameter("id", appId)
            }
            .build()
        
        try {
            // 华为特殊处理
            if ((appId.contains(".huawei") || ChannelUtils.isHuawei()) && isHuaweiMarketAvailable()) {
                intent.setPackage("com.huawei.appmarket")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("市场下载失败，请从网站下载，错误原因：${e.message}")
        }
    }
}
