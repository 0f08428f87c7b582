package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** The "more" menu of a web page's title bar: one row per action. */
public class MorePopupMenu {

    public static class MenuItem {
        private final String title;
        private final String action;

        public MenuItem(String title, String action) {
            this.title = title;
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MenuItem item);
    }

    private final Activity activity;
    private final List<MenuItem> items;
    private OnItemClickListener onItemClickListener;

    public MorePopupMenu(Activity activity, List<MenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void show(View anchor, int width, int height) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow popup = new PopupWindow(list, width, height, true);
        int padding = DimensionUtil.dpToPx(activity, 12.0);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final MenuItem item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                popup.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup.showAsDropDown(anchor);
    }
}
