package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import androidx.core.util.Pair;

import com.beltezo.core.vo.AssetsCardGroupDisplayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order the user gave the cards of an assets group is saved and applied to the next listing. */
@RunWith(RobolectricTestRunner.class)
public class AssetsCardOrderTest {

    private static CardAccountDisplayVo card(long id, long created) {
        CardAccountDisplayVo vo = new CreditCardDisplayAccountVo();
        vo.setCardAccountId(id);
        vo.setCreateTime(created);
        return vo;
    }

    @Test
    public void savedOrderIsAppliedToTheNextListing() {
        AssetsCardManager manager = AssetsCardManager.getInstance();
        AssetsCardGroupDisplayVo credit = new AssetsCardGroupDisplayVo();
        credit.setType(3);
        List<CardAccountDisplayVo> userOrder = Arrays.asList(card(7, 300), card(5, 100), card(6, 200));
        manager.saveSortInfos(Collections.singletonList(new Pair<>(credit, userOrder)));

        List<CardAccountDisplayVo> listed = new ArrayList<>(Arrays.asList(card(5, 100), card(6, 200), card(7, 300)));
        SparseArray<AssetSortInfo> infos = manager.getSortInfos(3);
        manager.sortAccounts(listed, infos, new AssetSortComparator());
        assertEquals(7, listed.get(0).getCardAccountId());
        assertEquals(5, listed.get(1).getCardAccountId());
        assertEquals(6, listed.get(2).getCardAccountId());
    }
}
