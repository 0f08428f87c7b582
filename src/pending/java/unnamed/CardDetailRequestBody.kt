package unnamed

/**
 * billId is nullable; cardId and cardType are always present.
 */
data class CardDetailRequestBody(
    @JsonName("cardId")val cardId:Long,
    @JsonName("cardType")val cardType:Int,
    @JsonName("billId")val billId: Long?
)
