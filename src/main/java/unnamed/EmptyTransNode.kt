package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R

class EmptyTransNode : BaseTreeNodeProvider() {
    /**
     * View type 2 identifies this provider in its adapter, so no other provider there may use it.
     */
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.cardaccount_tab_trans_null_item

    // The empty-state layout is static, so nothing is bound.
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
    }
}
