/*
 * Provides the card-detail screen's toolbar. It inflates its own layout, installs the inner
 * toolbar as the hosting activity's action bar with a back arrow, and then waits for bind. bind
 * stores the card id and name, sets the title from the account type, and shows the settings icon.
 * It shows the online-service icon only when a remote config entry exists and is enabled. The
 * settings handler reads the stored id and name, and its listener is attached only in bind, so
 * bind must run before that icon does anything.
 */
package com.beltezo.sms.ui.cardaccount.headerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.ui.base.BaseActivity
import com.beltezo.sms.pro.huawei.R
import unnamed.AppRouter
import unnamed.BankNameHelper
import unnamed.OnlineServiceHelper
import unnamed.ProviderLocator
import unnamed.StringUtils
import unnamed.WebRouter
import unnamed.EventTracker

class CardDetailToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int = 0
) : Toolbar(context, attributeSet, defStyleInt) {

    private lateinit var mToolbar: Toolbar
    private lateinit var mTitleTv: TextView
    private lateinit var mSettingIv: ImageView
    private lateinit var mOnlineCustomerIv: ImageView
    /**
     * Taken from the view's context, so the toolbar works only when inflated inside a
     * BaseActivity; any other context fails the cast in initView.
     */
    private lateinit var mActivity: BaseActivity
    private var cardId = 0L
    private var cardName: String? = null

    init {
        initView(context)
    }

    /**
     * The service icon is hidden first and shown again only when the config passes, so a rebind
     * without a usable config leaves it hidden.
     */
    @SuppressLint("SetTextI18n")
    fun bind(accountType: Int, cardId: Long, cardName: String?, groupCardTitle: String) {
        this.cardId = cardId
        this.cardName = cardName

        updateTitle(accountType, cardName, groupCardTitle)
        mSettingIv.setOnClickListener { v -> onSettingClick(this, v) }
        mSettingIv.visibility = View.VISIBLE
        mOnlineCustomerIv.visibility = View.GONE
        // 在线客服
        val kaniuCardmanagementOnlineservice = ProviderLocator.getMainProvider()
            .getBmsConfig("kaniu_cardmanagement_onlineservice_new")
        if (kaniuCardmanagementOnlineservice != null && OnlineServiceHelper.isEnabled(
                kaniuCardmanagementOnlineservice
            )
        ) {
            mOnlineCustomerIv.visibility = View.VISIBLE
            mOnlineCustomerIv.setOnClickListener { view ->
                onOnlineServiceClick(
                    this,
                    kaniuCardmanagementOnlineservice,
                    view
                )
            }
        }
    }

    private fun initView(context: Context) {
        // Attaching to this view places the inflated layout inside the outer Toolbar; mToolbar is
        // the inner toolbar from that layout.
        LayoutInflater.from(context).inflate(
            R.layout.card_detail_toolbar,
            this,
            true
        )
        mToolbar = findViewById(R.id.toolbar)
        mTitleTv = findViewById(R.id.title_tv)
        mSettingIv = findViewById(R.id.action_setting)
        mOnlineCustomerIv = findViewById(R.id.action_customer)
        mActivity = getContext() as BaseActivity
        // The empty title keeps the action bar from drawing its own text beside mTitleTv.
        this.mToolbar.title = ""
        mActivity.setSupportActionBar(this.mToolbar)
        this.mToolbar.setNavigationIcon(R.drawable.left_back_icon)
        this.mToolbar.setNavigationOnClickListener { v -> onBackClick(this, v) }
    }

    fun onBackClick(build: CardDetailToolbar, view: View) {
        build.mActivity.onBackPressed()
    }

    fun onSettingClick(build: CardDetailToolbar, view: View) {
        // The tracking event is recorded only for a non-empty card name, using the bank code
        // derived from that name. The edit screen opens either way.
        if (StringUtils.isNotEmpty(build.cardName)) {
            EventTracker.event("CardDetail_setup").record(
                BankNameHelper.getBankCodeByBankName(
                    build.cardName
                )
            )
        }
        AppRouter.openSecondAccountEdit(build.context, build.cardId, build.cardName)
    }

    fun onOnlineServiceClick(build: CardDetailToolbar, config: AdOperationInfo.Config, view: View) {
        // Opens the page named by the config entry's value from the hosting activity.
        WebRouter.open(build.mActivity, config.value)
    }

    // 0：储蓄卡；1：信用卡
    private fun updateTitle(accountType: Int, cardName: String?, groupCardTitle: String) {
        // For type 0 the title is the short bank name with 储蓄卡 appended. For type 1 it is the
        // short name, then 信用卡, then the group card title, unless the name passes isFenqileApp, in
        // which case the raw name is shown. Any other type leaves the previous title in place.
        when (accountType) {
            0 -> {
                this.mTitleTv.text = BankNameHelper.getSimpleBankName(cardName)
                this.mTitleTv.append("储蓄卡")
            }
            1 -> {
                if (BankNameHelper.isFenqileApp(cardName)) {
                    this.mTitleTv.text = cardName
                } else {
                    this.mTitleTv.text =
                        "${BankNameHelper.getSimpleBankName(cardName)}信用卡$groupCardTitle"
                }
            }
        }
    }


}
