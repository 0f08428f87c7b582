/*
 * Opens a WeChat customer-service chat and returns true only when the request is sent. An empty
 * corpId or url returns false at once. A missing app shows a toast and returns false. An app below
 * the required support level returns false with no message.
 */
package unnamed

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 打开微信客服用
 */
object WeChatCustomerService {

    @JvmStatic
    fun openCustomerServiceChat(context: Context, corpId: String, url: String): Boolean {
        if (corpId.isEmpty() || url.isEmpty()) {
            return false
        }
        var result = false
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, WeChatConfig.APP_ID)
        if (api.isWXAppInstalled) {
            val infoFlag = api.wxAppSupportAPI
            // Only a supporting app version reaches sendReq, whose result is the sole way result
            // becomes true.
            if (infoFlag >= 671090490) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = corpId
                req.url = url
                result = api.sendReq(req)
            }
        } else {
            ToastUtils.show("您尚未安装微信")
        }
        return result
    }

}
