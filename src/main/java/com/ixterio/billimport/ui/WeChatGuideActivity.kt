/*
 * Guides the user through exporting a bill from an external chat app. The screen shows a guide
 * image and opens that app's launcher component. When the user comes back, it asks whether the
 * export worked. The launchedWeChat flag links openWeChat and onResume, so the confirm dialog
 * appears only on the first resume after a successful launch. A confirmed export or the done
 * button moves on to ImportMainActivity, and either of two named events closes the guide.
 */
package com.ixterio.billimport.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityWechatGuideBinding
import com.ixterio.billimport.ui.main.ImportMainActivity

import unnamed.AlertDialog2
import unnamed.ApiUrlConfig
import unnamed.AppDeviceInfo
import unnamed.DrawableIds
import unnamed.UiMessageHelper

/**
 * 引导用户打开微信导出账单界面
 */
class WeChatGuideActivity : ImportBaseToolbarActivity() {
    private lateinit var binding: BillimportActivityWechatGuideBinding
    private var launchedWeChat = false

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WeChatGuideActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * onResult closes the guide for either name listed here; any other event name falls through
     * the when and is ignored.
     */
    override fun getKeys(): Array<String> = arrayOf("bill_import_finished", "bill_import_login_success")
    override fun onResult(event: String, eventArgs: Bundle) {
        when (event) {
            "bill_import_finished", "bill_import_login_success" -> finish()
        }
    }

    private fun initViews() {
        setTitle("导入微信账单")
        // Only a Chinese locale swaps in the alternate guide image; other locales keep whatever
        // image the layout sets.
        val isCn: Boolean = AppDeviceInfo.isCnLocale()
        if (isCn) {
            binding.guideImage.setImageResource(DrawableIds.billimport_wechat_guide_2_cn)
        }
        binding.helpEntry.setOnClickListener({ v: View -> this.openHelpPage(v) })
        binding.openWechatButton.setOnClickListener({ v: View -> openWeChat(v) })
        binding.doneButton.setOnClickListener({ v: View -> onDoneClick(v) })
    }

    private fun openHelpPage(v: View) = UiMessageHelper.startActivityByUrl(this, ApiUrlConfig.INSTANCE.helpUrl())

    private fun openWeChat(v: View) {
        try {
            //尝试跳转微信
            val intent = Intent(Intent.ACTION_MAIN)
            // An explicit component targets that app's launcher activity, so startActivity throws
            // ActivityNotFoundException when the package or activity is absent, and the catch
            // below turns that into a toast.
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setComponent(cmp)
            startActivity(intent)
            // Set only after startActivity returns without throwing, so a failed launch never
            // brings up the confirm dialog in onResume.
            launchedWeChat = true
        } catch (ignore: ActivityNotFoundException) {
            UiMessageHelper.showToast("您还没有安装微信哦")
        }
    }

    private fun onDoneClick(v: View) = goToMain()

    private fun goToMain() = ImportMainActivity.startAll(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityWechatGuideBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (launchedWeChat) {
            //如果从微信返回，询问用户是否导出成功
            showExportConfirmDialog()
            // Cleared so the question is asked once per launch; later resumes stay quiet until
            // openWeChat succeeds again.
            launchedWeChat = false
        }
    }

    private fun showExportConfirmDialog() {
        AlertDialog2.DialogBuilder(this).setTitle("温馨提示").setMessage("是否成功导出账单？").setPositiveButton("是的",
            { dialog: DialogInterface, which: Int -> onExportConfirmed(dialog, which) }).setNegativeButton("还没", { dialog: DialogInterface, which: Int -> onExportCancelled(dialog, which) }).show()
    }
    private fun onExportConfirmed(dialog: DialogInterface, which: Int) {
        goToMain()
    }

    private fun onExportCancelled(dialog: DialogInterface, which: Int) {
        //无操作
    }

}
