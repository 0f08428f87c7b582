/*
 * Caches the views of a month group header, so the group provider can bind them without repeated
 * lookups. The header has separate credit-card and saving-card sections, each found by its own id.
 * It also holds month and year text, a money view with a separate empty variant, a reminder
 * button, an arrow and an update icon.
 */
package com.beltezo.sms.ui.cardaccount.treenode.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenritra.base.widget.StateButton
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R

class NavGroupViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * All sixteen lookups run in the constructor. With non-null property types, a layout
         * lacking any of these ids throws when the holder is created.
         */
        val creditCardPartLayout: View = itemView.findViewById<View>(R.id.creditcard_part_ly)
        val savingCardPartLayout: View = itemView.findViewById<View>(R.id.savingcard_part_ly)
        val monthNumView: TextView = itemView.findViewById<TextView>(R.id.month_num_tv)
        val yearTimeView: TextView = itemView.findViewById<TextView>(R.id.year_time_tv)
        val moneyTypeView: TextView = itemView.findViewById<TextView>(R.id.money_type_tv)
        val monthMoneyView: TextView = itemView.findViewById<TextView>(R.id.month_money_tv)
        /**
         * monthMoneyEmptyView is a distinct view from monthMoneyView, found under its own id, so
         * both exist in the layout at once.
         */
        val monthMoneyEmptyView: TextView = itemView.findViewById<TextView>(R.id.month_money_tv_empty)
        /**
         * reminderButton is typed as the project's StateButton, so the element with this id must
         * be that class or the assignment fails during construction.
         */
        val reminderButton: StateButton = itemView.findViewById<StateButton>(R.id.card_account_reminder_btn)
        val arrowView: ImageView = itemView.findViewById<ImageView>(R.id.item_arrow_iv)
        val monthIncomeLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.month_money_income_ly)
        /**
         * Income and balance each keep a label view, a value view and an enclosing LinearLayout,
         * so either pair can be addressed as a whole through its layout.
         */
        val monthIncomeLabelView: TextView = itemView.findViewById<TextView>(R.id.month_money_income_lable_tv)
        val monthIncomeView: TextView = itemView.findViewById<TextView>(R.id.month_money_income_tv)
        val monthBalanceLabelView: TextView = itemView.findViewById<TextView>(R.id.month_money_balance_lable_tv)
        val monthBalanceView: TextView = itemView.findViewById<TextView>(R.id.month_money_balance_tv)
        val monthBalanceLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.month_money_balance_ly)
        val smsUpdateView: ImageView = itemView.findViewById<ImageView>(R.id.sms_update_iv)
    }
