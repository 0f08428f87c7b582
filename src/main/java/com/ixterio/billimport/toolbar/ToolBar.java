package com.ixterio.billimport.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.BackClickListener;
import unnamed.DimensionUtil;
import unnamed.Predicate2;

/**
 * Title bar of the bill-import screens: a back button with a title beside it (left aligned) or a
 * centred title, and on the right the menu items the activity builds, each handed to the menu
 * item select listener when tapped.
 */
public class ToolBar extends Toolbar {

    private final TextView backView;
    private final TextView centerTitleView;
    private final LinearLayout menuLayout;
    private Predicate2 menuItemSelectListener;
    private int textAndIconColor = 0xFF333333;
    private int rightMenuColor = 0xFF333333;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
        backView = new TextView(context);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        backView.setCompoundDrawablePadding(DimensionUtil.dpToPx(context, 4));
        int pad = DimensionUtil.dpToPx(context, 12);
        backView.setPadding(pad, 0, pad, 0);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        centerTitleView = new TextView(context);
        centerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTitleView.setSingleLine(true);
        centerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(centerTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        menuLayout = new LinearLayout(context);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        setTextAndIconColor(textAndIconColor);
        setTitleAlign(0);
    }

    public void setBackClickListener(final BackClickListener listener) {
        backView.setOnClickListener(listener == null ? null : listener::onBackClick);
    }

    public void setMenuItemSelectListener(Predicate2 listener) {
        menuItemSelectListener = listener;
    }

    /** 1 centres the title; 0 shows it beside the back button. */
    public void setTitleAlign(int align) {
        centerTitleView.setVisibility(align == 1 ? VISIBLE : GONE);
        if (align == 1) {
            backView.setText(null);
        }
    }

    public void setCenterTitle(CharSequence title) {
        centerTitleView.setText(title);
    }

    public void setBackTitle(CharSequence title) {
        backView.setText(title);
    }

    public void setTextAndIconColor(int color) {
        textAndIconColor = color;
        backView.setTextColor(color);
        centerTitleView.setTextColor(color);
        Drawable back = ContextCompat.getDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            back = DrawableCompat.wrap(back.mutate());
            DrawableCompat.setTint(back, color);
        }
        backView.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        setRightMenuColor(color);
    }

    public void setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setRightMenuColor(int color) {
        rightMenuColor = color;
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            View child = menuLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            }
        }
    }

    /** Shows the given items on the right; an item with an icon shows the icon, else its title. */
    public void setMenuItemList(List<AlertDialogBuilder> items) {
        menuLayout.removeAllViews();
        int pad = DimensionUtil.dpToPx(getContext(), 12);
        for (final AlertDialogBuilder item : items) {
            View view;
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                view = icon;
            } else {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setText(item.getTitle());
                view = text;
            }
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(v -> {
                if (menuItemSelectListener != null) {
                    menuItemSelectListener.accept(item);
                }
            });
            menuLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setRightMenuColor(rightMenuColor);
    }
}
