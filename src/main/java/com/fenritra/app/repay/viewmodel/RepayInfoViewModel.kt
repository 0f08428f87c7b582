package com.fenritra.app.repay.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.RepayInfoRepository
import unnamed.RepayInfoViewModel2

/**
 * State of the repay page (RepayInfoActivity): the loan-repay default amount and the repay notice,
 * both loaded once through [RepayInfoRepository] and handed to the page through [uiModel].
 */
class RepayInfoViewModel : ViewModel() {

    private val repository = RepayInfoRepository()

    val uiModel = RepayInfoViewModel2()

    /** The amount the replace button offers, from the loan-repay data. */
    var defaultAmount: String = ""

    init {
        viewModelScope.launch {
            repository.getLoanRepayData { info ->
                defaultAmount = info.defaultAmount
                uiModel.update(updateLoanRepay = true)
            }
            repository.getNoticeInfo { notice ->
                uiModel.update(noticeModel = RepayInfoViewModel2.RepayInfoUiModel.NoticeModel(notice))
            }
        }
    }
}
