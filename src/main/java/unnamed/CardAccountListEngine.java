package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

/**
 * The card list CardAccountService filters: a display VO for each shown card account
 * (CardAccountDisplayVoEngine, extended mode) followed by the net-loan accounts (LoanManager).
 * getInstance(true) builds it again from the database; getInstance(false) gives the list built
 * last, building it when there is none yet.
 */
public class CardAccountListEngine {
    private static CardAccountListEngine instance;

    private final DisplayVoList<CardAccountDisplayVo> displayVos = new DisplayVoList<>();

    public static synchronized CardAccountListEngine getInstance(boolean query) {
        if (instance == null || query) {
            CardAccountListEngine engine = new CardAccountListEngine();
            engine.load();
            instance = engine;
        }
        return instance;
    }

    private void load() {
        CardAccountDisplayVoEngine voEngine = CardAccountDisplayVoEngine.Companion.create(true);
        for (CardAccount cardAccount : ProviderLocator.getAccountProvider().listCardAccount(false, true)) {
            CardAccountDisplayVo displayVo = voEngine.generateDisplayVo(cardAccount);
            if (displayVo != null) {
                displayVos.add(displayVo);
            }
        }
        displayVos.addAll(LoanManager.getInstance().getAllDisplayVos());
    }

    /** A copy, so that callers filtering or adding to it leave the built list as it is. */
    public DisplayVoList<CardAccountDisplayVo> getDisplayVos() {
        DisplayVoList<CardAccountDisplayVo> copy = new DisplayVoList<>();
        copy.addAll(displayVos);
        return copy;
    }
}
