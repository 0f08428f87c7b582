package unnamed;

import com.beltezo.core.vo.BankCardDisPlayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;

/**
 * Gives the builder of a card's detail pages: a credit card gets its transactions and bank
 * service tabs (BankCardPagesFactory), other bank cards the account pages
 * (CardAccountFragmentFactory); one card of a group page gets its transactions only
 * (CardTransFragmentFactory).
 */
public class CardPageTaskFactory {
    private static final CardPageTaskFactory INSTANCE = new CardPageTaskFactory();

    public static CardPageTaskFactory getInstance() {
        return INSTANCE;
    }

    /** Null without a bank card. */
    public BankCardPageBuilder createTask(BankCardDisPlayVo card) {
        if (card == null) {
            return null;
        }
        FragmentFactory factory = card.getCardType() == 1 ? new BankCardPagesFactory() : new CardAccountFragmentFactory();
        return new BankCardPageBuilder(card, factory);
    }

    /** The pages of one card of a group, the card loaded by its id. */
    public BankCardPageBuilder createGenerator(GroupCardData cardData) {
        CardAccountDisplayVo card = CardAccountService.getInstance().loadCardAccountById(true, cardData.getCardId());
        return new BankCardPageBuilder(card instanceof BankCardDisPlayVo ? (BankCardDisPlayVo) card : null,
                new CardTransFragmentFactory());
    }
}
