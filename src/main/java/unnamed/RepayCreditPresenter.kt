/*
 * Loads imported credit cards for the repayment list and drives a RepayCreditView. loadImportCards
 * fetches cards and keeps those isShowRepayVo accepts. It then updates the empty state, shows the
 * list with two entries appended, sends a Mywallet_CreditRepay event labelled by listStatus and
 * hides loading; on error it shows the empty state. refreshViews calls findViews, setListeners and
 * bindData in that order.
 */
package unnamed

import com.fenritra.base.model.CreditCardInfoVo

class RepayCreditPresenter(private val mRepayCreditListView: RepayCreditView) {
    private var creditList: List<CreditCardInfoVo> = emptyList()

    private fun addBuiltInCards(data: MutableList<CreditCardInfoVo>): MutableList<CreditCardInfoVo> {
        // Strips every entry with itemType 1 or 2 before the two new entries are appended at the
        // end.
        removeBuiltInCards(data)
        data.add(CreditCardInfoVo(1.toByte()))
        data.add(CreditCardInfoVo(2.toByte()))
        return data
    }

    private fun removeBuiltInCards(data: MutableList<CreditCardInfoVo>) {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val card = iterator.next()
            if (card.itemType == 1 || card.itemType == 2) {
                iterator.remove()
            }
        }
    }

    /**
     * creditList is only ever assigned non-empty lists, so after one non-empty load an empty or
     * failed later load still reports old.
     */
    val listStatus: String
        get() = if (CollectionUtils2.isCollectionNotEmpty(creditList)) "old" else "new"

    fun loadImportCards(needLoading: Boolean) {
        TaskScheduler.runAsync {
            mRepayCreditListView.showLoading("加载中...")
            val cards = ProviderLocator.getMainProvider().getImportCreditCardVos(needLoading)
            val iterator = cards.iterator()
            while (iterator.hasNext()) {
                val card = iterator.next()
                if (!ProviderLocator.getMainProvider().isShowRepayVo(card)) {
                    iterator.remove()
                }
            }
            cards
        }
            .subscribe(object : BaseObserver<MutableList<CreditCardInfoVo>>() {
                override fun onNext(data: MutableList<CreditCardInfoVo>) {
                    val empty = CollectionUtils2.isCollectionEmpty(data)
                    mRepayCreditListView.updateListOrEmptyState(empty)
                    if (!empty) {
                        // Same object that addBuiltInCards then mutates, so creditList also holds
                        // the two appended entries.
                        creditList = data
                        mRepayCreditListView.showCreditCards(addBuiltInCards(data))
                        EventTracker.event("Mywallet_CreditRepay")
                            .setLabel(listStatus)
                            .send()
                    } else {
                        EventTracker.event("Mywallet_CreditRepay")
                            .setLabel(listStatus)
                            .send()
                    }
                    mRepayCreditListView.hideLoading()
                }

                override fun onError(e: Throwable) {
                    mRepayCreditListView.updateListOrEmptyState(true)
                    mRepayCreditListView.hideLoading()
                }
            })
    }

    fun refreshViews() {
        mRepayCreditListView.findViews()
        mRepayCreditListView.setListeners()
        mRepayCreditListView.bindData()
    }
}
