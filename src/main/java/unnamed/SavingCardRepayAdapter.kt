/*
 * Backs a list of savings cards for a credit card repayment, plus an add-card row, with the row
 * layout chosen by each item's layout type. Each card row is filled by the card's state:
 * abandoned, over the limit for repayMoneyStr, or usable with a balance hint taken from
 * accountList. A click on a usable row moves the tick icon and the choosing flag from
 * selectedPosition to the clicked row, then calls the choose listener. The setters only store
 * values, so callers must refresh the list view themselves.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import com.fenritra.base.model.RepaySavingCardVo

/**
 * 选择储蓄卡listview适配器
 */
class SavingCardRepayAdapter : BaseAdapter {
    private val context: Context
    private var cardVos: List<RepaySavingCardVo>
    /**
     * Tick icon of the most recently inflated row for each position; switchSelection looks up the
     * old and new icons here.
     */
    private val choosedIconViews = SparseArray<ImageView>()
    private val inflater: LayoutInflater

    /**
     * 当前选中项的位置
     */
    private var selectedPosition: Int = 0

    /**
     * 已填写的账户信息
     */
    var accountList: List<AccountBalanceVo>? = null

    /**
     * 信用卡还款金额
     */
    private var repayMoneyStr: String = ""

    /**
     * 选择项目监听
     */
    private var chooseItemListener: () -> Unit = {}

    /**
     * 点击添加储蓄卡列表监听
     */
    private var clickAddListener: () -> Unit = {}

    constructor(mContext: Context, mCardVos: List<RepaySavingCardVo>) {
        this.context = mContext
        this.inflater = LayoutInflater.from(mContext)
        this.cardVos = mCardVos
    }

    override fun getCount(): Int = cardVos.size

    override fun getItem(position: Int): RepaySavingCardVo = cardVos[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        return cardVos[position].getLayoutType()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        // convertView is never reused: each call inflates a new row with a new holder, so any view
        // not explicitly shown below keeps its layout default.
        val viewHolder = ViewHolder()
        if (getItemViewType(position) == TYPE_CARDS) {
            if (cardVos.isNotEmpty()) {
                val selectedVo = cardVos[position]
                convertView = inflater.inflate(LayoutResources.saving_card_repayment_listview_item, null)
                bindViews(viewHolder, convertView!!)
                bindCardContent(viewHolder, getItem(position), position)
                choosedIconViews.put(position, viewHolder.choosedIcon)
                viewHolder.itemLayout?.setOnClickListener {
                    // Clicks are ignored for abandoned cards and for cards where
                    // RepayHelper.isRepayAmountWithinLimit returns true, which are the same cards
                    // drawn with limit text in bindCardContent.
                    if (!selectedVo.isAbandoned() && !RepayHelper.isRepayAmountWithinLimit(selectedVo, repayMoneyStr)) {
                        if (selectedPosition != position) {
                            switchSelection(choosedIconViews[selectedPosition],
                                    choosedIconViews[position], cardVos[selectedPosition], selectedVo)
                            selectedPosition = position
                        }
                        // Called on every accepted click, including a click on the row that is
                        // already selected.
                        chooseItemListener.invoke()
                    }
                }
            }
        } else if (getItemViewType(position) == TYPE_ADD_CARD) {
            convertView = inflater.inflate(LayoutResources.saving_card_repayment_add_card_layout, null)
            convertView?.setOnClickListener { clickAddListener.invoke() }
        } else {
            // Any layout type other than the two companion constants is rejected.
            throw IllegalStateException("不支持的item类型:" + getItemViewType(position))
        }
        return convertView
    }

