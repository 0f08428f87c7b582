package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Order of the home card list: cards still to repay before repaid ones (repay status 1), then the
 * nearest repay day first, then the older card first.
 */
public class DisplayVoComparator implements Comparator<CardAccountDisplayVo>, Serializable {
    @Override
    public int compare(CardAccountDisplayVo vo1, CardAccountDisplayVo vo2) {
        boolean repaid1 = vo1.getRepayStatus() == 1;
        boolean repaid2 = vo2.getRepayStatus() == 1;
        if (repaid1 != repaid2) {
            return repaid1 ? 1 : -1;
        }
        int byDistance = Integer.compare(vo1.getRepayDayDistance(), vo2.getRepayDayDistance());
        if (byDistance != 0) {
            return byDistance;
        }
        return Long.compare(vo1.getCreateTime(), vo2.getCreateTime());
    }
}
