package com.beltezo.sms.ui.account.adapter

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import unnamed.AccountModel
import unnamed.AppRouter
import unnamed.CardDetailPresenter
import unnamed.CardNumberFormatter
import unnamed.ProviderLocator

/**
 * The base information form of the cards on the settings screen, one block per card: its number
 * (masked until the eye is tapped), name, holder, annual fee and note. The name and note the user
 * types are written back into the card's AccountModel, which the presenter saves.
 */
class CardBaseInfoRvAdapter(
    private var items: MutableList<AccountModel>,
    private val presenter: CardDetailPresenter,
    private val activity: Activity
) : RecyclerView.Adapter<CardBaseInfoRvAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val detailLl: View = itemView.findViewById(R.id.card_base_info_detail_ll)
        val detailTitleTv: TextView = itemView.findViewById(R.id.card_base_info_detail_title_tv)
        val detailValueTv: TextView = itemView.findViewById(R.id.card_base_info_detail_value_tv)
        val detailIconIv: ImageView = itemView.findViewById(R.id.card_base_info_detail_icon_iv)
        val nameTitleTv: TextView = itemView.findViewById(R.id.card_base_info_name_title_tv)
        val nameEt: EditText = itemView.findViewById(R.id.card_base_info_name_et)
        val holderLl: View = itemView.findViewById(R.id.card_base_info_holder_ll)
        val holderTitleTv: TextView = itemView.findViewById(R.id.card_base_info_holder_title_tv)
        val holderValueTv: TextView = itemView.findViewById(R.id.card_base_info_holder_value_tv)
        val annualFeeLl: View = itemView.findViewById(R.id.card_base_info_annual_fee_ll)
        val annualFeeTitleTv: TextView = itemView.findViewById(R.id.card_base_info_annual_fee_title_tv)
        val annualFeeValueTv: TextView = itemView.findViewById(R.id.card_base_info_annual_fee_value_tv)
        val noteTitleTv: TextView = itemView.findViewById(R.id.card_base_info_note_title_tv)
        val noteEt: EditText = itemView.findViewById(R.id.card_base_info_note_et)
        var nameWatcher: TextWatcher? = null
        var noteWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.card_base_info_rv_item, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val detail = item.detail
        holder.detailLl.visibility = if (detail == null) View.GONE else View.VISIBLE
        if (detail != null) {
            holder.detailTitleTv.text = detail.title
            showCardNumber(holder, detail)
            holder.detailIconIv.setOnClickListener {
                detail.visible = !detail.visible
                showCardNumber(holder, detail)
            }
            // A number the bank has verified is locked (enabled false); any other opens the card
            // number screen, whose result (request 4) the presenter puts back into the form.
            holder.detailLl.setOnClickListener {
                if (detail.enabled != false) {
                    val bundle = Bundle()
                    bundle.putSerializable("CreditCardDisplayAccountVo", ProviderLocator.getMainProvider().getCardDisplayAccountVoByCardAccountId(item.accountId))
                    bundle.putString("card_number", detail.value)
                    bundle.putString("house_holder", item.holder?.value)
                    bundle.putInt("request_code", 4)
                    AppRouter.openCreditCardInfo(activity, bundle, 4)
                }
            }
        }

        holder.nameWatcher?.let { holder.nameEt.removeTextChangedListener(it) }
        holder.nameTitleTv.text = item.name?.title
        holder.nameEt.hint = item.name?.hint
        holder.nameEt.setText(item.name?.value)
        holder.nameWatcher = afterChange { item.name?.value = it }.also { holder.nameEt.addTextChangedListener(it) }

        holder.holderLl.visibility = if (item.holder == null) View.GONE else View.VISIBLE
        holder.holderTitleTv.text = item.holder?.title
        holder.holderValueTv.text = item.holder?.value

        holder.annualFeeLl.visibility = if (item.annualFee == null) View.GONE else View.VISIBLE
        holder.annualFeeTitleTv.text = item.annualFee?.title
        holder.annualFeeValueTv.text = item.annualFee?.value
        holder.annualFeeLl.setOnClickListener { AppRouter.openCreditCardAnnualFeeSetting(item.accountId) }

        holder.noteWatcher?.let { holder.noteEt.removeTextChangedListener(it) }
        holder.noteTitleTv.text = item.note?.title
        holder.noteEt.hint = item.note?.hint
        item.note?.filters?.let { holder.noteEt.filters = it }
        holder.noteEt.setText(item.note?.value)
        holder.noteWatcher = afterChange { item.note?.value = it }.also { holder.noteEt.addTextChangedListener(it) }
    }

    /** A masked number shows only its last four digits until the user asks to see it. */
    private fun showCardNumber(holder: Holder, detail: AccountModel.AccountDetailConfig) {
        val number = detail.value ?: ""
        holder.detailValueTv.text = if (detail.masked && !detail.visible && number.isNotEmpty()) {
            "**** **** **** " + CardNumberFormatter.getLastFourDigits(number)
        } else {
            number
        }
        holder.detailIconIv.visibility = if (detail.masked && number.isNotEmpty()) View.VISIBLE else View.GONE
        holder.detailIconIv.setImageResource(detail.iconRes)
    }

    private fun afterChange(onText: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onText(s?.toString() ?: "")
        }
    }

    fun refreshData(cards: MutableList<AccountModel>) {
        items = cards
        notifyDataSetChanged()
    }

    fun refreshItem(cards: MutableList<AccountModel>, index: Int) {
        items = cards
        notifyItemChanged(index)
    }
}
