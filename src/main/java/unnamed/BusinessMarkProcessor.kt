package unnamed

import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean

/** Puts a mark the app builds itself (e.g. an answered feedback) on a server entry. */
object BusinessMarkProcessor {

    /** The entry takes the override's mark and extraId, which keys the mark's red point. */
    fun ListBean.applyMark(override: ListBean) {
        mark = override.mark
        extraId = override.extraId
    }
}
