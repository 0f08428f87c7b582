/*
 * Shows a bottom-anchored popup of help actions for a bank's login page. start packs the bank name
 * and a PopAction list into the intent. onCreate reads them back and closes at once on an empty
 * list. Otherwise it sizes the window, adds one row per available action and binds the close
 * button. Tapping a row logs a click event tagged with the bank code, opens that action's URL and
 * closes the popup.
 */
package com.ixterio.billimport.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixterio.billimport.databinding.BillimportActivityImportLoginPopwindowBinding
import com.ixterio.billimport.model.PopAction
import unnamed.BankDataHelper
import unnamed.ImageLoadHelper
import unnamed.LayoutResources
import unnamed.TLogWrapper
import unnamed.UiMessageHelper
import unnamed.ResourceIds
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

/**
 * description 导入登录页问题点击后的弹窗
 */
class ImportPopWindowActivity : AppCompatActivity() {
    private lateinit var mBankName: String
    private lateinit var mPopActions: ArrayList<PopAction>
    private lateinit var binding: BillimportActivityImportLoginPopwindowBinding

    companion object {
        private const val EXTRA_KEY_BANK_NAME = "extra_key_bank_name"
        private const val EXTRA_KEY_POP_ACTIONS = "extra_key_pop_actions"

        fun start(context: Context, bankName: String, popItems: ArrayList<PopAction>) {
            val intent = Intent(context, ImportPopWindowActivity::class.java)
            intent.putExtra(EXTRA_KEY_BANK_NAME, bankName)
            intent.putExtra(EXTRA_KEY_POP_ACTIONS, popItems)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportLoginPopwindowBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // A missing bank name becomes "", which still goes to getBankCode on click.
        mBankName = intent.getStringExtra(EXTRA_KEY_BANK_NAME) ?: ""
        // Requires the list extra: a missing one gives null, and the cast to a non-null ArrayList
        // throws.
        mPopActions = intent.getParcelableArrayListExtra<PopAction>(EXTRA_KEY_POP_ACTIONS) as ArrayList<PopAction>
        // Only an empty list closes here; a list whose actions are all unavailable still opens
        // with no rows.
        if (mPopActions.isEmpty()) {
            TLogWrapper.logInfo("ImportPopWindowActivity", "mPopActions is empty and finish itself")
            finish()
            return
        }

        setupWindow()
        addPopItems()
        bindCloseListener()
    }

    private fun setupWindow() {
        val win = window
        val wl = win.attributes
        win.setGravity(Gravity.BOTTOM)
        //一定要设置这个属性否则控件无法撑满全屏
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // The window takes the full display width in pixels, e.g. 1080 on a 1080-pixel-wide
        // screen.
        wl.width = dm.widthPixels
        win.attributes = wl
        // A touch outside the window finishes the activity, just like the close button.
        setFinishOnTouchOutside(true)
    }

    private fun bindCloseListener() {
        binding.let {
            it.closeBtn.setOnClickListener { view -> onCloseClick(this@ImportPopWindowActivity, view) }
        }
    }

    private fun onCloseClick(popWindow: ImportPopWindowActivity, view: View) {
        popWindow.finish()
    }

    @SuppressLint("CheckResult")
    private fun addPopItems() {
        for (action in mPopActions) {
            if (!action.isAvailable) {
                continue
            }
            // The container supplies layout params only; the row is attached by addView below.
            val itemView = LayoutInflater.from(this).inflate(LayoutResources.billimport_item_popwindow, binding.itemContainerLy, false)
            val titleTv = itemView.findViewById<TextView>(ResourceIds.itemTitleTv)
            val flagIv = itemView.findViewById<ImageView>(ResourceIds.itemFlagIv)
            titleTv.text = action.title
            // An empty tagIcon skips loading, leaving flagIv as the layout defines it.
            if (action.tagIcon.isNotEmpty()) {
                ImageLoadHelper.loadImage(this, action.tagIcon, flagIv)
            }

            // throttleFirst lets the first click through and drops others for two seconds, so taps
            // at 0 s and 1.5 s open the URL once.
            itemView.clicks()
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe { onPopActionClick(action, this@ImportPopWindowActivity, it) }
            binding.itemContainerLy.addView(itemView)
        }
    }

    private fun onPopActionClick(action: PopAction, popWindow: ImportPopWindowActivity, it: Any?) {
        // The event labels join a fixed prefix with the action title, and the bank code comes from
        // the stored bank name.
        UiMessageHelper.buriedPoint(
                "click", "登录遇到问题_" + action.title, "xbank_problem_" + action.title, "",
                BankDataHelper.getBankCode(popWindow.mBankName)
        )
        UiMessageHelper.startActivityByUrl(popWindow, action.url)
        // The popup closes right after launching the URL, so each action fires once per popup.
        popWindow.finish()
    }
}
