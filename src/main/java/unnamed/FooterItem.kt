package unnamed

/**
 * The footer row at the end of the import centre list.
 */
class FooterItem : CounterState()
