/*
 * Drives the card detail screen for a loan account. setupFormData builds one editable form item
 * from the LoanInfo, and initData snapshots clones of the form items into initialData. reloadData
 * points currentData at the live list, so cancel and save can compare notes against the snapshot.
 * Saving copies the first item's note back into the LoanInfo, while view setup, click handlers and
 * deletion branch on the loan type and level. Deleting a type 2 loan first submits a loan order
 * and only removes the account when that succeeds.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.fenritra.base.model.CardIdVo

/**
 * 网贷卡片的basicPresenter
 */
class NetLoanStrategy(
    activity: Activity,
    viewHolder: CardRepayViewHolder,
    requestCode: Int,
    private val netLoanAccountInfo: LoanInfo
) : CardDetailPresenter(activity, viewHolder, requestCode)
{
    private val initialData:DataHolder  = DataHolder()
    private val currentData:DataHolder  = DataHolder()

    /**
     * Two holders are equal when every item's note value matches the item at the same index in the
     * other holder. Names and holders are not compared, and a holder whose items are null equals
     * any other holder.
     */
    inner class DataHolder {
        var items: ArrayList<AccountModel>? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataHolder) return false

            if (items != null) {
                var updated = false
                items!!.forEachIndexed{
                    idx,a ->
                    val otherAccount = other.items?.get(idx)
                    if (a.note?.value != otherAccount?.note?.value) {
                        updated = true
                    }
                }
                if (updated)
                    return false
            }

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

    }


    /**
     * Shows a toast when notes changed but still finishes the activity, so the edits are dropped.
     */
    override fun onCancel() {
        super.onCancel()
        if (initialData != currentData) {
            ToastUtils.show("未保存")
        }
        activity.finish()
    }

    /**
     * With no note change the activity closes without saving; otherwise the superclass save path
     * runs.
     */
    override fun saveCard() {
        if (initialData == currentData) {
            activity.finish()
        } else {
            super.saveCard()
        }
    }

    override fun reloadData() {
        // Shares the live list rather than copying it, so later edits to cardItems show up in
        // currentData while initialData keeps its clones.
        currentData.items = cardItems
    }

    override fun getBankCode(): String {
        return netLoanAccountInfo.loanName
    }


    override fun buildSaveData():SaveStatus {
        // Reads only index 0, the single item setupFormData adds; its note becomes the LoanInfo's
        // extra info before LoanManager decides whether the account changed.
        val note = cardItems[0].note
        netLoanAccountInfo.setExtraInfo(note?.value)
        val isUpdateAccount: Boolean =
            LoanManager.instance.isAccountUpdated(netLoanAccountInfo)
        return SaveStatus(isUpdateAccount)
    }

    override fun setupFormData() {
        val t: AccountModel = AccountModel()
        t.name = AccountModel.NameConfig()
        t.name?.apply {
            title = "卡片名称"
            hint = "请输入名称(可不填)"
            // The name field is seeded from getContact and the holder field from getBankCode.
            value = netLoanAccountInfo.getContact()
        }

        t.holder = AccountModel.HolderConfig()
        t.holder?.apply {
            title = "卡片姓名"
            value = netLoanAccountInfo.getBankCode()
        }

        t.note = AccountModel.NoteConfig()
        t.note?.apply {
            title = "卡片备注"
            hint = "选填，限100字以内"
            value = netLoanAccountInfo.getExtraInfo()
        }
        cardItems.add(t)
    }


    override fun initData() {
        initialData.items = ArrayList()
        for (m in cardItems) {
            // Clones each item so the snapshot keeps the original note values while the live items
            // are edited.
            initialData.items?.add(m.clone())
        }
    }

    override fun initViews() {
        super.initViews()
        ViewUtils.show(viewHolder.navToFeedbackLl)
        viewHolder.bankIconIv.setImageDrawable(BitmapDrawable(activity.resources,  BankIconLookup.loadLogoBitmap(netLoanAccountInfo.getAccountNo(), netLoanAccountInfo.getLoanType())))
        // Loan type 4 hides deletion and titles the card as bank code, then summary, then 借; its
        // detail row is hidden at level 6.
        if (netLoanAccountInfo.loanType == 4) {
            ViewUtils.hide(viewHolder.deleteBtn)
            ViewUtils.hide(viewHolder.deleteAndSaveSeparateView)
            viewHolder.bankNameTv.text = getBankCode() + netLoanAccountInfo.getSummary() + "借"
            if (netLoanAccountInfo.getLevel() == 6) {
                ViewUtils.hide(viewHolder.examineOrderLl)
            } else {
                ViewUtils.show(viewHolder.examineOrderLl)
            }
        }
        // The repay row shows for type 1, or for type 2 at level 5 or 1, which are the same cases
        // onSettleClick acts on.
        if ((netLoanAccountInfo.getLoanType() == 2 && (netLoanAccountInfo.getLevel() == 5 || netLoanAccountInfo.getLevel() == 1)) || 1 == netLoanAccountInfo.getLoanType()) //是否显示发起还款
            ViewUtils.show(viewHolder.repayOrderLl)
    }


    override fun bindActions() {
        super.bindActions()
        viewHolder.navToFeedbackLl.setOnClickListener { v: View -> onFeedbackClick(v) }
        //发起还款
        viewHolder.repayOrderLl.setOnClickListener { v: View -> onSettleClick(v) }
        viewHolder.examineOrderLl.setOnClickListener { v: View -> onDetailClick(v) }
    }

    override fun removeCardAccount() {
        // Type 2, or type 1 without a login, opens the login screen instead of the confirmation
        // dialog.
        if (netLoanAccountInfo.getLoanType() == 2 || (netLoanAccountInfo.getLoanType() == 1 && !LoginChecker.isLoggedIn())) {
            AppRouter.openUserLogin(activity)
        } else {
            val lh: AlertDialog2.DialogBuilder =
                AlertDialog2.DialogBuilder(activity).setTitle("温馨提示") as AlertDialog2.DialogBuilder
            var dialog = "确定要删除${getBankCode()}吗?"
            // Type 0 appends a note that the card must be re-imported to come back.
            if (netLoanAccountInfo.getLoanType() == 0) {
                dialog += "（删除后需要重新导入才能恢复该卡片）"
            }
            lh.setMessage(dialog)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { di: DialogInterface, i: Int ->
                    this.deleteCard2()
                    // After deleteCard2, type 1 also records the label as a deleted order id and,
                    // when a user id is present, requests the loan status on a background task.
                    if (1 == netLoanAccountInfo.getLoanType()) {
                        UserPreferences.addDeleteOrderId(netLoanAccountInfo.label)
                        val uid = UserPreferences.getCurrentUserId()
                        if (StringUtils.isNotEmpty(uid)) {
                            TaskScheduler.execute {
                                FenriTraNetLoanService.getInstance().requestLoanStatus(
                                    uid,
                                    netLoanAccountInfo.label
                                )
                            }
                        }
                    }
                }.show()
        }
    }


    override fun deleteCardData(): Pair<Boolean,CardIdVo> {
        // For type 2 the loan order is submitted first, and a failed submit returns false without
        // deleting the account. Every branch pairs its result with a CardIdVo of 0 and the label.
        return if (netLoanAccountInfo.getLoanType() == 2) {
            if (FenriTraNetLoanService.getInstance().submitLoanOrder(netLoanAccountInfo)) {
                Pair(
                    LoanManager.instance.deleteAccount(netLoanAccountInfo.label),
                    CardIdVo(0, netLoanAccountInfo.label)
                )
            } else {
                Pair(false, CardIdVo(0, netLoanAccountInfo.label))
            }
        } else Pair(
            LoanManager.instance.deleteAccount(netLoanAccountInfo.label),
            CardIdVo(0, netLoanAccountInfo.label)
        )
    }

    private fun onFeedbackClick(v: View) {
        EventTracker.logEvent("Feedback_fromAccountEdit")
        var cardNum: String? = null
        var bankName: String? = null
        // Type 4 reports summary plus 借 as the card number and logs an extra event keyed by bank
        // code; other types report the label.
        if (netLoanAccountInfo.getLoanType() == 4) {
            cardNum = netLoanAccountInfo.getSummary() + "借"
            bankName = getBankCode()
            EventTracker.newEvent("Setting_feedback")
                .label(BankNameHelper.getBankCodeByBankName(getBankCode()))
                .send()
        } else {
            cardNum = netLoanAccountInfo.label
            bankName = getBankCode()
        }

        val url: String =
            UrlConfig.getInstance().cardErrorUrl + "?cardNum=" + cardNum + "&cardBank=" + bankName
        AppRouter.openFeedbackWithUrl(activity, url)
    }

    private fun onSettleClick(v: View) {
        // Type 1 opens the delete-loan dialog; type 2 at level 5 or 1 opens the order detail and
        // logs an event; any other case does nothing.
        if (1 == netLoanAccountInfo.getLoanType()) {
            NetLoanUtil.showDeleteLoanCardDialog(
                activity,
                netLoanAccountInfo.label,
                true
            )
        } else if (netLoanAccountInfo.getLoanType() == 2 && (netLoanAccountInfo.getLevel() == 5 || netLoanAccountInfo.getLevel() == 1)) {
            NetLoanUtil.openLoanOrderDetail(
                activity,
                netLoanAccountInfo.getAccountNo(),
                netLoanAccountInfo.label
            )
            EventTracker.newEvent("CardDetail_setup_settledaccount")
                .label(getBankCode())
                .extra(netLoanAccountInfo.getLoanTypeName())
                .send()
        }
    }

    private fun onDetailClick(v: View) {
        RouterHelper.routeUrl(activity, netLoanAccountInfo.getLoanUrl())
        EventTracker.newEvent("Setting_detail")
            .label(BankNameHelper.getBankCodeByBankName(getBankCode()))
            .send()
    }


}
