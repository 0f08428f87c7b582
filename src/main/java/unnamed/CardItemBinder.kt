package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo

/**
 * A view inside a home card row that shows one value of the row's card; AbstractItemDataProvider
 * binds it to the card and to the presenter of the card's kind (CardPresenterFactory).
 */
interface CardItemBinder {
    fun bind(item: CardAccountDisplayVo, presenter: Any?)

    fun refresh()
}
