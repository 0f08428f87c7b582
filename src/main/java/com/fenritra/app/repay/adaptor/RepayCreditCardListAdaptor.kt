/*
 * Renders the repayment screen's card list, which mixes three row kinds chosen by each entry's
 * itemType: 1 is an add-card row, 2 is an ad row, and anything else is a card row. Only type-0
 * rows are bound per position; add and ad rows set their click handlers once in their holders'
 * init. A card row fills in the bank icon, name, holder and number, gradient colors indexed by
 * bank type, a status block and a due-date line. Each card row starts hidden and stores its root
 * view in rootViews by position, and the shadow layout's draw callback later shows the view stored
 * under the position it reports. updateCards only swaps the list, so callers must notify the
 * adapter afterward.
 */
package com.fenritra.app.repay.adaptor

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenritra.app.repay.R
import com.fenritra.app.repay.widget.RepayShadowLayout
import com.fenritra.base.model.CreditCardInfoVo

import unnamed.AppRouter
import unnamed.BankIconLookup
import unnamed.BankNameHelper
import unnamed.BillImportFacade
import unnamed.CollectionUtils2
import unnamed.ColorUtils
import unnamed.DateUtils
import unnamed.DrawableUtils
import unnamed.LoadingDialogManager
import unnamed.ProviderLocator
import unnamed.RouterHelper
import unnamed.StringUtils
import unnamed.EventTracker
import unnamed.UrlConfig
import unnamed.ViewUtils

