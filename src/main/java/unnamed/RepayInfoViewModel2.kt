package unnamed

import androidx.lifecycle.MutableLiveData

class RepayInfoViewModel2 {

    private val noticeLiveData = MutableLiveData<RepayInfoUiModel>()

    /**
     * Returns the mutable LiveData itself, so callers can also post to it.
     */
    fun getLiveData(): MutableLiveData<RepayInfoUiModel> {
        return noticeLiveData
    }

    fun update(
        updateLoanRepay: Boolean = false,
        noticeModel: RepayInfoUiModel.NoticeModel = RepayInfoViewModel2.RepayInfoUiModel.NoticeModel().consumeValue()
    ) {
        // Assigning value directly must happen on the main thread.
        noticeLiveData.value =
            RepayInfoViewModel2.RepayInfoUiModel(updateLoanRepay, noticeModel)
    }

    fun self(): RepayInfoViewModel2 {
        return this
    }

    data class RepayInfoUiModel(
        val updateLoanRepay: Boolean,
        val noticeModel: NoticeModel
    ) {

        data class NoticeModel(val repayNotice: RepayInfoRepository.RepayNotice? = null) :
            OneShot<NoticeModel>() {

            /** A notice not yet shown: set and not consumed. */
            fun hasNotice(): Boolean = fresh && repayNotice != null

            /** The notice, consumed on reading so a redelivered model does not show it again. */
            val notice: RepayInfoRepository.RepayNotice?
                get() = consume().repayNotice
        }
    }
}
