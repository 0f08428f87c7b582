/*
 * Orders CardAccountDisplayVo items ascending by asset sort value, breaking ties by ascending
 * create time, and returns 0 only when both match.
 */
package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 资产排序比较器
 *
 */
public class AssetSortComparator implements Comparator<CardAccountDisplayVo>, Serializable {
    @Override
    public int compare(CardAccountDisplayVo vo1, CardAccountDisplayVo vo2) {
        int sortValue1 = vo1.getAssetSortValue();
        int sortValue2 = vo2.getAssetSortValue();
        // 从小到大排列
        if (sortValue1 > sortValue2) {
            return 1;
        } else if (sortValue1 < sortValue2) {
            return -1;
        } else if (vo1.getCreateTime() > vo2.getCreateTime()) {
            return 1;
        } else if (vo1.getCreateTime() < vo2.getCreateTime()) {
            return -1;
        } else {
            return 0;
        }
    }
}
