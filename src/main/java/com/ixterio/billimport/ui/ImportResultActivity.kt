/*
 * Shows the final outcome of a bill import, which arrives as a Serializable BillImportResult
 * extra. onCreate sets the content view, reads the result and creates ImportResultViewModel, then
 * calls renderResult. renderResult fills the success or failure layout, wires an optional action
 * button and observes the view model for an ad view to place in adContainer. onCreate then emits
 * bill_import_finished and logs a view event split by mailbox versus bank and by success.
 */
package com.ixterio.billimport.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixterio.billimport.R
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityImportResultBinding
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.model.ImportResultViewModel
import com.ixterio.billimport.model.ResultAdViewInfo
import com.ixterio.billimport.toolbar.ToolBar
import unnamed.AlertDialogBuilder
import unnamed.BankDataHelper
import unnamed.EventCenter
import unnamed.SkinColorHelper
import unnamed.ThemeColors2
import unnamed.UiMessageHelper

class ImportResultActivity : ImportBaseToolbarActivity() {

    /**
     * Set once in onCreate from the launch extra; every render and tracking method reads it, so
     * they must run after that.
     */
    private lateinit var importResult: BillImportResult
    private lateinit var viewModel: ImportResultViewModel
    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { BillimportActivityImportResultBinding.inflate(layoutInflater) }
    // Optional extra action on the result page: button label and click handler
    private val action by lazy { UiMessageHelper.loadAdData(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        // Requires launch through startWithResult; if the extra is missing, the cast to a non-null
        // type throws.
        importResult = intent.getSerializableExtra("extra_import_result") as BillImportResult
        // Created before renderResult because renderResult observes its LiveData.
        viewModel = ViewModelProvider(this).get(ImportResultViewModel::class.java)
        renderResult()
        EventCenter.emit("bill_import_finished")
        trackResultView()
    }

    /**
     * The right menu item closes the page the same way back does.
     */
    override fun onToolbarMenuItemClick(item: AlertDialogBuilder) {
        onBackPressed()
    }

    override fun applyToolbarColors(toolBar: ToolBar) {
        super.applyToolbarColors(toolBar)
        setTitle("导入结果")
        setToolbarTitle("完成")
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the parsed
        // color goes through SkinColorHelper before it tints the right menu.
        val accentColor = Color.parseColor(ThemeColors2.getAccentColor())
        toolBar.setRightMenuColor(SkinColorHelper.resolveColor(context, accentColor))
    }

    private fun trackResultView() {
        val importName = importResult.getImportName()
        // Mailbox is detected by a substring match on the stored name; other names take the bank
        // branch, and a null name sends an empty bank code.
        if (importName != null && importName.contains("邮箱")) {
            if (importResult.isSuccess()) {
                UiMessageHelper.buriedPoint("view", "邮箱导入成功页_浏览", "ZD_Mailimport_S")
            } else {
                UiMessageHelper.buriedPoint("view", "邮箱导入失败页_浏览", "ZD_Mailimport_F")
            }
        } else {
            val bankCode = if (importName != null) BankDataHelper.getBankCode(importName) else ""
            if (importResult.isSuccess()) {
                UiMessageHelper.buriedPoint("view", "网银导入成功页_浏览", "ebankLoginResult_S", "", bankCode)
            } else {
                UiMessageHelper.buriedPoint("view", "网银导入失败页_浏览", "ebankLoginResult_F", "", bankCode)
            }
        }
    }

    private fun renderResult() {
        if (importResult.isSuccess()) {
            binding.resultTitleTv.setText("导入成功")
            binding.resultDescTv.setText(importResult.generateCardMsg())
            binding.resultIconIv.setImageResource(R.drawable.billimport_icon_import_success)
            // action loads lazily on first use here; when it is null the button is never made
            // visible, otherwise first is the label and the click runs second through the
            // companion helper.
            action?.let {
                binding.successActionTv.setText(it.first)
                binding.successActionBtn.setOnClickListener { onPrimaryButtonClick(this) }
                binding.successActionBtn.setVisibility(View.VISIBLE)
            }
        } else {
            binding.resultTitleTv.setText("导入失败")
            val errorMsg = importResult.getErrorMessage()
            // A null or empty error message falls back to a fixed hint text.
            binding.resultDescTv.setText(if (errorMsg.isNullOrEmpty()) "暂时无法获取新的账单，换个姿势再来一次~" else importResult.getErrorMessage())
            binding.resultIconIv.setImageResource(R.drawable.billimport_icon_import_fail)
            action?.let {
                binding.failActionTv.setText(it.first)
                binding.failActionBtn.setOnClickListener { onSecondaryButtonClick(this) }
                binding.failActionBtn.setVisibility(View.VISIBLE)
            }
        }

        // Each emitted ResultAdViewInfo that has a view adds it to adContainer, after first
        // detaching it from any current parent, since Android throws when adding a View that
        // already has a parent, as a re-emitted view would. The animation starts only when one is
        // supplied.
        viewModel.getResultAdViewInfo().observe(this, object : Observer<ResultAdViewInfo> {
            override fun onChanged(value: ResultAdViewInfo) {
                if (value != null && value.getResultAdView() != null) {
                    value.getResultAdView()?.let { (it.parent as? ViewGroup)?.removeView(it) }
                    binding.adContainer.addView(value.getResultAdView())
                    if (value.getAdViewAnimation() != null) {
                        value.getResultAdView()?.startAnimation(value.getAdViewAnimation())
                    }
                }
            }
        })
    }

    companion object {
        /**
         * The key must match the one read in onCreate; the result is passed as a Serializable.
         */
        fun startWithResult(context: Context, resultBill: BillImportResult) {
            context.startActivity(
                Intent(context, ImportResultActivity::class.java)
                    .putExtra("extra_import_result", resultBill)
            )
        }

        /**
         * Both helpers run the same handler from action; the success and failure buttons differ
         * only in which helper they call.
         */
        private fun onPrimaryButtonClick(activity: ImportResultActivity) {
            activity.action?.second?.invoke()
        }

        private fun onSecondaryButtonClick(activity: ImportResultActivity) {
            activity.action?.second?.invoke()
        }
    }
}
