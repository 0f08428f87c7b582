package com.ixterio.ui.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip of the app's pagers: Material's TabLayout with the text colours, sizes and typeface
 * set once for all tabs (the selected tab has its own colour and size), and a red dot on the tabs
 * the red-dot provider names.
 */
public class SuiTabLayout extends TabLayout {

    /** A tab of this strip; every tab the strip makes is one. */
    public static class Tab extends TabLayout.Tab {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Says whether the tab at a position shows a red dot. */
    public interface RedDotProvider {
        boolean hasRedDot(int position);
    }

    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private float textSize;
    private float selectedTextSize;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private RedDotProvider redDotProvider;
    private boolean notifySelection = true;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuiTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        setWillNotDraw(false);
        super.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                notifyDataSetChanged();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Selections made with selectTab(position, false) are not passed on.
        super.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (notifySelection) listener.onTabSelected((Tab) tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (notifySelection) listener.onTabUnselected((Tab) tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (notifySelection) listener.onTabReselected((Tab) tab);
            }
        });
    }

    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        notifyDataSetChanged();
    }

    public void selectTab(int position, boolean notify) {
        TabLayout.Tab tab = getTabAt(position);
        if (tab == null || tab.isSelected()) {
            return;
        }
        notifySelection = notify;
        try {
            selectTab(tab);
        } finally {
            notifySelection = true;
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        setTabTextColors(textColor, selectedTextColor);
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        setTabTextColors(textColor, selectedTextColor);
    }

    /** Text size of the tabs, in pixels. */
    public void setTextSize(float px) {
        textSize = px;
        notifyDataSetChanged();
    }

    /** Text size of the selected tab, in pixels. */
    public void setSelectedTextSize(float px) {
        selectedTextSize = px;
        notifyDataSetChanged();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        notifyDataSetChanged();
    }

    /** Sets the typeface of the tabs and restyles them. */
    public void updateTabs(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    /** Tabs fill the strip when true, else they scroll at their own width. */
    public void setShouldExpand(boolean shouldExpand) {
        setTabMode(shouldExpand ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(shouldExpand ? GRAVITY_FILL : GRAVITY_CENTER);
    }

    public void setIndicatorHeight(int height) {
        setSelectedTabIndicatorHeight(height);
    }

    public void setRedDotProvider(RedDotProvider provider) {
        redDotProvider = provider;
        invalidate();
    }

    public void refreshRedDots() {
        invalidate();
    }

    /** Applies the text sizes and typeface to every tab. */
    public void notifyDataSetChanged() {
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            TextView text = findText(tab.view);
            if (text == null) {
                continue;
            }
            float size = tab.isSelected() && selectedTextSize > 0 ? selectedTextSize : textSize;
            if (size > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            text.setTypeface(typeface, typefaceStyle);
        }
    }

    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (redDotProvider == null) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getTabCount(); i++) {
            if (!redDotProvider.hasRedDot(i)) {
                continue;
            }
            View tabView = getTabAt(i).view;
            TextView text = findText((ViewGroup) tabView);
            float left = ((View) tabView.getParent()).getLeft() + tabView.getLeft();
            float right = left + (text != null ? text.getRight() : tabView.getWidth() - 2 * radius);
            float top = tabView.getTop() + (text != null ? text.getTop() : 0);
            canvas.drawCircle(right + radius, top + radius, radius, dotPaint);
        }
    }
}
