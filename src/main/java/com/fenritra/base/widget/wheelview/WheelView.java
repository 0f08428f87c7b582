package com.fenritra.base.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/** The app's wheel: the picker wheel that tells a listener when its current item changes. */
public class WheelView extends com.contrarywind.view.WheelView {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private OnWheelChangedListener changedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        changedListener = listener;
    }

    @Override
    public void setCurrentItem(int index) {
        int old = getCurrentItem();
        super.setCurrentItem(index);
        if (changedListener != null && old != getCurrentItem()) {
            changedListener.onChanged(this, old, getCurrentItem());
        }
    }
}
