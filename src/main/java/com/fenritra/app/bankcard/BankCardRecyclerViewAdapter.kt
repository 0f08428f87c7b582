/*
 * Shows a list of bank cards, each row drawn on a RepayShadowLayout tinted by bank, with the card
 * number masked or in full and one action that either copies the number or opens a screen to
 * complete it. The real numbers live in originalCardNumList at the same index as cardVoList, while
 * each BankCardVo's cardNum is overwritten with a masked form or the real number, and
 * cardNumRevealed records which. Row taps are sent as BankCardVo copies through a PublishSubject
 * read via getRootViewClicks. Each bound row stays hidden until its shadow layout reports a draw.
 */
package com.fenritra.app.bankcard

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenritra.app.repay.widget.RepayShadowLayout
import com.fenritra.base.model.BankCardVo
import com.fenritra.base.model.CreditCardInfoVo
import unnamed.ArrayResources
import unnamed.AppContextHolder
import unnamed.AppRouter
import unnamed.BankIconLookup
import unnamed.BankNameHelper
import unnamed.CardNumberFormatter
import unnamed.ClipboardUtils
import unnamed.ColorUtils
import unnamed.DimensionUtil
import unnamed.ResourceIds
import unnamed.LayoutResources
import unnamed.ProviderLocator
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.ViewUtils
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

