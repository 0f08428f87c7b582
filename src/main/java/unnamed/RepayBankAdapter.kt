/*
 * Fills list rows for picking a credit card to repay, each showing a bank icon chosen by bank
 * name, the bank name, the card name with its number, and a repay button. Row views are reused
 * through a ViewHolder kept in the view's tag. Tapping repay records an event with the bank name,
 * opens the third-party payment screen for that card's id, then dismisses dialog if one is
 * assigned and showing.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.fenritra.base.model.CreditCardInfoVo

class RepayBankAdapter(private val mContext: Context, creditCardVos: List<CreditCardInfoVo>) :
    GenericListAdapter<CreditCardInfoVo?>(mContext, R.layout.item_select_repay_bank, creditCardVos) {
    /**
     * Set by the owner when the list sits in a dialog so a repay tap can close it; left null, taps
     * only track and navigate.
     */
    var dialog: Dialog? = null

    override fun createView(position: Int, convertView: View?, parent: ViewGroup, viewType: Int): View? {
        var convertView: View? = convertView
        val viewHolder: ViewHolder
        if (convertView == null) {
            convertView = inflater!!.inflate(layoutId, null)
            viewHolder = ViewHolder()
            viewHolder.icon = convertView.findViewById<ImageView?>(R.id.item_repay_icon_iv)
            viewHolder.bankName = convertView.findViewById<TextView?>(R.id.bank_name_tv)
            viewHolder.cardName = convertView.findViewById<TextView?>(R.id.card_name_tv)
            viewHolder.repayButton = convertView.findViewById<Button?>(R.id.item_repay_btn)
            // Storing the holder lets later binds of this recycled view skip the findViewById
            // lookups.
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.getTag() as ViewHolder
        }

        val vo: CreditCardInfoVo? = this.getItem(position)
        // A null item skips all binding and the view is returned unchanged.
        if (vo != null) {
            // bank name
            val bankName = vo.bankName

            // bank icon
            if (viewHolder.icon != null) {
                viewHolder.icon!!.setImageResource(BankIconLookup.bankIconRes(bankName))
            }

            if (viewHolder.bankName != null) {
                viewHolder.bankName!!.setText(bankName)
            }

            if (viewHolder.cardName != null) {
                // For cardName "Gold" and cardNum "0001" the text reads "Gold 0001".
                viewHolder.cardName!!.setText(vo.cardName + " " + vo.cardNum)
            }

            if (viewHolder.repayButton != null) {
                // A new listener is set on every bind, so a recycled button acts on the current
                // row's card and bank rather than an earlier one.
                viewHolder.repayButton!!.setOnClickListener(View.OnClickListener { view: View? ->
                    EventTracker.event("MyCoupon_RepayNow")
                        .param(bankName)
                        .send()

                    AppRouter.openThirdPartyPaymentInfo(mContext, vo.cardId)
                    if (dialog != null && dialog!!.isShowing()) {
                        dialog!!.dismiss()
                    }
                })
            }
        }
        return convertView
    }

    private inner class ViewHolder {
        var bankName: TextView? = null
        var cardName: TextView? = null
        var icon: ImageView? = null
        var repayButton: Button? = null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
