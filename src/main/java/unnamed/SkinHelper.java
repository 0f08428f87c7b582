package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenritra.base.vendor.skin.SkinInfo;

/**
 * Paints the home card list's header and background in the skin in use; refreshed when the skin
 * changes (com.beltezo.sms.changeskin).
 */
public class SkinHelper {
    private static SkinHelper current;
    /** For screens with a title bar (the message centre): applySkin. */
    public static final SkinHelper instance = new SkinHelper(null, null);

    private Activity activity;
    private MainPageAddCardHolder views;
    private boolean enabled;

    private SkinHelper(Activity activity, MainPageAddCardHolder views) {
        this.activity = activity;
        this.views = views;
    }

    public static SkinHelper create(Activity activity, MainPageAddCardHolder views) {
        current = new SkinHelper(activity, views);
        current.refresh();
        return current;
    }

    /** Whether the skin is still being applied for the first time (set until a skin change). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void refresh() {
        if (activity == null || views == null) {
            return;
        }
        SkinInfo skin = SkinEngine.getInstance().getCurrentSkin();
        if (skin == null) {
            return;
        }
        views.headBgIv.setBackgroundColor(skin.getNavgationBarBgColor());
        views.mRootBgView.setBackgroundColor(skin.getCardBgColor());
    }

    /** Paints the title bar that holds titleView (its parent) in the skin in use, as TitleBarHelper.applySkin does. */
    public void applySkin(Activity activity, View titleView) {
        TitleBarHelper.applySkin(activity, (View) titleView.getParent());
    }

    public static void release() {
        if (current != null) {
            current.activity = null;
            current.views = null;
            current = null;
        }
    }
}
