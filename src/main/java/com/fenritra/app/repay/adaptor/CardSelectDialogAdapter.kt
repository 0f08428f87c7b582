/*
 * Binds a list of credit cards into rows for a card-picking dialog and puts a check icon on the
 * row whose card number matches the chosen card. Cards whose number passes
 * RepayHelper.isValidCardNum take taps on the content area and pass the card to the card-click
 * callback. Cards that fail show a number-completion area instead, and taps there go to the
 * disabled-click callback. The callbacks are read when a tap arrives, so they can be set before or
 * after rows are bound. Taps are throttled, and stream errors are logged.
 */
package com.fenritra.app.repay.adaptor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenritra.app.repay.R
import com.fenritra.base.model.CreditCardInfoVo

import java.util.concurrent.TimeUnit

import unnamed.BankIconLookup
import unnamed.RepayHelper
import unnamed.TLogWrapper
import com.jakewharton.rxbinding3.view.clicks

class CardSelectDialogAdapter(
    private val mContext: Context,
    private val mCardVos: List<CreditCardInfoVo>,
    private val mChooseCardVo: CreditCardInfoVo?
) : RecyclerView.Adapter<CardSelectDialogAdapter.ViewHolder>() {

    /**
     * Both callbacks stay null until set; the safe-call invoke makes a tap with no callback a
     * no-op.
     */
    private var cardClickListener: ((CreditCardInfoVo) -> Unit)? = null
    private var disabledClickListener: ((CreditCardInfoVo) -> Unit)? = null

    fun setCardClickListener(listener: ((CreditCardInfoVo) -> Unit)?) {
        this.cardClickListener = listener
    }

    fun setDisabledClickListener(listener: ((CreditCardInfoVo) -> Unit)?) {
        this.disabledClickListener = listener
    }

    /**
     * Looks up each row's views once per holder, so binding only writes to them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bankIcon: ImageView = itemView.findViewById(R.id.bankIconIv)
        val cardName: TextView = itemView.findViewById(R.id.cardNameTv)
        val chooseIcon: ImageView = itemView.findViewById(R.id.chooseIv)
        val contentLayout: View = itemView.findViewById(R.id.cardSelectContentCL)
        val completeCardNumLayout: View = itemView.findViewById(R.id.completeCardNumLy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.card_select_listview_item, parent, false)
        )
    }

    override fun getItemCount(): Int = mCardVos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vo = mCardVos[position]
        holder.bankIcon.setImageDrawable(
            ContextCompat.getDrawable(mContext, BankIconLookup.bankIconRes(vo.bankName))
        )
        // For example, bank "X" with cardNum "1234" shows "X (*1234)".
        holder.cardName.text = vo.bankName + " (*" + vo.cardNum + ")"
        // Reset to hidden on every bind because holders are recycled; otherwise a reused row could
        // keep the check from an earlier card.
        holder.chooseIcon.visibility = View.GONE

        if (RepayHelper.isValidCardNum(vo.cardNum)) {
            // Hidden explicitly because a recycled row may have shown it for an invalid card
            // before.
            holder.completeCardNumLayout.visibility = View.GONE
            // Matching is by card number, not object identity, so an equal card passed as a
            // different instance still gets the check.
            if (mChooseCardVo != null && vo.cardNum == mChooseCardVo!!.cardNum) {
                holder.chooseIcon.visibility = View.VISIBLE
            }
            // Clicks are throttled to one per 500 ms
            holder.contentLayout.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe({
                    cardClickListener?.invoke(vo)
                }, {
                    TLogWrapper.error("其他", "base", "KotlinExt", it)
                })
        } else {
            holder.completeCardNumLayout.visibility = View.VISIBLE
            holder.completeCardNumLayout.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe({
                    disabledClickListener?.invoke(vo)
                }, {
                    TLogWrapper.error("其他", "base", "KotlinExt", it)
                })
            // Only the completion area should respond for a card with an unusable number, so the
            // content area is made unclickable.
            holder.contentLayout.setClickable(false)
        }
    }
}
