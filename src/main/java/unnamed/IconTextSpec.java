package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A TextSpec with a text size in pixels, an icon beside it and what a tap on it does. */
public class IconTextSpec extends TextSpec {
    public int textSize;
    public Drawable icon;
    public View.OnClickListener clickListener;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
