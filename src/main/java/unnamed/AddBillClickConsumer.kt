/*
 * On each add-bill click, tracks NewHome_addbill and clears the bill page's current selection.
 */
package unnamed

import io.reactivex.functions.Consumer
import android.view.View

//点击并添加账单
class AddBillClickConsumer(private val view: View) : Consumer<Any> {
    override fun accept(t: Any) {
        EventTracker.track("NewHome_addbill")
        BillPageDelegate.getInstance().clearSelection()
    }
}
