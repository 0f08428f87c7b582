package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

import java.util.List;

/** Questions about the kinds of card the home card list holds. */
public class AccountTypeChecker {

    private AccountTypeChecker() {
    }

    /** Whether the home card list holds a card of the card type (CardAccountDisplayVo.cardType). */
    public static boolean hasAccountOfType(int cardType) {
        List<CardAccountDisplayVo> cards = BillPageDelegate.getInstance().getCards();
        if (cards == null) {
            return false;
        }
        for (CardAccountDisplayVo card : cards) {
            if (card.getCardType() == cardType) {
                return true;
            }
        }
        return false;
    }
}
