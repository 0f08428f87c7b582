package unnamed;

import android.content.Context;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.VirtualCardDisplayAccountVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual cards of t_virtual_card (VirtualCardDao) that the card list shows after the real
 * cards: business types 0 and 2 as simulated credit cards (VirtualCardConverter), business type 1
 * as they are (card type 9). A removed card keeps its row with delFlag 1.
 */
public class VirtualCardManager {
    private static VirtualCardManager instance;

    public static synchronized VirtualCardManager getInstance() {
        if (instance == null) {
            instance = new VirtualCardManager();
        }
        return instance;
    }

    public List<CardAccountDisplayVo> getVirtualCards() {
        VirtualCardDao dao = VirtualCardDao.getInstance();
        List<VirtualCardDisplayAccountVo> simulated = new ArrayList<>();
        for (int businessType : new int[]{0, 2}) {
            for (CardAccountDisplayVo vo : dao.queryByBusinessType(businessType)) {
                simulated.add((VirtualCardDisplayAccountVo) vo);
            }
        }
        List<CardAccountDisplayVo> cards = new ArrayList<>(VirtualCardConverter.convertToCreditCards(simulated));
        cards.addAll(dao.queryByBusinessType(1));
        return cards;
    }

    /**
     * A simulated card stands for a card not added yet: once the real cards hold a card of the same
     * bank and last four digits, the simulated one is removed.
     */
    public void updateWith(List<CardAccountDisplayVo> realCards) {
        for (CardAccountDisplayVo virtualCard : getVirtualCards()) {
            if (virtualCard.getCardType() == 9) {
                continue;
            }
            for (CardAccountDisplayVo realCard : realCards) {
                if (!realCard.isVirtualCard()
                        && StringUtils.equals(realCard.getBankName(), virtualCard.getBankName())
                        && StringUtils.equals(realCard.getLastNum(), virtualCard.getLastNum())) {
                    removeCard(((CreditCardDisplayAccountVo) virtualCard).getVirtualBusinessCardType(), virtualCard.getBankName());
                    break;
                }
            }
        }
    }

    /** Marks the bank's virtual cards of this business type removed. */
    public void removeCard(int businessType, String bankName) {
        VirtualCardDao.getInstance().markDeleted(businessType, bankName);
    }

    /** A business type 1 card (card type 9) opens the page its button points at. */
    public void openCard(Context context, VirtualCardDisplayAccountVo card) {
        if (StringUtils.isNotEmpty(card.getButtonUrl())) {
            RouterHelper.routeUrl(context, card.getButtonUrl());
        }
    }
}
