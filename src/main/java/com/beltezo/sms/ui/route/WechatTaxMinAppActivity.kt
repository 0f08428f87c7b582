package com.beltezo.sms.ui.route

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseResultActivity
import unnamed.WechatHelper

/**
 * Route target that opens one fixed mini program id with no path or type through WechatHelper,
 * then finishes at once.
 */
@Route(path = "/app/personalTaxCalculator")
class WechatTaxMinAppActivity : BaseResultActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatHelper.openMiniProgram("YOUR_WECHAT_MINI_PROGRAM_ID", null, null)
        finish()
    }
}
