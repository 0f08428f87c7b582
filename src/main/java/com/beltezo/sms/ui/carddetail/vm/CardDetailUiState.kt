package com.beltezo.sms.ui.carddetail.vm

import com.beltezo.core.web.api.model.response.NewCardVo
import unnamed.BaseBillInfo
import unnamed.BillGroup

/**
 * @Description 卡片详情页ui state
 */
data class CardDetailUiState(
    /**
     * 加载中
     */
    val loading: Boolean = true,
    /**
     * 提示消息
     */
    val noticeMsg: String = "",
    /**
     * 标题
     */
    val title: String = "",
    /**
     * 卡片id
     */
    val cardId: Long = -1,
    /**
     * 卡片类型
     */
    val cardType: Int = -1,
    /**
     * 卡片颜色索引
     */
    val colorIndex: Int? = null,
    /**
     * 卡片信息
     */
    val cardVo: NewCardVo? = null,
    /**
     * 最近一期账单信息
     */
    val latestBillInfo: BaseBillInfo? = null,
    /**
     * 账单流水列表数据
     */
    val billGroupData: List<BillGroup> = emptyList(),
    /**
     * 弹窗类型
     */
    val dialogType: CardDetailVM.CardDetailDialogType = CardDetailVM.CardDetailDialogType.Default
)
