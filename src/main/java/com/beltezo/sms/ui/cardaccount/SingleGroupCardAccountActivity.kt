/*
 * Shows one grouped credit card: it reads the card data and a cache flag from the launching
 * intent, has a page generator build a task and its fragments, and puts the first fragment in the
 * screen's container. It also loads the card's display account and shows an online-service button
 * in the toolbar when a remote config enables it. Without card data it shows an error toast and
 * closes.
 */
package com.beltezo.sms.ui.cardaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.ui.base.BaseActivity
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.sms.databinding.SingleGroupCardActivityBinding
import com.beltezo.sms.pro.huawei.R
import unnamed.OnlineServiceHelper
import unnamed.WebRouter
import unnamed.CardAccountService
import unnamed.GroupCardData
import unnamed.CardPageTaskFactory
import unnamed.ProviderLocator
import unnamed.TimeRange
import unnamed.ToastUtils

class SingleGroupCardAccountActivity : BaseActivity() {

    private var readCache: Boolean = false
    private var groupCardData: GroupCardData? = null
    var transInfo: TimeRange? = null
        private set
    var creditCardAccount: CreditCardDisplayAccountVo? = null
        private set

    private lateinit var binding: SingleGroupCardActivityBinding

    companion object {
        fun start(context: Context, readCache: Boolean, groupCardData: GroupCardData) {
            val intent = Intent(context, SingleGroupCardAccountActivity::class.java).apply {
                // Both extras are read back in onCreate under these keys; the card data is read
                // with getSerializableExtra.
                putExtra("readCache", readCache)
                putExtra("groupCardData", groupCardData)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SingleGroupCardActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readCache = intent.getBooleanExtra("readCache", false)
        // Null when the extra is missing or of another type, which sends onCreate to the error
        // branch.
        groupCardData = intent.getSerializableExtra("groupCardData") as? GroupCardData

        binding.toolbarBinding.toolbar.setNavigationOnClickListener{this.onNavigationClicked(it)}
        groupCardData?.let {cardData ->
            CardPageTaskFactory.getInstance().createGenerator(cardData).let { generator ->
                val cardTransTask: CardViewPageGenFragmentTaskVo = generator.buildTaskVo(readCache)
                // The time range of the generated task, readable by other code through the public
                // getter.
                transInfo = cardTransTask.mTransInfo

                val fragments: List<Fragment>? = generator.createFragments(cardTransTask)

                binding.toolbarBinding.titleText.text = "信用卡${cardData.cardName}"
                supportFragmentManager.beginTransaction().run {
                    // Only the first generated fragment is shown; the !! throws if the generator
                    // returned null, and an empty list fails at index 0.
                    replace(R.id.tabTransFragment, fragments!![0])
                    commit()
                }
            }

            // Looked up by card id and cast to the credit-card type; the result may be null.
            creditCardAccount = CardAccountService.getInstance().loadCardAccountById(true, cardData.cardId) as CreditCardDisplayAccountVo?
            ProviderLocator.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new").let {cfg ->
                if (cfg != null && OnlineServiceHelper.isEnabled(cfg)) {
                    binding.toolbarBinding.customerAction.visibility = View.VISIBLE
                    binding.toolbarBinding.customerAction.setOnClickListener{onOnlineServiceClicked(cfg, it)}
                }
            }
        } ?: run {
            // Reached only when groupCardData is null, since the let block above ends in Unit and
            // never yields null.
            ToastUtils.show("参数错误，请稍后重试")
            finish()
        }
    }

    private fun onNavigationClicked(view: View) {
        onBackPressed()
    }

    private fun onOnlineServiceClicked(cfg: AdOperationInfo.Config, view: View) {
        WebRouter.open(this, cfg.value)
    }
}
