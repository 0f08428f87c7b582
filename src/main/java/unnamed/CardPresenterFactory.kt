package unnamed

/**
 * The presenters of the home card kinds, by the card vo's name (CardAccountDisplayVo.getName):
 * what a CardItemBinder reads its card's values through, the card kind's value provider
 * (CardThemeManager).
 */
class CardPresenterFactory private constructor() {

    fun getPresenter(name: String): Any? = CardThemeManager.getInstance().getTheme(name)

    companion object {
        private val instance = CardPresenterFactory()

        @JvmStatic
        fun getInstance(): CardPresenterFactory = instance
    }
}
