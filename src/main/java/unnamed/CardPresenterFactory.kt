package unnamed

/**
 * The presenters of the home card kinds, by the card vo's name (CardAccountDisplayVo.getName):
 * what a CardItemBinder reads its card's values through. No card kind has one in the build yet:
 * they come with the component cards (ComponentEngine and the card value providers), still pending.
 */
class CardPresenterFactory private constructor() {

    fun getPresenter(name: String): Any? = null

    companion object {
        private val instance = CardPresenterFactory()

        @JvmStatic
        fun getInstance(): CardPresenterFactory = instance
    }
}
