/*
 * Serializable pair of a limit config and a remaining limit, with value-based equals, hashCode and
 * toString.
 */
package unnamed

import java.io.Serializable

class RepayQuotaVo(var limitConfig: LimitConfigVo = LimitConfigVo(),
        // 当前额度  没数据时，传-1
                        var remainLimit: Double = -1.0) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepayQuotaVo) return false

        if (limitConfig != other.limitConfig) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode used below.
        if (remainLimit.compareTo(other.remainLimit) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = limitConfig.hashCode()
        result = 31 * result + remainLimit.hashCode()
        return result
    }

    override fun toString(): String {
        return "RepayQuotaVo(limitConfig=$limitConfig, remainLimit=$remainLimit)"
    }


}
