package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down menu of icon + title rows; a tap on a row closes the menu and reports the row.
 */
public class ActionPopupWindow {
    public static class MenuItem {
        public int iconRes;
        public String title;

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, MenuItem item);
    }

    public final Activity activity;
    public final List<MenuItem> items;
    public OnMenuItemClickListener listener;
    public PopupWindow popupWindow;

    public ActionPopupWindow(Activity activity, List<MenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, int width, int height, int xOffset, int yOffset) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DimensionUtil.dipToPx(activity, 12f);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final MenuItem item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.title);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding / 2);
            if (item.iconRes != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            }
            row.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(position, item);
                }
            });
            content.addView(row);
        }
        popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }
}
