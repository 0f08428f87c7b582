/*
 * Turns a tree of nodes into list rows for a card account with no transactions. The constructor
 * registers three node providers, and getItemType picks each row's view type from the node's
 * class. The base adapter then uses that view type to choose the matching registered provider.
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

class EmptyTransNodeAdapter(
    mActivity: Activity,
    mContext: Context,
    isFirstCard: Boolean,
    showHint: Boolean
) : BaseNodeAdapter(null) {

    init {
        // Registers the node providers for the group, description and empty rows
        addNodeProvider(NavGroupProvider(mActivity, mContext,isFirstCard,showHint))
        addNodeProvider(CardAccountDescChildProvider(mActivity, mContext))
        addNodeProvider(EmptyTransNode())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Branches are tested in order and the first match wins. A TransactionVo and an
        // EmptyTransItemNode both return 2, so they share the provider registered for that type.
        // Any other node class gets -1.
        return when (data[position]) {
            is NavTransGroupVo -> 0
            is ChildNodeGroup -> 1
            is TransactionVo -> 2
            is EmptyTransItemNode -> 2
            else -> -1
        }
    }
}
