/*
 * Declares the router-provider contract through which web-page bridge requests reach native
 * features. These cover bank-card scanning and status checks, payment, face verification,
 * third-party account binding, data-source and bill import, and a Huawei Pay support query. Most
 * calls take the originating JsRequest and return nothing, while the scan callback and account
 * binding return Observable pairs. Scanning spans two calls: requestScanBankCard starts it, and
 * getScanBankCardBack is then given the requestCode and Intent from onActivityResult. Face and
 * import calls report through the supplied function or JsDataImportCallback.
 */
package com.fenritra.base.router.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.template.IProvider
import com.beltezo.jssdk.bridge.JsRequest
import com.ixterio.billimport.callback.JsDataImportCallback

import io.reactivex.Observable

/**
 * Extending IProvider lets the router supply an implementation; almost every parameter is
 * nullable, the exceptions being requestCode, isFirstImport and sid.
 */
interface JsSdkProvider : IProvider {
    /**
     * 请求根据webView中的参数通知Web端扫描结果
     * @param urlParams Web urlParams
     */
    fun requestCardInfo(urlParams: JsRequest?)

    /**
     * 处理扫描回调
     * @param webView Web webView
     * @param requestCode onActivityResult requestcode
     * @param data onActivityResult data
     */
    fun getScanBankCardBack(webView: WebView?, requestCode: Int, data: Intent?): Observable<Pair<Boolean, String>>?

    /**
     * 请求扫卡
     * @param extraInfo 额外信息
     */
    fun requestScanBankCard(
        urlParams: JsRequest?,
        name: String?,
        idNo: String?,
        cardNo: String?,
        bankName: String?,
        bankCode: String?,
        extraInfo: String?
    )

    /*
    *请求跳转到支付SDK进行支付
    */
    fun pay(jsRequest: JsRequest?, orderInfo: String?, payType: String?, partnerOrder: String?)

    /*
    *请求进入人脸识别
    */
    fun startFaceVerification(context: Context?, tokenUrl: String?, onResult: Function3<Int?, String?, String?, Unit?>?)
    /**
     * The result reaches the caller only through onToken, since the method returns Unit; this
     * token is separate from the tokenUrl that startFaceVerification takes.
     */
    fun startGetFaceToken(
        activity: AppCompatActivity?,
        env: String?,
        bizNo: String?,
        onToken: Function1<String?, Unit?>?
    )

    /**
     * 检测卡状态
     * @param cardNo 卡号
     * @param bankCode 银行编号
     */
    fun requestCardStatus(urlParams: JsRequest?, cardNo: String?, bankCode: String?)

    /**
     * 一卡通绑定三方账户
     * @param appName app 名称
     */
    fun bindThirdPartAccount(activity: Activity?, appName: String?): Observable<Pair<Int, String>>?

    /**
     * 请求获取数据源
     * @param reqParams 请求参数
     */
    fun requestDataSource(webView: JsRequest?, reqParams: String?)

    /**
     * 请求账单
     */
    fun requestDataSourceImportCall(
        webView: JsRequest?, context: WebView?, url: String?, cid: String?,
        sid: String?, isLogin: Boolean?
    )

    /**
     * 处理导入回调
     */
    fun requestDataSourceImportCall(webView: JsRequest?, context: WebView?, intent: Intent?)

    /**
     * 获取账单
     */
    fun requestDataResourceImport(
        activity: Activity?,
        accName: String?,
        isFirstImport: Boolean,
        cid: String?,
        sid: Int,
        callback: JsDataImportCallback?
    )

    /**
     * 获取账单
     */
    fun requestDirectMailImport(
        activity: Activity?,
        singlePagePara: String?,
        callback: JsDataImportCallback?
    )

    /**
     * 是否支持华为支付
     */
    fun isSupportHuaweiPay(urlParams: JsRequest?)
}
