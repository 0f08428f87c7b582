package unnamed

import android.view.View

//点击并添加账单
class AddBillClickConsumer(private val view: View) : qi0<Any> {
    /**
     * Tracks NewHome_addbill first, then clears the bill page selection.
     */
    override fun accept(t: Any) {
        EventTracker.track("NewHome_addbill")
        BillPageDelegate.getInstance().clearSelection()
    }
}
