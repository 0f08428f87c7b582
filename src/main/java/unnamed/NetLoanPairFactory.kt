package unnamed

import com.beltezo.core.web.api.model.response.NewCardVo

/**
 * The calendar's month request: the user's cards with their bills between two instants (epoch
 * millis, sent as text as the bills carry their dates).
 */
object NetLoanPairFactory {

    suspend fun fetchMonth(startMillis: Long, endMillis: Long): DataResponse<List<NewCardVo>> =
        CardApiService.getInstance().queryUserCards(
            ApiRequest(
                RequestCommonHeader.create(),
                NewCardRequestBody(startMillis.toString(), endMillis.toString())
            )
        )
}
