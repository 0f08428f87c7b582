package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A life bill reminder's form (rent, utilities, custom), as changeCard sends it and
 * queryUserCardDetail returns it (lifeCardRespVo).
 */
data class CardForm(
    @SerializedName("loanType") val loanType: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("loanAmount") val loanAmount: BigDecimal? = null,
    @SerializedName("dueDate") val dueDate: String? = null,
    @SerializedName("remindType") val remindType: Int? = null,
    @SerializedName("loanTerm") val loanTerm: Int? = null
)
