/*
 * Counts a message locally by report type. Then, only when the network is available and both
 * strings are non-empty, it posts product and device details through ApiClient2. getInstance
 * lazily creates a single shared instance, and reportUrl is built from ApiUrls.baseUrl when that
 * instance is created.
 */
package unnamed;

import android.os.Build;

import com.fenritra.encrypt.DefaultCrypt;

import java.util.HashMap;

/**
 *     消息上报类
 *         1、定义消息上报类,提供消息上报的接口方法。
 *         2、获取设备相关信息。
 *         3、消息上报的数据包括当前的系统名、版本号等。
 */
public class MessageReporter {

    public static MessageReporter instance;
    //上报地址
    public String reportUrl = ApiUrls.baseUrl + "message/add";

    public static synchronized MessageReporter getInstance(){
        if(instance == null){
            instance = new MessageReporter();
        }
        return instance;
    }

    /**
     * 上报消息。
     * @param cardCount  计数用的数量
     * @param messageType  消息类型
     * @param reportType  上报类型
     * @return 服务端返回内容，未上报时为空字符串
     * @throws FodderException 请求失败时
     */
    public String reportMessage(int cardCount, String messageType, String reportType) throws FodderException {
        //按上报类型计数。
        if (reportType.equals("1")) {
            // Type "1" records both the count and the message type, "2" and "3" record the count
            // only, and any other value records nothing. reportType must be non-null, because
            // equals is called on it before the empty check.
            ReportCounter.recordTyped(cardCount, messageType);
        } else if (reportType.equals("2")) {
            ReportCounter.recordCode(cardCount);
        } else if(reportType.equals("3")) {
            ReportCounter.recordCode(cardCount);
        }

        //网络可用且参数不为空时才上报。
        if(NetworkTypeUtil.isNetworkAvailable() && !StringUtils.isEmpty(messageType)
                && !StringUtils.isEmpty(reportType)) {
            // Counting above happens even when this upload is skipped, so recorded counts can
            // exceed sent reports.
            HashMap<String, String> params = new HashMap<>();
            //设置消息类型
            params.put("MessageType", messageType);
            //设置产品名
            params.put("ProductName", TimeUtil.getProductName());
            //设置版本号
            params.put("ProductVersion", AppInfo.getVersionName());
            //设置操作系统
            params.put("SystemName", "android");
            //设置Partner
            params.put("Partner", UserPreferences.getPartnerCode());
            //设置Udid
            params.put("UDID", DefaultCrypt.encrypt(FastAppData.Companion.getUdid()));
            //设置上报类型
            params.put("ReportType", reportType);
            //设置操作系统版本号
            params.put("SystemVersion", Build.VERSION.RELEASE);

            return ApiClient2.getInstance().post(reportUrl, params);
        }
        return "";
    }

}
