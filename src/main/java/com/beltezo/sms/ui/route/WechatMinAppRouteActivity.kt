/*
 * Route target that forwards the injected userName, path and miniProgramType values to
 * WechatHelper.openMiniProgram and then finishes immediately without showing anything.
 */
package com.beltezo.sms.ui.route

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.ui.base.BaseResultActivity
import unnamed.WechatHelper

@Route(path = "/app/wechatMiniProgram")
class WechatMinAppRouteActivity : BaseResultActivity() {
    @JvmField
    @Autowired(name = "userName")
    var userName: String? = null

    @JvmField
    @Autowired(name = "path")
    var path: String? = null

    @JvmField
    @Autowired(name = "miniProgramType")
    var miniProgramType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the call. Otherwise all three fields are still null when passed on.
        // No value is checked here.
        ARouter.getInstance().inject(this)
        WechatHelper.openMiniProgram(userName, path, miniProgramType)
        finish()
    }
}
