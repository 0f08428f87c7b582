/*
 * On each second add-bill entry click, tracks NewHome_addbill2, then clears the bill page's
 * selection.
 */
package unnamed

import io.reactivex.functions.Consumer
import android.view.View

class AddBillSecondClickConsumer(private val view: View) : Consumer<Any> {
    override fun accept(t: Any) {
        //记录点击事件
        EventTracker.track("NewHome_addbill2")
        BillPageDelegate.getInstance().clearSelection()
    }
}
