/*
 * Builds rows from the same kinds of nodes as EmptyTransNodeAdapter, plus a fourth provider for
 * transaction rows that is built with the account id. getItemType maps each node class to a view
 * type, and the base adapter uses that type to choose which registered provider draws the row.
 */
package com.beltezo.sms.ui.cardaccount.treenode

import com.chad.library.adapter.base.entity.node.BaseNode
import android.app.Activity
import android.content.Context
import com.fenritra.base.dao.vo.NavTransGroupVo
import com.fenritra.base.dao.vo.TransactionVo
import com.chad.library.adapter.base.BaseNodeAdapter
import unnamed.CardAccountDescChildProvider
import unnamed.ChildNodeGroup
import unnamed.EmptyTransItemNode
import unnamed.EmptyTransNode
import unnamed.NavGroupProvider
import unnamed.TransactionChildProvider

class TransNodeAdapter(
    mActivity: Activity,
    mContext: Context,
    accountId: Long,
    isFirstCard:Boolean = false,
    showHint:Boolean = false
) : BaseNodeAdapter(null) {

    init {
        // Registers the node providers for the group, transaction, description and empty rows
        addNodeProvider(NavGroupProvider(mActivity, mContext,isFirstCard,showHint))
        // Only this provider receives accountId. isFirstCard and showHint go only to the group
        // provider, and both default to false when the caller omits them.
        addNodeProvider(TransactionChildProvider(mActivity, mContext, accountId))
        addNodeProvider(CardAccountDescChildProvider(mActivity, mContext))
        addNodeProvider(EmptyTransNode())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Unlike EmptyTransNodeAdapter, a TransactionVo maps to 3 rather than 2, so transactions
        // and empty rows get separate view types here. Unknown node classes return -1.
        return when (data[position]) {
            is NavTransGroupVo -> 0
            is TransactionVo -> 3
            is ChildNodeGroup -> 1
            is EmptyTransItemNode -> 2
            else -> -1
        }
    }
}