    private fun bindCardContent(viewHolder: ViewHolder, vo: RepaySavingCardVo?, position: Int) {
        vo?.let {
            viewHolder.cardName?.text = it.getBankName() + " (*" + it.getLastFourDigitalCardNum() + ")"
            // Exactly one of three states is drawn, checked in order: abandoned, then the limit
            // check, then the balance view.
            if (it.isAbandoned()) {
                // 已废弃不可用
                ViewUtils.show(viewHolder.abandonTv)
                // Without a maintenance message, the abandon label keeps whatever text the layout
                // gives it.
                if (StringUtils.isNotEmpty(it.getMaintainMsg())) {
                    viewHolder.abandonTv?.text = it.getMaintainMsg()
                }
                viewHolder.cardName?.setTextColor(context.resources.getColor(ColorResIds.remark_level_gray))
                viewHolder.bankIcon?.setImageDrawable(getTintedDrawable(BankIconLookup.bankIconRes(it.getBankName()
                        ), ColorResIds.true_half_transparent_white))
            } else if (RepayHelper.isRepayAmountWithinLimit(it, repayMoneyStr)) {
                // 超限，显示超限限制
                ViewUtils.hide(viewHolder.abandonTv)
                ViewUtils.show(viewHolder.amountTv)
                viewHolder.amountTv?.text = buildLimitText(it)
                viewHolder.cardName?.setTextColor(ContextCompat.getColor(context, ColorResIds.remark_level_gray))
                viewHolder.bankIcon?.setImageDrawable(getTintedDrawable(BankIconLookup.bankIconRes(it.getBankName()
                        ), ColorResIds.true_half_transparent_white))
            } else {
                // 显示账户余额
                ViewUtils.hide(viewHolder.abandonTv)
                val repayTips = buildAmountTips(it.getBankName(), it.getLastFourDigitalCardNum(), accountList)
                // amountTv is shown only when a matching, non-zero balance was found.
                if (StringUtils.isNotEmpty(repayTips)) {
                    ViewUtils.show(viewHolder.amountTv)
                    viewHolder.amountTv?.text = repayTips
                }
                viewHolder.cardName?.setTextColor(context.resources.getColor(ColorResIds.one_level_gray))
                viewHolder.bankIcon?.setImageDrawable(ContextCompat.getDrawable(context, BankIconLookup.bankIconRes(it.getBankName())))
            }
            if (it.isChoosing()) {
                ViewUtils.show(viewHolder.choosedIcon)
                // selectedPosition follows the last bound row whose card is flagged as choosing,
                // so click handlers compare against that row.
                selectedPosition = position
            }
        }
    }

    private fun bindViews(viewHolder: ViewHolder, convertView: View) {
        viewHolder.bankIcon = convertView.findViewById(ResourceIds.bank_icon_iv)
        viewHolder.cardName = convertView.findViewById(ResourceIds.card_name_tv)
        viewHolder.abandonTv = convertView.findViewById(ResourceIds.abandon_tv)
        viewHolder.amountTv = convertView.findViewById(ResourceIds.amount_tv)
        viewHolder.choosedIcon = convertView.findViewById(ResourceIds.choosed_iv)
        viewHolder.itemLayout = convertView.findViewById(ResourceIds.list_item_rl)
    }

    /**
     * selectVo is the card losing the selection and currentVo is the clicked card.
     */
    private fun switchSelection(currentIcon: ImageView?, itemIcon: ImageView?,
                                selectVo: RepaySavingCardVo, currentVo: RepaySavingCardVo) {
        ViewUtils.makeInvisible(currentIcon)
        ViewUtils.show(itemIcon)
        selectVo.setChoosing(false)
        currentVo.setChoosing(true)
    }

    /**
     * 构建限额文字
     */
    private fun buildLimitText(vo: RepaySavingCardVo): String {
        val builder = StringBuilder()
        var hasOrderLimit = false
        if (StringUtils.isNotEmpty(vo.getOrderLimit())) {
            builder.append("单笔限额")
            builder.append(MoneyFormatUtil.formatTwoDecimals(vo.getOrderLimit().toDouble()))
            hasOrderLimit = true
        }

        if (StringUtils.isNotEmpty(vo.getDayLimit())) {
            if (hasOrderLimit) {
                builder.append(", ")
            }
            builder.append("单日限额")
            builder.append(MoneyFormatUtil.formatTwoDecimals(vo.getDayLimit().toDouble()))
        }
        return builder.toString()
    }

