package com.beltezo.sms.ui.addbill.vm

import unnamed.LoanCardVo

/**
 * The loan reminder screen's state: the tab (step 1 consumer credit, 2 house loan, 3 car loan)
 * with one form each, the reminder being edited (id) and the open picker. count grows each time
 * a form is filled from the server.
 */
data class AddLoanRemindState(
    val step: Int = 1,
    val card1: LoanCardVo = LoanCardVo(loanType = 1),
    val card2: LoanCardVo = LoanCardVo(loanType = 2),
    val card3: LoanCardVo = LoanCardVo(loanType = 3),
    val id: Long? = null,
    val isEdit: Boolean = false,
    val dialogType: BaseAddBillVM.DialogType = BaseAddBillVM.DialogType.None,
    val count: Int = 0
) {
    val tabName: String
        get() = when (step) {
            2 -> "房贷"
            3 -> "车贷"
            else -> "消费信用贷"
        }

    /** The form of the current tab. */
    val loanCard: LoanCardVo
        get() = when (step) {
            2 -> card2
            3 -> card3
            else -> card1
        }

    /** A reminder being edited: its loan is fixed, its name shown in the header. */
    val isLoanSelected: Boolean
        get() = id != null

    val title: String
        get() = loanCard.loanName ?: loanCard.name ?: ""
}
