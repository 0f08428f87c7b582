package com.beltezo.sms.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltezo.core.vo.CardAccountDisplayVo;

import unnamed.BankIconLookup;
import unnamed.CardBindable;
import unnamed.CardTheme;
import unnamed.IconTextSpec;
import unnamed.TextSpec;

/**
 * A text of a home card row (its name, its amount...), sized by AbstractItemDataProvider's
 * handleAutoScaleText. In a component card (ComponentableCardView) it shows the value that its
 * card kind's provider (CardTheme) gives for its key, the view's tag ("bank_name",
 * "common_money"...).
 */
public class ComponentTextView extends AppCompatTextView implements CardBindable {
    private CardAccountDisplayVo item;
    private Object presenter;
    /** The text size the layout gives, which a TextSpec's scale applies to. */
    private final float baseTextSize;

    public ComponentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    /** Set-up hook that subclasses run after construction; the base has nothing to set up. */
    public void init(Context context, AttributeSet attrs) {
    }

    /** Style hook for subclasses; the base applies none. */
    public void applyStyle() {
    }

    /** Hook for subclasses that show a background value (a drawable, a bank icon); the base shows none. */
    public void setBackgroundObject(Object background) {
    }

    @Override
    public void bind(CardAccountDisplayVo item, Object presenter) {
        this.item = item;
        this.presenter = presenter;
    }

    /**
     * Shows the value: a text, a TextSpec's text at its scale or a bank icon's name; an IconTextSpec
     * also gives the text size (else the layout's), the icon after the text and the tap. Nothing
     * without a key.
     */
    @Override
    public void refresh() {
        if (item == null || !(presenter instanceof CardTheme) || !(getTag() instanceof String)) {
            return;
        }
        Object value = ((CardTheme) presenter).getValue(item, (String) getTag(), null);
        IconTextSpec iconSpec = value instanceof IconTextSpec ? (IconTextSpec) value : null;
        float scale = value instanceof TextSpec ? ((TextSpec) value).textScale : 1f;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (iconSpec != null && iconSpec.textSize > 0 ? iconSpec.textSize : baseTextSize) * scale);
        setCompoundDrawables(null, null, iconSpec == null ? null : iconSpec.icon, null);
        OnClickListener listener = iconSpec == null ? null : iconSpec.clickListener;
        setOnClickListener(listener);
        setClickable(listener != null);
        if (value instanceof TextSpec) {
            setText(((TextSpec) value).text);
        } else if (value instanceof BankIconLookup.IconInfo) {
            setText(((BankIconLookup.IconInfo) value).label);
        } else if (value instanceof CharSequence) {
            setText((CharSequence) value);
        } else {
            setText(value == null ? "" : String.valueOf(value));
        }
    }
}