    /**
     * 获取着色后的图标
     */
    private fun getTintedDrawable(@DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable {
        // Throws IllegalArgumentException if the resource gives no drawable.
        val drawable = requireNotNull(ContextCompat.getDrawable(context, drawableId))
        val color = ContextCompat.getColor(context, colorId)
        // mutate keeps the filter off other drawables loaded from the same resource. LIGHTEN keeps
        // the lighter of icon and colour in each channel, which fades the icon.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.LIGHTEN)
        return drawable
    }

    /**
     * 封装View到ViewHolder
     */
    private inner class ViewHolder {
        var bankIcon: ImageView? = null
        var cardName: TextView? = null
        var abandonTv: TextView? = null
        var amountTv: TextView? = null
        var choosedIcon: ImageView? = null
        var itemLayout: RelativeLayout? = null
    }

    /**
     * 构建账户余额提示语
     */
    private fun buildAmountTips(bankName: String, cardNum: String, accountList: List<AccountBalanceVo>?): String {
        val builder = StringBuilder()
        // A card matches only on both bank name and last four digits, and balances written exactly
        // as "0.00" are skipped. Several matches are appended one after another with no separator.
        accountList?.forEach {
            if (StringUtils.equals(it.getBankName(), bankName) && StringUtils.equals(it.getLastFourCardNum(), cardNum)
                    && !StringUtils.equals(it.getBalance(), "0.00")) {
                builder.append("账户余额").append(it.getBalance())
                // 更新时间
                val updateTime: Long = it.getUpdateTime()
                // A non-positive update time leaves out the age suffix.
                if (updateTime > 0L) builder.append(", ").append(formatUpdateTime(updateTime))
            }
        }
        return builder.toString()
    }

    /**
     * 格式化更新时间显示
     */
    private fun formatUpdateTime(updateTime: Long): String {
        val diff = System.currentTimeMillis() - updateTime
        val result: String
        // Buckets the age: up to 5 minutes, then minutes up to an hour, hours up to a day, days up
        // to 30 days, then 30-day months. For example, 20 minutes (1,200,000 ms) gives 20分前更新, and
        // 90 minutes gives 1小时前更新. A future time gives a negative diff and lands in the first
        // bucket. The 30-day bound is computed in Long because 2,592,000,000 ms is past the Int
        // range.
        if (diff <= 1000 * 60 * 5) {
            result = "刚刚更新"
        } else if (diff <= 1000 * 60 * 60) {
            val minutes = diff / (60) / 1000
            result = minutes.toString() + "分前更新"
        } else if (diff <= 1000 * 60 * 60 * 24) {
            val hours = diff / (60 * 60) / 1000
            result = hours.toString() + "小时前更新"
        } else if (diff <= 1000.toLong() * 60 * 60 * 24 * 30) {
            val days = diff / (60 * 60) / 24 / 1000
            result = days.toString() + "天前更新"
        } else {
            val days = diff / (60 * 60) / 24 / 30 / 1000
            result = days.toString() + "月前更新"
        }
        return result
    }

    /**
     * Compared with each card's getLayoutType result to pick the row layout.
     */
    companion object {
        /**
         * item 类型为储蓄卡
         */
        private val TYPE_CARDS = 0

        /**
         * item 类型为添加储蓄卡
         */
        private val TYPE_ADD_CARD = 1
    }

    /**
     * Replaces the list without notifying the adapter or resetting selectedPosition and the stored
     * icons.
     */
    fun setCardVos(mCardVos: List<RepaySavingCardVo>) {
        cardVos = mCardVos
    }

    fun setChooseItemListener(@NonNull chooseItemListener: () -> Unit) {
        this.chooseItemListener = chooseItemListener
    }

    fun setClickAddListener(@NonNull clickAddListener: () -> Unit) {
        this.clickAddListener = clickAddListener
    }

    /**
     * Changes which cards count as over the limit on the next bind; the adapter is not notified
     * here.
     */
    fun setRepayMoneyStr(repayMoneyStr: String) {
        this.repayMoneyStr = repayMoneyStr
    }
}
