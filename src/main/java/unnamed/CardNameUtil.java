package unnamed;

import java.util.List;

/** The names the card pickers show: bank name and last digits, in the list's order. */
public final class CardNameUtil {
    private CardNameUtil() {
    }

    public static String[] toNames(List<CardAccount> cards) {
        String[] names = new String[cards.size()];
        for (int i = 0; i < names.length; i++) {
            CreditCardAccount card = cards.get(i).getCreditCardAccount();
            names[i] = CreditCardAccount.joinWithSpace(card.getBankName(), card.getLastDigitsOfCardNumber());
        }
        return names;
    }
}
