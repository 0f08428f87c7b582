package unnamed

import java.math.BigDecimal

/**
 * Only billId and cardType are required; the other fields default to null.
 */
data class UpdateBillRequestBody(
    /**
     * 账单id
     */
    @JsonName("billId")
    val billId: Long,

    /**
     * 卡类型
     */
    @JsonName("cardType")
    val cardType: Int,

    /**
     * 账户id
     */
    @JsonName("bankAccountId")
    val bankAccountId: Long? = null,

    /**
     * 标记已结清
     */
    @JsonName("repaidFlag")
    val repaidFlag: Int? = null,

    /**
     * 新消费
     */
    @JsonName("newCharges")
    val newCharges: BigDecimal? = null,

    /**
     * 当前余额
     */
    @JsonName("paymentBalance")
    val paymentBalance: BigDecimal? = null,
)
