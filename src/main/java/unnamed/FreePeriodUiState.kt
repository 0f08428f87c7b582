/*
 * Screen state with a loading flag that starts true and two card info lists, header and content,
 * both empty by default.
 */
package unnamed

data class FreePeriodUiState(
    val loading: Boolean = true,
    val contentCreditDataList: List<CreditCardInfo> = emptyList(),
    val headerCreditDataList: List<CreditCardInfo> = emptyList()
)
