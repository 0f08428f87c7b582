/*
 * Shows a list of daily-card bill entries in a dialog-styled activity and lets the user pick one.
 * After a confirmation dialog, it starts a fetch for the chosen entry. The data arrives through
 * the intent extras that start puts in. onCreate checks those extras, binds the adapter and wires
 * the close and confirm buttons. Confirming sends EventBus events before the fetch and from its
 * callbacks. The activity closes right after the fetch starts, without waiting for its result.
 */
package com.beltezo.sms.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenritra.base.ui.base.BaseActivity
import com.fenritra.convergebill.vo.PopupDailyCardData
import com.beltezo.sms.databinding.ActivityDailyCardMatchBinding
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.cardaccount.dailycard.DailyCardNodeAdapter
import unnamed.AlertDialog2
import unnamed.DialogUtils2
import unnamed.EventBus
import unnamed.FetchService
import unnamed.ToastUtils

class DailyCardMatchDialogActivity : BaseActivity() {
    private lateinit var binding: ActivityDailyCardMatchBinding
    private var dailyCardDataList: ArrayList<PopupDailyCardData>? = null
    /**
     * Holds -1 when the extra is missing, and that value is passed to the fetch unchanged.
     */
    private var serverGroupId: Long = -1

    fun setupDialogWindow() {
        val window = DialogUtils2.setupDialogWindow(this)
        setFinishOnTouchOutside(false)
        window.setWindowAnimations(R.style.dialogWindowAnimInOut)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarDisabled = true
        super.onCreate(savedInstanceState)
        binding = ActivityDailyCardMatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dailyCardDataList = intent.getParcelableArrayListExtra("dailyCardDataList")
        serverGroupId = intent.getLongExtra("serverGroupId", -1)
        // A null or empty list closes the activity before the adapter, window setup and listeners
        // are created.
        if(dailyCardDataList.isNullOrEmpty()) {
            ToastUtils.show("参数错误，请重试")
            finishWithAnimation()
            return
        }
        val adapter = DailyCardNodeAdapter(activityContext)
        binding.dailyCardBillRv.layoutManager = LinearLayoutManager(activityContext)
        binding.dailyCardBillRv.adapter = adapter
        // The non-null assertion holds because the check above returned on null.
        adapter.setList(dailyCardDataList!!)
        setupDialogWindow()
        binding.dailyCardBillCloseIv.setOnClickListener {
            onCancelClicked(it)
        }
        binding.dailyCardBillCheckBtn.setOnClickListener {
            onConfirmClicked(it, adapter)
        }
    }

    private fun onConfirmClicked(view: View, adapter: DailyCardNodeAdapter)  {
        val data = adapter.getSelectedData()
        // A null selection stops here with a toast, so the confirmation dialog never opens.
        if (data == null) { // 未选中不允许点开
            ToastUtils.show("未选中任何日账单数据")
            return
        }
        val builder = (AlertDialog2.DialogBuilder(activityContext)
            .setTitle("温馨提示")
            .setDialogStyle() as AlertDialog2.DialogBuilder)
            .setMessage("是否确定本账单对应的卡片尾号为(${data.combineCardNumTitle})？")
            .setNegativeButton("重新修改",null)
            .setPositiveButton("确认无误") { _, _ ->
                EventBus.send("com.beltezo.sms.dailyCardStartMatch")
                // Reads the selection again when the button is pressed and asserts that its
                // sessionId is non-null. It passes both the activity's serverGroupId and the
                // entry's own serverGroupId.
                FetchService.instanceBang.fetchDailyCards(
                    adapter.getSelectedData()!!.sessionId!!,
                    serverGroupId,
                    adapter.getSelectedData()!!.serverGroupId,
                    {
                        EventBus.send("com.beltezo.sms.updateAccount")
                    },{
                        // 失败
                        EventBus.send("com.beltezo.sms.dailyCardMatchFail")
                    }
                )
                // Runs just after the fetch is started, so its outcome reaches other screens only
                // through the success or failure events.
                finishWithAnimation()
            }

        builder.show()
    }

    private fun onCancelClicked(view: View) {
        finishWithAnimation()
    }


    /**
     * overridePendingTransition comes after finish so that the exit slides out with bottom_out_200
     * and has no enter animation.
     */
    fun finishWithAnimation() {
        finish()
        overridePendingTransition(0, R.anim.bottom_out_200)
    }

    companion object {
        private val TAG: String = DailyCardMatchDialogActivity::class.java.simpleName
        /**
         * The extra keys set here must match the ones onCreate reads.
         */
        fun start(context: Activity, serverGroupId: Long, dataList: ArrayList<PopupDailyCardData>) {
            val intent = Intent(context, DailyCardMatchDialogActivity::class.java)
            intent.putParcelableArrayListExtra("dailyCardDataList", dataList)
            intent.putExtra("serverGroupId", serverGroupId)
            context.startActivity(intent)
        }
    }
}
