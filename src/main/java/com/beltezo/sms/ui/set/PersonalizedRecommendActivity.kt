/*
 * Settings screen with a single switch that mirrors PrivacyManager's personalized-recommendation
 * flag. A change is kept only while a network is available. In that case the ad config is
 * refreshed and the new flag is stored. Without a network, a toast is shown and the switch is put
 * back, leaving the stored flag unchanged.
 */
package com.beltezo.sms.ui.set

import android.os.Bundle
import com.fenritra.base.ui.base.BaseActivity
import com.feidee.widget.slideswitchbutton.SlideSwitchButton
import com.beltezo.sms.databinding.PersonalizedRecommondActivityBinding
import unnamed.AdConfigManager
import unnamed.NetworkTypeUtil
import unnamed.PrivacyManager
import unnamed.TitleBarHelper
import unnamed.ToastUtils

class PersonalizedRecommendActivity : BaseActivity() {

    private lateinit var binding: PersonalizedRecommondActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalizedRecommondActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titleBarHelper = TitleBarHelper(this)
        titleBarHelper.setTitle("个性化推荐设置")
        titleBarHelper.showTitleShadow()
        // The initial position is set before the listener is attached, so restoring the stored
        // value cannot trigger a refresh or a write.
        if (PrivacyManager.isPersonalizedRecommendEnabled()) {
            binding.slideSwitchButton.turnOn(false)
        } else {
            binding.slideSwitchButton.turnOff(false)
        }
        binding.slideSwitchButton.setOnSwitchListener(object : SlideSwitchButton.OnSwitchListener {
            override fun onSwitchOn() {
                //开启
                if (NetworkTypeUtil.isNetworkAvailable()) {
                    // The config refresh is started before the flag is written, in this order for
                    // both directions.
                    AdConfigManager.refreshConfig()
                    PrivacyManager.setPersonalizedRecommendEnabled(true)
                } else {
                    ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.")
                    // The switch is flipped back so it keeps matching the stored flag, which this
                    // branch did not change.
                    binding.slideSwitchButton.turnOff(false)
                }
            }

            override fun onSwitchOff() {
                //关闭
                if (NetworkTypeUtil.isNetworkAvailable()) {
                    AdConfigManager.refreshConfig()
                    PrivacyManager.setPersonalizedRecommendEnabled(false)
                } else {
                    ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.")
                    // Same rollback as for turning on. The switch returns to on because the stored
                    // flag is still enabled.
                    binding.slideSwitchButton.turnOn(false)
                }
            }

        })
    }

}
