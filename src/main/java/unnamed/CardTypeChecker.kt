package unnamed

/**
 * Whether a card's data source keeps it on this phone only: added by hand (0) or read from the
 * bank's SMS (4). Such cards are written locally; imported ones are changed through the server.
 */
object CardTypeChecker {
    @JvmStatic
    fun isDepositType(sourceType: Int): Boolean = sourceType == 0 || sourceType == 4
}