class BankCardRecyclerViewAdapter(
    var context: Context,
    var cardVoList: List<BankCardVo>,
) :
    RecyclerView.Adapter<BankCardRecyclerViewAdapter.BankCardViewHolder>() {
    /** The list the fragment edits in place (its load hands over a mutable list). */
    val cardVos: MutableList<BankCardVo> get() = cardVoList as MutableList<BankCardVo>
    /**
     * A hot subject, so a subscriber sees only the taps made after it subscribes.
     */
    private val rootViewClick = PublishSubject.create<BankCardVo>()
    /**
     * Keyed by adapter position; the shadow layout's draw callback looks a row up here to make it
     * visible.
     */
    private val itemViews = SparseArray<View>()
    /**
     * Unmasked numbers, index i belonging to cardVoList[i]; only init and setCardNum write to it,
     * so the two lists must keep the same order and length.
     */
    val originalCardNumList: ArrayList<String> = ArrayList<String>()
    /**
     * False from the start because init masks; revealCardNums sets it, hideCardNums clears it, and
     * setCardNum reads it to choose what to store.
     */
    var cardNumRevealed: Boolean = false

    /**
     * The originals must be copied before masking, because maskCardNums overwrites cardNum on the
     * same objects and would otherwise leave no real number to restore.
     */
    init {
        for (i in cardVoList.indices) {
            originalCardNumList.add(cardVoList[i].cardNum)
        }

        maskCardNums()
    }

    fun hideCardNums() {
        maskCardNums()
        cardNumRevealed = false
        this.notifyDataSetChanged()
    }

    /**
     * Masks from originalCardNumList rather than from the current cardNum, so calling it twice
     * never masks already masked text; it does not notify, so callers refresh the list themselves.
     */
    fun maskCardNums() {
        val count = cardVoList.size
        for (i in 0..<count) {
            val cardVo = cardVoList[i]
            val cardNum = CardNumberFormatter.formatStars(originalCardNumList[i])
            cardVo.cardNum = cardNum
        }
    }

    fun onCopyCardNumClick(bankCardVo: BankCardVo, view: View?) {
        // Matches by identity, so two equal cards still resolve to the exact object that was
        // bound.
        val index = cardVoList.indexOfFirst { it === bankCardVo }
        // Copies the original number with spaces removed, for example "1234 5678" becomes
        // "12345678".
        ClipboardUtils.copyToClipboard(context, originalCardNumList[index].replace(" ",""))
        ToastUtils.show("复制成功")
    }

    /**
     * Three outcomes: a flagE card only shows a toast, a credit card opens the credit card info
     * screen, and any other card opens the second account edit screen; in both screens
     * bankCardVo.amount is passed as the account id.
     */
    fun onFillCardNumClick(bankCardVo: BankCardVo, view: View?) {
        if (bankCardVo.flagE) {
            ToastUtils.show("还款用的储蓄卡无需补全卡号")
        } else {
            if (bankCardVo.isCreditCard) {
                val cardDisplayAccountVo: CreditCardInfoVo =
                    ProviderLocator.getMainProvider().getCardDisplayAccountVoByCardAccountId(
                        bankCardVo.amount
                    )
                val bundle = Bundle()
                bundle.putSerializable("CreditCardDisplayAccountVo", cardDisplayAccountVo)
                // This is the cardNum held right now, which is masked unless revealCardNums has
                // run.
                bundle.putString("card_number", bankCardVo.cardNum)
                bundle.putString("house_holder", bankCardVo.houseHolder)
                // The same 4 is passed as the request code to openCreditCardInfo below.
                bundle.putInt("request_code", 4)

                // 跳转到信用卡信息界面
                AppRouter.openCreditCardInfo(context as Activity, bundle, 4)
            } else {
                AppRouter.openSecondAccountEdit(context, bankCardVo.amount, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankCardViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutResources.bank_card_listview_item, parent, false)
        return BankCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: BankCardViewHolder, position: Int) {
        val cardVo = cardVoList[position]

        // Holders are reused, so the row is hidden again on every bind and re-registered under its
        // new position.
        ViewUtils.hide(holder.rootLayout)
        itemViews.put(position, holder.rootLayout)

        // 根据bankName获取银行类型
        val bankType = BankNameHelper.getBankTypeByName(cardVo.bankName)

        // 根据bankName获取color
        val leftColors = context.resources.getIntArray(ArrayResources.BANK_LEFT_COLORS)
        val rightColors = context.resources.getIntArray(ArrayResources.BANK_RIGHT_COLORS)

        // The callback reveals the view stored under the Int it receives, then replaces itself
        // with an empty listener, so the reveal runs once per bind.
        holder.shadowLayout.setOnDrawListener(position) { it: Int ->
            ViewUtils.show(
                itemViews[it]
            )
            holder.shadowLayout.setOnDrawListener(0) { }
        }
        holder.shadowLayout.setBackgroundColors(
            intArrayOf(
                leftColors[bankType],
                rightColors[bankType]
            )
        )
        holder.shadowLayout.setShadowColor(ColorUtils.withAlpha(leftColors[bankType], 0.6f))
        holder.shadowLayout.setShadowEnable(true)
        holder.shadowLayout.refreshShadow()

        holder.bankIconView.setImageResource(BankIconLookup.bankIconRes(cardVo.bankName))
        holder.bankNameView.text = cardVo.bankName

        // 优先显示卡名，否则显示未打码的户主名
        var houseHolder: String = ""
        if (StringUtils.isNotEmpty(cardVo.cardName)) {
            houseHolder = cardVo.cardName
        } else if (StringUtils.equals("", "***")) {
            houseHolder = cardVo.cardName
        } else if (StringUtils.isNotEmpty(cardVo.houseHolder) && !StringUtils.equals(
                cardVo.houseHolder,
                "***"
            )
        ) {
            houseHolder = cardVo.houseHolder
        }

        holder.householderView.text = houseHolder
        // Both branches set both layouts' visibility, because a recycled holder may still show the
        // other one.
        if (StringUtils.isEmpty(houseHolder)) {
            ViewUtils.hide(holder.multiLineLayout)
            ViewUtils.show(holder.singleLineLayout)
            holder.subBankNameView.text = cardVo.bankName
        } else {
            ViewUtils.hide(holder.singleLineLayout)
            ViewUtils.show(holder.multiLineLayout)
            holder.bankNameView.text = cardVo.bankName
        }

        // A new Typeface is loaded from assets on every bind.
        val typeface =
            Typeface.createFromAsset(context.assets, "Sui-Fenritra-Bold.otf")
        holder.cardNumView.typeface = typeface
        // Numbers containing "@" are shown with their spaces removed.
        if (cardVo.cardNum.contains("@")) {
            holder.cardNumView.text = CardNumberFormatter.removeSpaces(cardVo.cardNum)
        } else {
            holder.cardNumView.text = cardVo.cardNum
        }

        // Copy is offered when the number has more than four characters without spaces and either
        // the shown text or the original lacks "*". Example: original "**** 1234" is eight
        // characters without spaces but both forms contain "*", so the row offers completing the
        // number.
        if (CardNumberFormatter.removeSpaces(cardVo.cardNum).length > 4
            && (!cardVo.cardNum.contains("*") || !originalCardNumList[position].contains("*"))
        ) {
            holder.functionView.text = "复制";
            holder.functionView.setOnClickListener { view: View? ->
                this.onCopyCardNumClick(
                    cardVo,
                    view
                )
            }
        } else {
            holder.functionView.text = "补全卡号";
            holder.functionView.setOnClickListener { v: View? ->
                onFillCardNumClick(
                    cardVo,
                    v
                )
            }
        }

        // The position is captured at bind time and later selects the original number in
        // onItemClick.
        holder.rootLayout.setOnClickListener { view: View? ->
            this.onItemClick(
                cardVo,
                position,
                view
            )
        }

        val bankDrawable = ContextCompat
            .getDrawable(context, BankIconLookup.waterIconRes(cardVo.bankName))

        holder.bankWaterView.setImageDrawable(bankDrawable)
        // Only width and height come from the old params; the margins are set explicitly,
        // converting 242dp and 39.375dp with the application context.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(holder.bankWaterView.layoutParams)
        marginLayoutParams.setMargins(
            DimensionUtil.dpToPx(
                AppContextHolder.getContext(),
                242.0
            ), DimensionUtil.dpToPx(AppContextHolder.getContext(), 39.375), 0, 0
        )
        // The margins carry over into the new FrameLayout params, which replace the view's
        // previous ones.
        val layoutParams = FrameLayout.LayoutParams(marginLayoutParams)
        holder.bankWaterView.setLayoutParams(layoutParams)
    }

    fun onItemClick(bankCardVo: BankCardVo, position: Int, view: View?) {
        // Subscribers receive the unmasked number from originalCardNumList on a copy, so the item in
        // the list keeps the number it displays.
        rootViewClick.onNext(
            BankCardVo(
                bankCardVo.bankName, bankCardVo.houseHolder, originalCardNumList[position], bankCardVo.amount,
                bankCardVo.flagE, bankCardVo.phoneNum, bankCardVo.isCreditCard, bankCardVo.cardName
            )
        )
    }

    fun getRootViewClicks(): Observable<BankCardVo> {
        // hide() keeps callers from pushing their own events into the subject.
        return rootViewClick.hide()
    }

    /**
     * Writes the originals back into the items, so the copy/complete choice in onBindViewHolder is
     * made again on the refresh.
     */
    fun revealCardNums() {
        val count = cardVoList.size
        for (i in 0..<count) {
            val cardVo = cardVoList[i]
            val cardNum = originalCardNumList[i]
            cardVo.cardNum = cardNum
        }
        cardNumRevealed = true
        this.notifyDataSetChanged()
    }

    /**
     * Stores the new real number and writes the masked or full form according to cardNumRevealed;
     * it does not notify, so the caller must refresh the row.
     */
    fun setCardNum(position: Int, cardNum: String) {
        originalCardNumList[position] = cardNum
        if (!cardNumRevealed) {
            val cardVo = cardVoList[position]
            cardVo.cardNum = CardNumberFormatter.formatStars(cardNum)
        } else {
            cardVoList[position].cardNum = cardNum
        }
    }

    override fun getItemCount(): Int {
        return cardVoList.size
    }

    /**
     * Looks each child view up once per inflated row so binding only sets values.
     */
    inner class BankCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: RelativeLayout = itemView.findViewById(ResourceIds.root_rl)
        val shadowLayout: RepayShadowLayout = itemView.findViewById(ResourceIds.shadow_fl)
        val bankNameView: TextView = itemView.findViewById(ResourceIds.bank_name_tv)
        val subBankNameView: TextView = itemView.findViewById(ResourceIds.s_bank_name_tv)
        val householderView: TextView = itemView.findViewById(ResourceIds.householder_tv)
        val cardNumView: TextView = itemView.findViewById(ResourceIds.card_num_tv)
        val functionView: TextView = itemView.findViewById(ResourceIds.function_tv)
        val bankIconView: ImageView = itemView.findViewById(ResourceIds.bank_icon_iv)
        val singleLineLayout: LinearLayout = itemView.findViewById(ResourceIds.single_line_ll)
        val multiLineLayout: LinearLayout = itemView.findViewById(ResourceIds.multi_line_ll)
        val bankWaterView: ImageView = itemView.findViewById(ResourceIds.bank_water_iv)
    }
}
