package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The value provider (CardTheme) of each card kind, by the card vo's name
 * (CardAccountDisplayVo.getName): one provider a kind, made once.
 */
public class CardThemeManager {
    private static final CardThemeManager INSTANCE = new CardThemeManager();

    private final Map<String, CardTheme> themes = new HashMap<>();

    private CardThemeManager() {
        themes.put("BankCardDisPlayVo", new BankCardFieldProvider());
        themes.put("SavingsCardDisplayAccountVo", new SavingsCardDisplayValueProvider());
        themes.put("CreditCardDisplayAccountVo", new CreditCardFieldFormatter());
        themes.put("VirtualCardDisplayAccountVo", new CardDisplayTextProvider());
        themes.put("RemindCardAccountVo", new RemindCardValueProvider());
        themes.put("NetLoanDisPlayVo", new NetLoanStatusFormatter());
    }

    public static CardThemeManager getInstance() {
        return INSTANCE;
    }

    /** null for a kind with no provider (the loan advert card). */
    public CardTheme getTheme(String name) {
        return themes.get(name);
    }
}
