/*
 * Base progress screen that turns import callbacks into a progress bar animation and a growing
 * list of step rows. It implements the converge login, net-loan and card progress listener
 * interfaces. Card progress steps go through handleProgressStep, which picks an animation target
 * from the current progress and appends a row through addProgressItem. Subclasses set binding and
 * loginName before steps arrive, onDestroy undoes every listener registration, and a
 * "bill_import_finished" event also closes the screen.
 */
package com.ixterio.billimport.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixterio.billimport.R
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityImportProgressBinding
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import unnamed.BankDataHelper
import unnamed.CardProgressListener
import unnamed.ConvergeLoginCallback
import unnamed.ImportListenerManager
import unnamed.TLogWrapper
import unnamed.NetLoanImportListener

open class BaseProgressActivity : ImportBaseToolbarActivity(), ConvergeLoginCallback, NetLoanImportListener, CardProgressListener {
    /**
     * 已显示的条目
     */
    private val shownProgressItems: MutableSet<String> = mutableSetOf()

    lateinit var binding: BillimportActivityImportProgressBinding
    var loginName: String? = null
    private var lastProgressDesc: String = ""

    /**
     * 添加进度条目
     */
    fun addProgressItem(title: String, desc: String) {
        // For example, ("登录成功", "已完成") is stored as "登录成功已完成", and a second identical call returns
        // here.
        if (shownProgressItems.contains(title+desc)) {
            return
        }
        shownProgressItems.add(title+desc)

        val layout = binding.progressItemContainer
        if (layout.childCount > 0) {
            val lastChild = layout.getChildAt(layout.childCount - 1)

            var lastTitleTextView = lastChild.findViewById<TextView>(R.id.title_tv)
            // A row whose title matches the last row is skipped, but its key was already recorded
            // above, so that exact pair is ignored from then on.
            if (lastTitleTextView.text == title) {
                return
            }

            // 上一步骤标为已完成
            if (lastTitleTextView.text != "离开本页面不影响导入进度" && lastTitleTextView.text != "坚持导入的同学运气不差") {
                lastChild.findViewById<TextView>(R.id.desc_tv).text = "已完成"
            }
        }
        //add progress item
        val item = View.inflate(this, R.layout.billimport_import_progress_item, null)
        var currentTitleTextView = item.findViewById<TextView>(R.id.title_tv)
        val currentDescTextView = item.findViewById<TextView>(R.id.desc_tv)
        currentTitleTextView.text = title
        currentDescTextView.text = desc
        layout.addView(item)
        // The 100 ms delay lets the new row be laid out before scrolling to the bottom.
        binding.scrollView.postDelayed(
                {
                    scrollToBottom(this)
                }, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Inside apply, plain this refers to ImportListenerManager, so the activity is passed with
        // a labelled this; all three removals run whichever listeners the subclass registered.
        ImportListenerManager.apply {
            removeImportStateListener(this@BaseProgressActivity)
            removeNetLoanStateListener(this@BaseProgressActivity)
            removeCardProgressListener(this@BaseProgressActivity)
        }
    }

    override fun onNetLoanLoggedIn(loginParam: NetLoanLoginParam, baseLoginInfo: BaseLoginInfo) {
    }

    override fun onNetLoanImportFinished(isSuccess: Boolean, message: String, billImportResult: BillImportResult, loginParam: NetLoanLoginParam) {
        TLogWrapper.i("BaseProgressActivity", "onNetLoanImportFinished${isSuccess},$message")
    }

    override fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
    }

    override fun onImportResult(isSuccess: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
        TLogWrapper.i("BaseProgressActivity", "onImportFinished${isSuccess},${message}"+ "," + binding.progressView.currentProgress)
    }

    /**
     * Only this event key is handled in onResult.
     */
    override fun getKeys(): Array<String> {
        return arrayOf("bill_import_finished")
    }

    override fun onResult(event: String, eventArgs: Bundle) {
        if (event == "bill_import_finished") {
            finish()
        }
    }

    override fun onProgressUpdate(loginIdentify: String, progressStep: String) {
        TLogWrapper.d("BaseProgressActivity", progressStep+","+5)
        // Posting to the main thread keeps view changes there, whatever thread delivers the
        // callback.
        runOnUiThread {
            handleProgressStep(progressStep, this, 5)
        }
    }

    companion object {
        private fun scrollToBottom(activity: BaseProgressActivity) {
            activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }

        private fun handleProgressStep(progressStep: String, activity: BaseProgressActivity, progressIndexFromEndGiveLast: Int) {
            if ("正在登录" == progressStep) {
                activity.addProgressItem("正在登录${activity.loginName}", "已完成")
            }
            // 根据步骤设置预估时间
            if ("登录成功" == progressStep) {
                // The target depends on how far the bar already is, with longer durations for
                // higher targets; for example, at 45 the bar animates to 60 over 10000 ms.
                if (activity.binding.progressView.currentProgress < 30) {
                    activity.binding.progressView.animateProgress(30, 5000)
                } else if (activity.binding.progressView.currentProgress < 60) {
                    activity.binding.progressView.animateProgress(60, 10000)
                } else {
                    activity.binding.progressView.animateProgress(65, 15000)
                }
                activity.addProgressItem("登录成功", "已完成")
            } else if ("正在获取银行卡信息" == progressStep) {
                if (activity.binding.progressView.currentProgress < 60) {
                    activity.binding.progressView.animateProgress(60, 8000)
                } else if (activity.binding.progressView.currentProgress < 70) {
                    activity.binding.progressView.animateProgress(70, 10000)
                } else {
                    activity.binding.progressView.animateProgress(80, 15000)
                }
                // onProgressUpdate always passes 5, so from that path only the Alipay and JD
                // Baitiao checks choose the title that uses loginName.
                if (progressIndexFromEndGiveLast == 6 || BankDataHelper.isAlipay(activity.loginName) || BankDataHelper.isJdBaitiao(activity.loginName)) {
                    activity.addProgressItem("正在获取${activity.loginName}卡片信息", "待处理")
                } else {
                    activity.addProgressItem("正在获取银行卡信息", "待处理")
                }
            } else if ("正在分析账单流水" == progressStep) {
                // Below 90 the bar reaches 90 in 3000 ms; otherwise it creeps to 99 over 6000 ms,
                // which leaves 100 for the success step.
                if (activity.binding.progressView.currentProgress < 90) {
                    activity.binding.progressView.animateProgress(90, 3000)
                } else {
                    activity.binding.progressView.animateProgress(99, 6000)
                }
                activity.addProgressItem("正在分析账单流水", "待处理")
            } else if ("导入成功" == progressStep) {
                // A 50 ms animation makes the jump to 100 almost immediate.
                activity.binding.progressView.animateProgress(100, 50)
                activity.addProgressItem("导入成功", "已完成")
            }
        }
    }
}
