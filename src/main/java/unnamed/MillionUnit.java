package unnamed;

import java.math.BigDecimal;

/**
 * 百万单位
 * <pre>
 * MILLION     1e6
 * </pre>
 */
public class MillionUnit extends UnitBase<MillionUnit> {

    /**
     * 百万倍
     */
    public static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

}
