/*
 * Data management screen with three entries: data source, backup and update, and clearing all
 * data. It shows an upgrade red dot when a newer site version is known and the user has not yet
 * opened backup. It blocks the clear action while a bill import runs.
 */
package com.beltezo.sms.ui.mine

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseRefreshActivity
import com.beltezo.sms.databinding.ActivityManagerDataBinding
import com.beltezo.sms.pro.huawei.R
import unnamed.AppInfo
import unnamed.AppRouter
import unnamed.ClearDataHelper
import unnamed.EventTracker
import unnamed.ProviderLocator
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.UserPreferences
import unnamed.hide
import unnamed.show

@Route(path = "/app/dataManager")
class ManagerDataActivity : BaseRefreshActivity(), View.OnClickListener {
    private lateinit var binding: ActivityManagerDataBinding
    private lateinit var toolbar: TitleBarHelper
    private var upgradeRedPoint: View? = null

    private fun bindClickListeners() {
        binding.dataSourceLayout.setOnClickListener(this)
        binding.backupAndUpdateLayout.setOnClickListener(this)
        binding.clearAllDataLayout.setOnClickListener(this)
    }

    /**
     * Adds the close-all event to the names handled by the base refresh activity.
     */
    override fun getExtraEventNames() = arrayOf("com.beltezo.sms.closeAllActivity")

    private fun initViews() {
        toolbar = TitleBarHelper(this).apply { setTitle("管理数据") }
        upgradeRedPoint = findViewOf(R.id.mine_upgrade_redpoint_view)
        val showRedPoint = UserPreferences.isShowUpgradeRedPoint()
        val hasNewVersion = UserPreferences.getWebSiteNewVersionCode() > AppInfo.getVersionCode()
        // Both conditions are needed. For example, site version 120 against installed 118, with
        // the flag still set, shows the dot, while equal versions hide it.
        if (showRedPoint && hasNewVersion) {
            upgradeRedPoint.show()
        } else {
            upgradeRedPoint.hide()
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.mine_data_souce_rl -> {
                EventTracker.onEvent("UserCenter_DataSource")
                AppRouter.openDataSource()
            }
            R.id.mine_backup_and_update_rl -> {
                AppRouter.openBackup()
                // Hiding the dot and clearing the flag keeps it hidden on later visits too.
                upgradeRedPoint ?. visibility = View.GONE
                UserPreferences.setShowUpgradeRedPoint(false)
            }
            R.id.mine_clear_all_data_rl -> {
                EventTracker.onEvent("UserCenter_DateClear")
                // While the main provider reports an import, clearing is refused with a toast and
                // no confirmation is shown.
                if (ProviderLocator.getMainProvider().isBillImporting) {
                    ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.")
                    return
                }
                ClearDataHelper.showClearConfirm(activityContext)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManagerDataBinding.inflate(layoutInflater).also { setContentView(it.root) }
        initViews()
        bindClickListeners()
    }
}
