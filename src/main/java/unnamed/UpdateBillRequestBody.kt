/*
 * Gson request body for updating a bill. billId and cardType are required, while the account,
 * settled flag and amount fields default to null. Gson skips null fields by default, so only the
 * values that are set get serialized.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class UpdateBillRequestBody(
    /**
     * 账单id
     */
    @SerializedName("billId")
    val billId: Long,

    /**
     * 卡类型
     */
    @SerializedName("cardType")
    val cardType: Int,

    /**
     * 账户id
     */
    @SerializedName("bankAccountId")
    val bankAccountId: Long? = null,

    /**
     * 标记已结清
     */
    @SerializedName("repaidFlag")
    val repaidFlag: Int? = null,

    /**
     * 新消费
     */
    @SerializedName("newCharges")
    val newCharges: BigDecimal? = null,

    /**
     * 当前余额
     */
    @SerializedName("paymentBalance")
    val paymentBalance: BigDecimal? = null,
)
