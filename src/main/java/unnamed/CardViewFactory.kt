package unnamed

import android.content.Context
import android.view.View
import com.beltezo.core.model.VisDataConfig
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.ui.mainPage.view.ActivityCardStyleFourView
import com.beltezo.sms.ui.mainPage.view.ActivityCardStyleOneView
import com.beltezo.sms.ui.mainPage.view.ActivityCardStyleThreeView
import com.beltezo.sms.ui.mainPage.view.ActivityCardStyleTwoView
import com.beltezo.sms.ui.mainPage.view.ActivityCardStyleVirtualView
import com.beltezo.sms.ui.mainPage.view.MainPagePopupHeaderView

/**
 * Builds the new-user home page's template cards: the header card, each activity card by its
 * style (CardConfig.style 1..4), and the group of the user's virtual cards.
 */
object CardViewFactory {

    fun createHeaderView(context: Context, headerData: MainPagePopupHeaderData, adItems: List<VisDataConfig>): View =
        MainPagePopupHeaderView(context, headerData, adItems)

    fun createCardView(context: Context, config: CardConfig): View = when (config.style) {
        2 -> ActivityCardStyleTwoView(context, config)
        3 -> ActivityCardStyleThreeView(context, config)
        4 -> ActivityCardStyleFourView(context, config)
        else -> ActivityCardStyleOneView(context, config)
    }

    /** The virtual cards under one "我的账单" title, each a component card. */
    fun createCardGroupView(context: Context, cards: List<CardAccountDisplayVo>): View =
        ActivityCardStyleVirtualView(context, cards)
}
