/*
 * Drives a card settings screen: initViews fills the header, the bank colors and the form, and
 * puts focus and two-decimal rules on the amount fields. bindActions wires throttled save and
 * delete buttons. Saving runs the subclass's buildSaveData in an Rx pipeline that shows a loading
 * dialog while it runs and hands the SaveStatus to handleSaveResult. deleteCard2 does the same
 * with deleteCardData and handleDeleteResult. Both pipelines share the single progressDialog
 * field, so dismissProgress closes whichever dialog was created last. Results go out on EventBus
 * channels, and on success the activity finishes.
 */
package unnamed

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenritra.base.model.CardIdVo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.account.adapter.CardBaseInfoRvAdapter
import unnamed.RxSchedulersKt.mainThreadTransformer
import java.text.ParseException
import java.util.concurrent.TimeUnit

/**
 * Template for a card settings screen. Subclasses supply getBankCode() and the form, reload, save and
 * delete work.
 */
@StabilityInferred(parameters = 0)
abstract class CardDetailPresenter(
    val activity: Activity,
    val viewHolder: CardRepayViewHolder,
    val cardType: Int
) {

    companion object

    /**
     * 进度对话框
     */
    var progressDialog: LoadingDialog? = null

    /**
     * 卡片基础信息列表
     */
    val cardItems = ArrayList<AccountModel>()

    /**
     * 收起输入法并重新加载数据
     */
    open fun hideInputAndReload() {
        KeyboardUtils.hideSoftInput(activity.currentFocus)
        reloadData()
    }

    /**
     * 绑定焦点事件
     */
    fun bindFocusListener(mclInput: EditText) {
        // On focus gain, a field holding exactly "0.00" is cleared and the keyboard is requested,
        // so the user types over the zero instead of after it; any other text is kept as is. On
        // focus loss only the cursor is hidden.
        mclInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    if (StringUtils.equals(
                            "0.00",
                            mclInput.text.toString()
                        )
                    ) {
                        mclInput.setText("")
                        val inputManager = AppContextHolder.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.showSoftInput(mclInput, 0)
                    }
                    // Posted so it runs after the current focus callback returns; a field holding
                    // "12.5" ends with its selection at index 4, after the last character.
                    mclInput.post {
                        mclInput.isCursorVisible = true
                        mclInput.setSelection(mclInput.text.toString().length)
                    }
                } else {
                    mclInput.isCursorVisible = false
                }
            }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * 返回键：放弃编辑
     */
    open fun onCancel() {
    }

    /**
     * 初始化视图
     */
    open fun initViews() {
        bindFocusListener(viewHolder.balanceEt)
        bindFocusListener(viewHolder.needRepayEt)
        bindFocusListener(viewHolder.creditLimitEt)
        // Only needRepayEt and creditLimitEt get the two-decimal limit; balanceEt gets the focus
        // behaviour but is not limited by this watcher.
        addTwoDecimalWatcher(viewHolder.needRepayEt)
        addTwoDecimalWatcher(viewHolder.creditLimitEt)
        // Colors, icon and name all come from getBankCode(), so it must be ready before initViews.
        setupBankColors()
        viewHolder.bankIconIv.setImageResource(
            BankIconLookup.bankIconRes(
                getBankCode()
            )
        )
        viewHolder.bankNameTv.text = getBankCode()
        viewHolder.last4NumTv.typeface = AppConfigManager.numberTypeface
        viewHolder.last4NumTv.text = getTitle()

        // setupFormData runs before the RecyclerView is configured, and the adapter is built over
        // cardItems, the list this class holds.
        setupFormData()
        viewHolder.cardBaseInfoRv.setRecycledViewPool(null)
        viewHolder.cardBaseInfoRv.layoutManager = LinearLayoutManager(activity)
        viewHolder.cardBaseInfoRv.adapter = CardBaseInfoRvAdapter(cardItems, this, activity)
    }

    /**
     * 处理删除结果
     */
    open fun handleDeleteResult(result: Pair<Boolean, CardIdVo>) {
        // result.first is the success flag; result.second is the id of the removed card, which is
        // passed on to listeners.
        if (result.first) {
            ToastUtils.show("删除成功")

            //发送删除账户的广播事件
            val bundle = Bundle()
            // Bundle.putSerializable requires CardIdVo to be Serializable; the id is broadcast
            // under key "cardAccountId" on the deleteAccount channel.
            bundle.putSerializable("cardAccountId", result.second)
            EventBus.send("com.beltezo.sms.deleteAccount", bundle)

            // Card type 21 skips the jump to the main page; every other type navigates there
            // first, and both then clear the overview cache and finish.
            if (!cardType.equals(21)) {
                BillPageDelegate.getInstance().navigateToMainPage(activity)
            }

            //清除账户概览的缓存
            CacheManager.getInstance().remove("key_list_card_account_display_vo")
            activity.finish()
        } else {
            ToastUtils.show("删除失败，请稍后重试")
        }
    }

    /**
     * 处理保存结果
     */
    open fun handleSaveResult(saveDataResult: SaveStatus) {
        // Both branches toast displayMessage; only a success also broadcasts and finishes, so a
        // failed save leaves the form open for another try.
        if (saveDataResult.isSuccess) {
            // A frequent-modify success goes out on the card-type-change channel, any other
            // success on the update-account channel, in both cases with no bundle.
            val sendChannel = if (saveDataResult.isFrequentModify) {
                "com.beltezo.sms.cardTypeChange"
            } else {
                "com.beltezo.sms.updateAccount"
            }
            ToastUtils.show(saveDataResult.displayMessage)
            EventBus.send(sendChannel)
            activity.finish()
        } else {
            ToastUtils.show(saveDataResult.displayMessage)
        }
    }

    /**
     * 添加两位小数输入限制
     */
    fun addTwoDecimalWatcher(text: EditText) {
        text.addTextChangedListener(
            DecimalLimitWatcher(
                text
            )
        )
    }

    /**
     * 小数的输入限制
     *
     * @param text
     */
    internal class DecimalLimitWatcher(private val text: EditText) : TextWatcher {

        /**
         * Length of the text as last seen or last written back; it lets the watcher skip the
         * callback caused by its own setText, and any edit that leaves the length unchanged is
         * skipped as well.
         */
        private var lastLength = 0
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Empty text is ignored and leaves lastLength as it was.
            if (s.isNotEmpty() && lastLength != s.length) {
                var input = s.toString()
                if (input.contains(".")) {
                    // Splits on a literal dot and drops trailing empty pieces: "12." gives ["12"],
                    // and "12.345" gives ["12", "345"]. Only the second piece is checked, so
                    // "1.2.345" keeps all its characters.
                    val strings = input.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Example: "12.345" becomes "12.34". lastLength is set to 5 before setText, so
                    // the nested onTextChanged for "12.34" sees an equal length and does nothing,
                    // and the cursor then moves to the end.
                    if (strings.size > 1 && strings[1].length > 2) {
                        input = (strings[1].substring(0, 2)).let {
                            "${strings[0]}.$it"
                        }
                        lastLength = input.length
                        text.setText(input)
                        text.setSelection(input.length)
                    } else {
                        lastLength = input.length
                    }
                } else {
                    lastLength = input.length
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    @SuppressLint("CheckResult")
    open fun saveCard() {
        // buildSaveData runs inside the create lambda, so an exception it throws, such as
        // ParseException, reaches the error callback and shows "保存失败". The thread it runs on is
        // set by mainThreadTransformer. The saving dialog is shown when the subscription is made,
        // and doFinally dismisses it after either success or error.
        Observable
            .create<SaveStatus> { emitter: ObservableEmitter<SaveStatus> ->
                emitter.onNext(buildSaveData())
                emitter.onComplete()
            }
            .compose(mainThreadTransformer())
            .doOnSubscribe {
                createSavingDialog()
            }
            .doFinally {
                dismissProgress()
            }
            .subscribe({ this.handleSaveResult(it) }, { ToastUtils.show("保存失败") })
    }


    fun setupBankColors() {
        // bankType is used as an index into both color arrays, so every value getBankTypeByName
        // returns must be a valid index in BANK_LEFT_COLORS and BANK_RIGHT_COLORS, or the array
        // access throws ArrayIndexOutOfBoundsException.
        val bankType = BankNameHelper.getBankTypeByName(getBankCode())
        val leftColors = activity.resources.getIntArray(R.array.BANK_LEFT_COLORS)
        val rightColors = activity.resources.getIntArray(R.array.BANK_RIGHT_COLORS)
        viewHolder.shadowLayout.setBackgroundColors(
            intArrayOf(
                leftColors[bankType],
                rightColors[bankType]
            )
        )
        // The shadow takes the left color passed with 0.6f to ColorUtils.withAlpha; refreshShadow
        // runs last, after the colors and the enable flag are set.
        viewHolder.shadowLayout.setShadowColor(
            ColorUtils.withAlpha(
                leftColors[bankType],
                0.6f
            )
        )
        viewHolder.shadowLayout.setShadowEnable(true)
        viewHolder.shadowLayout.refreshShadow()
    }

    @SuppressLint("CheckResult")
    open fun bindActions() {
        // initData runs before either button is subscribed.
        initData()
        // Clicks are throttled to the first one per 500 ms, so a double tap starts one save.
        // Before saving, the keyboard is hidden, a tracking event is sent, the local-edit flag is
        // set to 1 and reloadData is called, in that order.
        viewHolder.saveBtn.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(activity.currentFocus)
                EventTracker.event("CardDetail_setup_save")
                    .param(BankNameHelper.getBankCodeByBankName(getBankCode()))
                    .send()
                CardPrefs.setCardDetailEditByLocal(1)
                reloadData()
                saveCard()
            }

        viewHolder.deleteBtn.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                KeyboardUtils.hideSoftInput(activity.currentFocus)
                // While a bill import runs, a dialog is shown instead of calling
                // removeCardAccount; the tracking event below is sent in either case.
                if (ProviderLocator.getMainProvider().isBillImporting) {
                    DialogUtils3.showSingleButtonDialog(
                        activity,
                        "温馨提示",
                        "账单导入中，暂不能删除",
                        "好的"
                    )
                } else {
                    removeCardAccount()
                }
                EventTracker.event("CardDetail_setup_del")
                    .param(BankNameHelper.getBankCodeByBankName(getBankCode()))
                    .send()
            }
    }

    /**
     * 创建保存Dialog
     */
    fun createSavingDialog() {
        // Stores the new dialog in the shared progressDialog field, replacing any earlier
        // reference.
        progressDialog = LoadingDialog.show(
            activity,
            "正在保存,请稍候..."
        )
    }

    /**
     * 创建删除对话框
     */
    fun createDeletingDialog() {
        progressDialog = LoadingDialog.show(
            activity,
            "正在删除,请稍候..."
        )
    }

    /**
     * 取消对话框
     */
    fun dismissProgress() {
        // Does nothing when no dialog has been created; the field is not cleared after dismissal.
        progressDialog?.dismiss()
    }

    /**
     * 删除银行卡
     */
    @SuppressLint("CheckResult")
    open fun deleteCard2() {
        // Same shape as saveCard, but over deleteCardData: the deleting dialog is shown on
        // subscribe and dismissed in doFinally, and the Pair goes to handleDeleteResult. An
        // exception is logged with TLogWrapper and reported with the retry toast.
        Observable
            .create<Pair<Boolean, CardIdVo>> { emitter: ObservableEmitter<Pair<Boolean, CardIdVo>> ->
                emitter.onNext(deleteCardData())
                emitter.onComplete()
            }
            .compose(mainThreadTransformer<Pair<Boolean, CardIdVo>>())
            .doOnSubscribe { createDeletingDialog() }
            .doFinally { dismissProgress() }
            .subscribe({ this.handleDeleteResult(it) }, {
                TLogWrapper.logThrowableOnly("卡片设置页", "MyMoneySms", "BaseStrategy", it)
                ToastUtils.show("删除失败，请稍后重试")
            })
    }

    /**
     * 子类可根据实际需求覆盖显示数据
     */
    open fun getTitle(): String = ""

    /**
     * 银行代码
     */
    abstract fun getBankCode(): String

    /**
     * 子类实现，初始化数据
     */
    abstract fun reloadData()

    /**
     * 子类实现，初始化事件
     */
    abstract fun initData()

    /**
     * 设置Form的显示数据
     */
    abstract fun setupFormData()

    /**
     * 构建保存数据
     */
    @WorkerThread
    @Throws(ParseException::class)
    abstract fun buildSaveData(): SaveStatus


    /**
     * 删除银行卡
     */
    abstract fun removeCardAccount()

    /**
     * 删除银行卡
     *
     * @return Pair &lt;Boolean, CardIdVo&gt;
     */
    @WorkerThread
    abstract fun deleteCardData(): Pair<Boolean, CardIdVo>
}
