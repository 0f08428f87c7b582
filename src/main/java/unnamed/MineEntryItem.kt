package unnamed

import com.beltezo.core.model.MinePageEntryInfo

/** An entry row of the mine page list (type 1); DefaultTypeProvider (type 0) is the divider between areas. */
class MineEntryItem(val bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean) : TypeProvider {
    override val type: Int
        get() = TYPE

    companion object {
        const val TYPE = 1
    }
}
