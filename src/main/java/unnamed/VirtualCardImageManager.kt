package unnamed

import android.content.Context
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.VirtualCardDisplayAccountVo

/**
 * The virtual (recommended) cards shown among the user's cards.
 */
class VirtualCardImageManager private constructor() {

    /** A tap on a virtual card opens what it offers (VirtualCardManager.openCard). */
    fun showCard(vo: CardAccountDisplayVo, context: Context) {
        if (vo is VirtualCardDisplayAccountVo) {
            VirtualCardManager.getInstance().openCard(context, vo)
        }
    }


    companion object {
        private val instance = VirtualCardImageManager()

        @JvmStatic
        fun getInstance(): VirtualCardImageManager = instance
    }
}
