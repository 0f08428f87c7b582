/*
 * Lists the cards of one card group as icon-and-number rows; tapping a row opens
 * SingleGroupCardAccountActivity for that card. The item count and the bound items both read the
 * list given at construction.
 */
package com.beltezo.sms.ui.cardaccount.headerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.cardaccount.SingleGroupCardAccountActivity
import unnamed.BankIconLookup
import unnamed.GroupCardData

class GroupCardsAdapter(private val context: Context, private val cards: List<GroupCardData>) :
    RecyclerView.Adapter<GroupCardsAdapter.GroupCardsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupCardsViewHolder {
        return GroupCardsViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.tab_header_group_card_rc_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GroupCardsViewHolder, position: Int) {
        val ci = cards[position]
        // The icon is looked up from the bank name, and the title puts 信用卡 (credit card) in front
        // of the card number.
        holder.iconIv.setImageResource(BankIconLookup.bankIconRes(ci.getBankName()))
        holder.titleTv.text = "信用卡${ci.getCardNum()}"
        // The listener captures this row's card. A recycled holder therefore gets a new listener
        // pointing at its current card on every bind.
        holder.itemView.setOnClickListener { view ->
            onCardClick(this, ci, view)
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    private fun onCardClick(adapter: GroupCardsAdapter, ci: GroupCardData, view: View) {
        // The boolean argument is passed as true on every tap from this list.
        SingleGroupCardAccountActivity.start(adapter.context, true, ci)
    }

    inner class GroupCardsViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val iconIv: AppCompatImageView = ItemView.findViewById(R.id.tabHeaderGroupCardIv)
        val titleTv: AppCompatTextView = ItemView.findViewById(R.id.tabHeaderGroupCardTv)
    }
}
