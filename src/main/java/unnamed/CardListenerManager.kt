/*
 * Keeps one optional job-percent listener and, for each card display object, a list of progress
 * listeners, and passes card progress, completion and failure events on to them. Callers register
 * a listener for a card. The notify methods then look the card up in listenerMap and call each
 * listener on a copy of its list. A finish or failure event removes the card's entry, so later
 * events for that card reach no listener.
 */
package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo

class CardListenerManager {
    /**
     * Single receiver for overall job percentages; while null, percent updates are dropped.
     */
    @JvmField
    var jobPercent: JobPercentListener? = null

    /**
     * Maps each card to its listeners, looked up by the key's equals and hashCode; an entry goes
     * away when its list empties or the card finishes or fails.
     */
    @JvmField
    val listenerMap: HashMap<CardAccountDisplayVo, MutableList<CardProgressListener>> =
        HashMap()
    fun notifyProgress(value: Int) {
        // Does nothing until a JobPercentListener has been set.
        if (jobPercent != null) {
            jobPercent!!.onJobPercentChange(value)
        }
    }

    fun notifyCardProgress(cardView: CardAccountDisplayVo, cardProgress: MutableIntHolder) {
        if (listenerMap.containsKey(cardView)) {
            val list = listenerMap[cardView]!!
            if (CollectionUtils2.isCollectionNotEmpty(list)) {
                // Looping over a copy lets a listener register or unregister during its callback
                // without disturbing this loop.
                for (listener in ArrayList(list)) {
                    listener.onProgressUpdate(cardProgress.value)
                }
            }
        }
    }

    fun notifyRefreshFinished(displayVo: CardAccountDisplayVo) {
        if (listenerMap.containsKey(displayVo)) {
            val list = listenerMap[displayVo]!!
            if (CollectionUtils2.isCollectionNotEmpty(list)) {
                for (listener in ArrayList(list)) {
                    listener.onRefreshComplete()
                }
            }
            listenerMap.remove(displayVo)
        } else {

            //没有在map里面发现对应card，需要单独取消，可能是还没有开始刷新
            TLogWrapper.logTagged(
                "CardListenerManager",
                "没有在map里面发现对应card，需要单独取消，可能是还没有开始刷新"
            )
            // With no registered listener, the card is marked finished here and its row redrawn;
            // the row adds the header count, so data index 2 with one header is position 3.
            val cardAdapter = BillPageDelegate.getInstance().cardAdapter
            displayVo.updateResult.setFinished(true)
            cardAdapter.notifyItemChanged(cardAdapter.data.indexOf(displayVo) + cardAdapter.headerLayoutCount)
        }
    }

    /**
     * Works like notifyRefreshFinished but calls onRefreshStop, and a card that is not in the map
     * is only logged.
     */
    fun notifyRefreshFailed(cardView: CardAccountDisplayVo) {
        TLogWrapper.logTagged("CardListenerManager", "doRefreshFailed")
        if (listenerMap.containsKey(cardView)) {
            val list = listenerMap[cardView]!!
            if (CollectionUtils2.isCollectionNotEmpty(list)) {
                for (listener in ArrayList(list)) {
                    listener.onRefreshStop()
                }
            }
            listenerMap.remove(cardView)
        } else {
            TLogWrapper.logTagged("CardListenerManager", "Not found cardView for doRefreshFailed")
        }
    }

    fun hasListeners(cardView: CardAccountDisplayVo): Boolean {
        return listenerMap.containsKey(cardView)
    }

    /**
     * A null card is ignored. A new card gets a one-element list. For a known card, the listener
     * is added to a copy that replaces the stored list. A listener already present is not added
     * twice.
     */
    fun registerCardProgressListener(
        cardView: CardAccountDisplayVo?,
        cardProgressListener: CardProgressListener
    ) {
        if (cardView == null) {
            return
        }
        TLogWrapper.logLazy("CardListenerManager") {
            val append: StringBuilder = StringBuilder()
                .append("registerCardProgressListener, ")
                .append(cardProgressListener)
                .append(" >> ")
            val bankName: String = cardView.bankName
            append.append(bankName).toString()
        }
        if (!listenerMap.containsKey(cardView)) {
            listenerMap[cardView] = mutableListOf(cardProgressListener)
        } else {
            val list = listenerMap[cardView]
            if (CollectionUtils2.isCollectionNotEmpty(list)) {
                if (!list!!.contains(cardProgressListener)) {
                    val temp: MutableList<CardProgressListener> = ArrayList(list)
                    temp.add(cardProgressListener)
                    listenerMap[cardView] = temp
                } else {
                    TLogWrapper.logTagged("CardListenerManager", "Has register, ignore")
                }
            } else {
                // Reached when the card maps to an empty list; the listener is then not added.
                TLogWrapper.logError(
                    "中台账单导入",
                    "MyMoneySms",
                    "CardListenerManager",
                    "progressListeners is null!!!"
                )
            }
        }
    }

    fun setJobPercent(jobPercent: JobPercentListener) {
        if (this.jobPercent != jobPercent) {
            this.jobPercent = jobPercent
        }
    }

    /**
     * Removes the listener from the stored list in place and drops the card's entry once nothing
     * is left; an unknown card or an empty list is left as it is.
     */
    fun unregisterCardProgressListener(
        cardView: CardAccountDisplayVo,
        cardProgressListener: CardProgressListener
    ) {
        TLogWrapper.logLazy("CardListenerManager") {
            val append: StringBuilder = StringBuilder()
                .append("unregisterCardProgressListener, ")
                .append(cardProgressListener)
                .append(" >>  ")
            val bankName: String = cardView.bankName
            append.append(bankName).toString()
        }
        if (listenerMap.containsKey(cardView)) {
            val list = listenerMap[cardView]
            if (CollectionUtils2.isCollectionNotEmpty(list)) {
                list!!.remove(cardProgressListener)
                if (CollectionUtils2.isCollectionEmpty(list)) {
                    listenerMap.remove(cardView)
                }
            }
        }
    }

    fun clearJobPercent() {
        jobPercent = null
    }

    companion object {
        private var instance: CardListenerManager? = null
        /**
         * Creates the shared manager on the first call and returns that same object on every later
         * call.
         */
        fun getInstance(): CardListenerManager? {
            if (instance == null) {
                instance = CardListenerManager()
            }
            return instance
        }

        fun requireInstance(): CardListenerManager {
            return getInstance()!!
        }
    }
}
