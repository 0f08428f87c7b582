package unnamed;

import android.graphics.Typeface;

import java.util.List;

/**
 * The app's in-memory state shared by the screens: the hide-money switch, the number typeface,
 * the current skin, the skin config from assets, the home card cache and the repay entry style.
 */
public class AppConfigManager {

    /** Whether amounts are masked; the home page sets it from UserPreferences. */
    public static boolean hideMoney;

    /** Typeface of amounts and card digits; null keeps the default typeface. */
    public static Typeface numberTypeface;

    private static volatile AppConfigManager instance;

    public String skinId;
    /** Skin list of assets/skin/skin_config.xml; null when the assets have none. */
    public SkinConfigReader skinConfigReader;
    /** Card accounts (CardAccountDisplayVo) kept for the next cached home load; typed once that VO is built. */
    @SuppressWarnings("rawtypes")
    public DisplayVoList<com.beltezo.core.vo.CardAccountDisplayVo> cardDisplayVos;
    /** 0 shows the A repay entry, any other value the B entry. */
    public int repayEntryStyle;
    public boolean forceUpgrade;

    private AppConfigManager() {
        try {
            skinConfigReader = new SkinConfigReader(AppContextHolder.getContext());
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "AppConfigManager", e);
        }
    }

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void clearCardCache() {
        cardDisplayVos = null;
    }

    /** After a data wipe: drops the card cache and the chosen skin. */
    public void clear() {
        cardDisplayVos = null;
        skinId = null;
    }
}
