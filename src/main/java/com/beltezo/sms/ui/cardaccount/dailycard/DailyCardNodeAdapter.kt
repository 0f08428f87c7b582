/*
 * Joins the card-group provider and the transaction-child provider into one expandable adapter,
 * and exposes the card picked through the group provider's checker.
 */
package com.beltezo.sms.ui.cardaccount.dailycard

import com.chad.library.adapter.base.entity.node.BaseNode
import android.content.Context
import com.fenritra.convergebill.vo.PopupDailyCardData
import com.chad.library.adapter.base.BaseNodeAdapter

class DailyCardNodeAdapter(context: Context) : BaseNodeAdapter() {

     lateinit var navGroupProvider: DailyCardNavGroupProvider

    init {
        navGroupProvider = DailyCardNavGroupProvider(context)
        addNodeProvider(navGroupProvider)
        addNodeProvider(DailyCardTransChildProvider(context))
    }

    /**
     * Maps each node to its provider's itemViewType: card data to the group provider's value,
     * transactions to the child provider's value, and any other node to -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is PopupDailyCardData -> 268435456
            is com.fenritra.base.dao.vo.TransactionVo -> 285212672
            else-> -1
        }
    }

    fun getSelectedData() = navGroupProvider.getSelectedData()

}