class RepayCreditCardListAdaptor(
    private val activity: Activity,
    creditCardInfoVos: List<CreditCardInfoVo?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type allows null entries, but getItemViewType and bindCard dereference entries with !!,
     * so every entry must be non-null.
     */
    private var cards: List<CreditCardInfoVo?> = creditCardInfoVos
    /**
     * Loaded from assets once per adapter; only the status text of cards where isBankDisabled
     * holds uses it.
     */
    private val boldTypeface: Typeface = Typeface.createFromAsset(activity.assets, "Sui-Fenritra-Bold.otf")
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Maps an adapter position to its card row's root layout. bindCard fills it, the shadow draw
     * callback reads it, and rebinding a position overwrites its entry.
     */
    private val rootViews = SparseArray<View>()

    fun updateCards(creditCardInfoVos: List<CreditCardInfoVo?>) {
        cards = creditCardInfoVos
    }

    override fun getItemCount(): Int {
        return if (CollectionUtils2.isCollectionNotEmpty(cards)) {
            cards.size
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (CollectionUtils2.isCollectionNotEmpty(cards)) {
            cards[position]!!.itemType
        } else {
            // Reached only when the list is empty, where getItemCount is 0, so no row asks for
            // this type.
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> AddCardViewHolder(
                inflater.inflate(R.layout.add_card_item, parent, false)
            )
            2 -> AdViewHolder(
                inflater.inflate(R.layout.ad_item, parent, false)
            )
            else -> CardViewHolder(
                inflater.inflate(R.layout.repay_credit_card_listview_item, parent, false)
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only card rows need per-position data; add and ad rows are fully set up in their
        // holders' init.
        if (viewHolder.itemViewType == 0) {
            (viewHolder as CardViewHolder).bindCard(position, cards[position])
        }
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootLayout: RelativeLayout = itemView.findViewById(R.id.root_rl)
        private val shadowLayout: RepayShadowLayout = itemView.findViewById(R.id.shadow_fl)
        private val bankIcon: ImageView = itemView.findViewById(R.id.bank_icon_iv)
        private val bankName = itemView.findViewById<TextView>(R.id.bank_name_tv)
        private val bankNumberHolder = itemView.findViewById<TextView>(R.id.bank_number_holder_tv)
        private val statusText = itemView.findViewById<TextView>(R.id.status_tv)
        private val statusSubText = itemView.findViewById<TextView>(R.id.status_sub_tv)
        private val lastRepayDayText = itemView.findViewById<TextView>(R.id.last_repay_day_tv)

        fun bindCard(position: Int, cardVo: CreditCardInfoVo?) {
            // Kept hidden until a shadow draw callback shows the view stored for this position.
            ViewUtils.hide(rootLayout)
            rootViews.put(position, rootLayout)
            rootLayout.setOnClickListener {
                EventTracker.track("Mywallet_CreditRepay_card")
                // cardVo is captured at bind time, so the tap opens the card this row currently
                // shows.
                AppRouter.openCardDetail(activity, cardVo!!.cardId, "mywallet_old")
            }

            val bankName = cardVo!!.bankName
            // bankType indexes both color arrays, so it must fall within their bounds.
            val bankType = BankNameHelper.getBankTypeByName(bankName)
            val bankLeftColors = activity.resources.getIntArray(R.array.BANK_LEFT_COLORS)
            val bankRightColors = activity.resources.getIntArray(R.array.BANK_RIGHT_COLORS)
            val realNeedPayment = cardVo.realNeedPayment
            val monthNeedPayment = realNeedPayment.replace(",", "")

            bankIcon.setImageDrawable(
                ContextCompat.getDrawable(activity, BankIconLookup.bankIconRes(bankName))
            )
            this.bankName.text = bankName
            bankNumberHolder.text = cardVo.holderName + " " + cardVo.cardNum

            // Reveal the stored root view for the reported position, then clear the listener
            shadowLayout.setOnDrawListener(position) { firstVisiblePosition ->
                val view = rootViews.get(firstVisiblePosition)
                ViewUtils.show(view)
                shadowLayout.setOnDrawListener(0) { }
            }
            shadowLayout.setBackgroundColors(
                intArrayOf(bankLeftColors[bankType], bankRightColors[bankType])
            )
            shadowLayout.setShadowColor(
                ColorUtils.withAlpha(bankLeftColors[bankType], 0.6f)
            )
            shadowLayout.setShadowEnable(true)
            shadowLayout.refreshShadow()

            // Cleared first so recycled rows drop the old status; the texts are filled only when
            // isBankDisabled holds.
            statusText.text = ""
            statusSubText.text = ""
            if (BillImportFacade.isBankDisabled(bankName)) {
                // A positive payable amount wins; otherwise billDayState 1 shows the bill-day
                // countdown and date; any other state shows "--".
                if (StringUtils.isNumeric(monthNeedPayment) && monthNeedPayment.toDouble() > 0.0) {
                    statusText.text = monthNeedPayment
                    statusSubText.text = "本期应还"
                } else if (cardVo.billDayState == 1) {
                    if (cardVo.isTodayBillDay) {
                        statusText.text = "今天出账"
                    } else {
                        val differentDay = cardVo.daysBeforeBillDay
                        // Zero or negative days leave the main text empty, while the sub text
                        // still shows the bill date.
                        if (differentDay > 0) {
                            statusText.text = String.format("%1d\u5929\u540e\u51fa\u8d26", differentDay)
                        }
                    }
                    statusSubText.text = DateUtils.format(
                        cardVo.billDayTime, "MM月dd日"
                    )
                } else {
                    statusText.text = "--"
                    statusSubText.text = "本期应还"
                }
                statusText.typeface = boldTypeface
            }

            val lastRepayDayLong = ProviderLocator.getMainProvider().getRepayDayTime(cardVo)
            lastRepayDayText.text = ""
            if (System.currentTimeMillis() < lastRepayDayLong
                && StringUtils.isNumeric(monthNeedPayment)
                && monthNeedPayment.toDouble() > 0.0
            ) {
                lastRepayDayText.text = String.format(
                    "到期还款日：%s",
                    DateUtils.format(
                        lastRepayDayLong, "MM月dd日"
                    )
                )
            }
        }
    }

    /**
     * Builds the add-card row; the icon tint and click handler are set once, because
     * onBindViewHolder skips this type.
     */
    inner class AddCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val addIcon: ImageView = itemView.findViewById(R.id.add_iv)

        init {
            addIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(
                    activity, R.drawable.add_icon, Color.parseColor("#A3000000")
                )
            )
            // A tap hands the activity and fixed arguments to checkAuthAndRequest on the shared
            // loading-dialog manager.
            itemView.setOnClickListener {
                LoadingDialogManager.requireInstance().checkAuthAndRequest(
                    activity, 6, 0
                )
            }
        }
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Tapping the ad row opens the configured web root URL; there is no per-position
                // data.
                RouterHelper.routeUrl(
                    activity, UrlConfig.getInstance().webRootUrl
                )
            }
        }
    }
}
