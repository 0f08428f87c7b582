package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A loan reminder's form (consumer credit, house or car loan), as changeCard sends it and
 * queryUserCardDetail returns it (loanCardRespVo).
 */
data class LoanCardVo(
    @SerializedName("loanType") val loanType: Int? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("loanName") val loanName: String? = null,
    @SerializedName("loanAmount") val loanAmount: BigDecimal? = null,
    @SerializedName("withdrawAmount") val withdrawAmount: BigDecimal? = null,
    @SerializedName("repayMethod") val repayMethod: Int? = null,
    @SerializedName("periodRepayAmount") val periodRepayAmount: BigDecimal? = null,
    @SerializedName("totalPeriods") val totalPeriods: Int? = null,
    @SerializedName("repaidPeriods") val repaidPeriods: Int? = null,
    @SerializedName("repayDay") val repayDay: String? = null,
    @SerializedName("repayCycle") val repayCycle: Int? = null,
    @SerializedName("remindType") val remindType: Int? = null,
    @SerializedName("remark") val remark: String? = null
)
