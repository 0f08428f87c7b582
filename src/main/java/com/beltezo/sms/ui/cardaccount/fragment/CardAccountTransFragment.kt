package com.beltezo.sms.ui.cardaccount.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.ui.cardaccount.treenode.TransNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fenritra.base.dao.vo.NavTransGroupVo
import unnamed.ChildNodeGroup
import unnamed.EmptyTransItemNode
import unnamed.TransactionService

/**
 * The transactions tab of a card: its month groups (newest first), each with its description row
 * and its transactions (loaded here: the groups do not keep them), the first group opened.
 */
class CardAccountTransFragment : Fragment() {
    private var accountId: Long = 0
    private var bankName: String = ""
    private var last4CardNum: String = ""
    private var groups: List<NavTransGroupVo> = ArrayList()
    private var isBindEbank = false
    private var isBindEmail = false
    private var eventType: String = ""
    private var adapter: TransNodeAdapter? = null

    fun initData(
        accountId: Long,
        bankName: String,
        last4CardNum: String,
        groups: List<NavTransGroupVo>,
        isBindEbank: Boolean,
        isBindEmail: Boolean
    ) {
        this.accountId = accountId
        this.bankName = bankName
        this.last4CardNum = last4CardNum
        this.groups = groups
        this.isBindEbank = isBindEbank
        this.isBindEmail = isBindEmail
    }

    /** The last event the page handled (an import or a transaction change); the list is redrawn. */
    fun updateEventType(eventType: String) {
        this.eventType = eventType
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val transAdapter = TransNodeAdapter(requireActivity(), requireContext(), accountId)
        list.adapter = transAdapter
        adapter = transAdapter
        for (group in groups) {
            val transactions = TransactionService.getInstance()
                .getTransactionsByType(accountId, NavTransGroupVo.TYPE_ALL, group.startTime, group.endTime)
            val children = group.childNode!!
            children.clear()
            children.add(ChildNodeGroup())
            if (transactions.isEmpty()) {
                children.add(EmptyTransItemNode())
            } else {
                children.addAll(transactions)
            }
        }
        if (groups.isNotEmpty()) {
            groups[0].isExpanded = true
        }
        transAdapter.setList(groups as List<BaseNode>)
        return list
    }
}
