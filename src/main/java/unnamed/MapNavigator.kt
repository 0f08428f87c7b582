/*
 * Detects which of three map apps are installed and launches driving-route navigation to a
 * destination in one of them. navigateAsync defers the work to launchNavigation. That method
 * either starts the single installed app directly or shows a ListDialog to pick one. startMapApp
 * maps the chosen display label to one of launchAmap, launchBaiduMap or launchTencentMap. Each
 * launcher optionally converts coordinates through CoordinateTransformer, builds an app-specific
 * URI and fires an ACTION_VIEW intent pinned to that app's package. The display labels produced by
 * getAvailableMapApps must match the `when` branches in startMapApp exactly, or a selection
 * launches nothing.
 */
package unnamed

import io.reactivex.Observable
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * 地图导航工具
 * 用于不同map应用的调度
 */
class MapNavigator {

    /**
     * All members live in the companion object, so they are called without creating a
     * MapNavigator.
     */
    companion object {

        /**
         * 高德地图
         */
        private val AMAP_PKG_NAME = "com.autonavi.minimap"

        /**
         * 百度地图
         */
        private val BAIDUMAP_PKG_NAME = "com.baidu.BaiduMap"

        /**
         * 腾讯地图
         */
        private val QQMAP_PKG_NAME = "com.tencent.map"

        /**
         * 获取已安装的地图应用列表
         */
        fun getAvailableMapApps(): ArrayList<String> {
            // The labels are added in a fixed order: AMAP, then BAIDUMAP, then QQMAP. That order
            // becomes the order of the choices in the dialog.
            val result = ArrayList<String>()
            if (isAmapInstalled()) {
                result.add("高德地图")
            }
            if (isBaiduMapInstalled()) {
                result.add("百度地图")
            }
            if (isTencentMapInstalled()) {
                result.add("腾讯地图")
            }
            return result
        }

        /**
         * 判断百度地图是否安装
         *
         * @return true 安装 false 未安装
         */
       fun isBaiduMapInstalled(): Boolean {
            return isAppInstalled(BAIDUMAP_PKG_NAME)
        }

        /**
         * 判断高德地图是否安装
         *
         * @return true 安装 false 未安装
         */
        fun isAmapInstalled(): Boolean {
            return isAppInstalled(AMAP_PKG_NAME)
        }

        /**
         * 判断指定包名的应用是否安装
         *
         * @return true 安装 false 未安装
         */
        fun isAppInstalled( packageName: String): Boolean {
            // Asks the package manager (the manifest's <queries> makes the map apps visible to it);
            // other apps' data directories cannot be seen from this app.
            return try {
                // getPackageInfo throws NameNotFoundException for an absent package. Any other
                // exception is not caught here and reaches the caller.
                AppContextHolder.getContext().packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Checks QQMAP_PKG_NAME, the same way as the other two checks.
         */
        fun isTencentMapInstalled(): Boolean {
            return isAppInstalled(QQMAP_PKG_NAME)
        }

        /**
         * 导航至目的地点坐标
         *
         * @param appName 地图应用的名称
         * @param destLat 目地点的纬度
         * @param destLon 目地点的经度
         * @param destName 目地点的名称
         */
        fun startMapApp(
            context: Context,
            appName: String,
            destLat: Double,
            destLon: Double,
            destName: String,
            isBaiduMap: Boolean
        ) {
            // 地图路线信息类
            val mapInfo = MapInfo(
                    context,
                    0.0,
                    0.0,
                    "",
                    destLat,
                    destLon,
                    destName
            )
            // 当前位置对终点位置坐标系转换
            when (appName) {
                "高德地图" -> {
                       // needConvert is the inverse of isBaiduMap for this app. So with type 1 the
                       // destination is passed without conversion, and otherwise it goes through
                       // toGcjCoordinate.
                       var baidu = !isBaiduMap
                        mapInfo.needConvert = baidu
                    launchAmap(info = mapInfo)
                }
                "百度地图" -> {
                    // Here needConvert equals isBaiduMap, so only type 1 triggers
                    // toBaiduCoordinate. This is the opposite rule to the other two apps.
                    var baidu = isBaiduMap
                    mapInfo.needConvert = baidu
                    launchBaiduMap(info = mapInfo)
                }
                "腾讯地图" -> {
                    // The rule is the same as for AMAP: convert with toGcjCoordinate unless
                    // isBaiduMap is true.
                    var baidu = !isBaiduMap
                    mapInfo.needConvert = baidu
                    launchTencentMap(info = mapInfo)
                }
            }
        }

        /**
         * 启动百度地图
         */
        fun launchBaiduMap(info: MapInfo) {
            // Local copies are used so that converted values can replace them without changing the
            // MapInfo.
            var startLat: Double = info.slat
            var startLon: Double = info.slon
            var destLat = info.dlat
            var destLon = info.dlon
            val bdUriBuilder: StringBuilder = StringBuilder("baidumap://map/direction?mode=driving&")
            // A start latitude of exactly 0.0 counts as "no origin". startMapApp always passes
            // 0.0, so the origin part is skipped on that path.
            if (startLat != 0.0) { // 起点信息存在
                if (info.needConvert) {
                    // The transformer returns an array with latitude at index 0 and longitude at
                    // index 1.
                    val ints = CoordinateTransformer.toBaiduCoordinate(startLat, startLon)
                    startLat = ints[0]
                    startLon = ints[1]
                }
                bdUriBuilder.append("origin=latlng:")
                        .append(startLat)
                        .append(",")
                        .append(startLon)
                        .append("|name:")
                        .append(Uri.encode(info.sname))
            }
            // The destination is converted independently of the origin, using the same needConvert
            // flag.
            if (info.needConvert) {
                val ints = CoordinateTransformer.toBaiduCoordinate(info.dlat, info.dlon)
                destLat = ints[0]
                destLon = ints[1]
            }
            bdUriBuilder.append("&destination=latlng:")
                    .append(destLat)
                    .append(",")
                    .append(destLon)
                    .append("|name:")
                    .append(Uri.encode(info.dname))
            // Pinning the intent to the package keeps other apps that handle the URI scheme from
            // receiving it. startActivity throws ActivityNotFoundException if that app cannot
            // handle the intent.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.baidu.BaiduMap")
            val bdUri = Uri.parse(bdUriBuilder.toString())
            intent.data = bdUri
            info.context.startActivity(intent)
        }
        /**
         * 启动高德地图
         */
        fun launchAmap(info: MapInfo) {
           var startLat: Double = info.slat
            var startLon: Double = info.slon
            var destLat= info.dlat
            var destLon = info.dlon
            val bdUriBuilder: StringBuilder =
                    StringBuilder("amapuri://route/plan?sourceApplication=fenritra")
            // The same 0.0 sentinel as in launchBaiduMap decides whether sname, slat and slon are
            // appended.
            if (info.slat != 0.0) { // 起点信息存在
                if (info.needConvert) {
                    val ints = CoordinateTransformer.toGcjCoordinate(startLat, startLon)
                    startLat = ints[0]
                    startLon = ints[1]
                }
                bdUriBuilder.append("&sname=")
                        .append(Uri.encode(info.sname))
                        .append("&slat=")
                        .append(startLat)
                        .append("&slon=")
                        .append(startLon)
            }

            // A null dname is passed to Uri.encode unchanged; every other name is percent-encoded
            // before it goes into the query.
            if (info.needConvert) {
                val ints = CoordinateTransformer.toGcjCoordinate(info.dlat, info.dlon)
                destLat = ints[0]
                destLon = ints[1]
            }
            bdUriBuilder.append("&dlat=")
                    .append(destLat)
                    .append("&dlon=")
                    .append(destLon)
                    .append("&dname=")
                    .append(Uri.encode(info.dname))
                    .append("&dev=0")
                    .append("&t=0")
            val intent = Intent(Intent.ACTION_VIEW)
            // The package string must stay equal to AMAP_PKG_NAME, because isAmapInstalled checks
            // that constant and not this literal.
            intent.setPackage("com.autonavi.minimap")
            val bdUri = Uri.parse(bdUriBuilder.toString())
            intent.data = bdUri
            info.context.startActivity(intent)
        }

        /**
         * 启动腾讯地图
         */
        fun launchTencentMap(info: MapInfo) {
            var startLat: Double = info.slat
            var startLon: Double = info.slon
            var destLat= info.dlat
            var destLon = info.dlon
            val qqUriBuild: StringBuilder =
                    StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=fenritra")
            // The origin becomes the from and fromcoord parameters, with coordinates written as
            // "lat,lon".
            if (info.slat != 0.0) { // 起点信息存在
                if (info.needConvert) {
                    val ints = CoordinateTransformer.toGcjCoordinate(startLat, startLon)
                    startLat = ints[0]
                    startLon = ints[1]
                }
                qqUriBuild.append("&from=")
                        .append(Uri.encode(info.sname))
                        .append("&fromcoord=")
                        .append(startLat)
                        .append(",")
                        .append(startLon)
            }

            // Conversion uses toGcjCoordinate, the same transformer as launchAmap.
            if (info.needConvert) {
                val ints = CoordinateTransformer.toGcjCoordinate(info.dlat, info.dlon)
                destLat = ints[0]
                destLon = ints[1]
            }
            qqUriBuild.append("&to=")
                    .append(Uri.encode(info.dname))
                    .append("&tocoord=")
                    .append(destLat)
                    .append(",")
                    .append(destLon)
            val intent = Intent(Intent.ACTION_VIEW)
            // The package string must stay equal to QQMAP_PKG_NAME, which the installed check
            // uses.
            intent.setPackage("com.tencent.map")
            val qqUri = Uri.parse(qqUriBuild.toString())
            intent.data = qqUri
            info.context.startActivity(intent)
        }

        /**
         * 异步导航至目的地点坐标
         *
         * @param context 上下文
         * @param destLat 目地点的纬度
         * @param destLon 目地点的经度
         * @param destName 目地点的名称
         * @param type 为 1 时百度地图进行坐标转换，否则高德、腾讯地图进行坐标转换
         * @return 没有已安装的地图应用时发出 false
         */
        fun navigateAsync(
            context: Context,
            destLat: Double,
            destLon: Double,
            destName: String,
            type: Int
        ): Observable<Boolean> {
            // fromCallable runs nothing until subscription and then emits the single Boolean from
            // launchNavigation. So the scheduler chosen by the subscriber decides the thread that
            // starts activities and shows the dialog.
            return Observable.fromCallable { launchNavigation(type, context, destLat, destLon, destName) }
        }

        /**
         * 启动导航，安装了多个地图应用时弹出选择框
         */
        private fun launchNavigation(
            type: Int,
            context: Context,
            destLat: Double,
            destLon: Double,
            destName: String
        ): Boolean {
            // An empty list means none of the three map apps is installed.
            val bdInstalledList = getAvailableMapApps()
            // False here means only that no supported app is installed. True is returned once a
            // launch or the dialog has been started, not when navigation succeeds.
            if (bdInstalledList.isEmpty()) {
                return false
            }

            // For example, type 1 makes this true; the BAIDUMAP branch then converts coordinates
            // while the other two branches do not.
            val isHigherPriority = (type == 1)
            if (bdInstalledList.size == 1) {
                startMapApp(context, bdInstalledList[0], destLat, destLon, destName, isHigherPriority)
            } else {
                // The extra label is appended after the app labels, so it is always the last
                // choice in the dialog.
                bdInstalledList.add("取消")
                val chooseDialog =
                    ListDialog(context, "", bdInstalledList.toTypedArray())
                chooseDialog.setOnItemClickListener {
                    val index = it
                    // Picking the last entry passes the cancel label to startMapApp. No branch
                    // matches it, so nothing is launched. For example, with two apps installed,
                    // index 2 launches nothing.
                    if (index >= 0 && index < bdInstalledList.size) {
                        startMapApp(context, bdInstalledList[index], destLat, destLon, destName, isHigherPriority)
                    }
                }
                chooseDialog.show()
            }

            return true
        }
    }

    /**
     * 地图路线信息类
     */
    data class MapInfo(
        val context: Context,   // 上下文
        val slat: Double, // 起点纬度坐标
        val slon: Double, // 起点经度坐标
        val sname: String?, // 起点名称
        val dlat: Double, // 终点纬度坐标
        val dlon: Double, // 终点经度坐标
        val dname: String?, // 终点名称
        var needConvert: Boolean = false // 是否需要坐标系转换
    )
}
