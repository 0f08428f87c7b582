package com.beltezo.sms.ui.route

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.ui.base.BaseResultActivity
import unnamed.TLogWrapper
import unnamed.ToastUtils

@Route(path = "/app/alipayMiniProgram")
class AlipayMinAppRouteActivity : BaseResultActivity() {

    @JvmField
    @Autowired(name = "appId")
    var appId: String? = null

    @JvmField
    @Autowired(name = "page")
    var page: String? = null

    @JvmField
    @Autowired(name = "query")
    var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the fields are read. Without it all three stay null and the
        // parameter-error toast is shown.
        ARouter.getInstance().inject(this)
        TLogWrapper.logLazy("AlipayMinAppRouteActivity") { "Param, appId: " + appId + ", page: " + page + ", query: " + query }
        if (appId.isNullOrEmpty()) {
            ToastUtils.show("参数错误")
        } else {
            // appendQueryParameter encodes each value. page and query are added only when
            // non-empty, so empty values never appear as bare keys.
            val builder = Uri.parse("alipays://platformapi/startapp").buildUpon()
            builder.appendQueryParameter("appId", appId)
            if (!page.isNullOrEmpty()) {
                builder.appendQueryParameter("page", page)
            }
            if (!query.isNullOrEmpty()) {
                builder.appendQueryParameter("query", query)
            }
            val intent = Intent(Intent.ACTION_VIEW, builder.build())
            // If nothing resolves the intent, starting it would throw ActivityNotFoundException,
            // so a toast is shown instead.
            if (intent.resolveActivity(packageManager) == null) {
                ToastUtils.show("未安装支付宝或者不支持打开该链接")
            } else {
                startActivity(intent)
            }
        }
        // Runs on every path, so the route never leaves a blank activity on the back stack.
        finish()
    }
}
