package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's options picker: a bottom dialog holding the caller's layout,
 * whose wheels (WheelView, in layout order) show the options; returnData() reports the indexes.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final OnOptionsSelectListener selectListener;
    private final List<WheelView> wheels = new ArrayList<>();

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener) {
        this.selectListener = selectListener;
        FrameLayout root = new FrameLayout(context);
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, root, true);
        } else {
            root.addView(new WheelView(context, null));
        }
        collectWheels(root);
        if (customListener != null) {
            customListener.customLayout(root);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    /** One column of options; the other wheels of the layout are hidden. */
    public void setPicker(List<? extends T> options) {
        List<String> texts = new ArrayList<>();
        if (options != null) {
            for (T item : options) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        for (int i = 0; i < wheels.size(); i++) {
            if (i == 0) {
                wheels.get(i).setItems(texts);
            } else {
                wheels.get(i).setVisibility(View.GONE);
            }
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < wheels.size() && i < 3; i++) {
            wheels.get(i).setCurrentItem(options[i]);
        }
    }

    public void returnData() {
        int[] options = new int[3];
        for (int i = 0; i < wheels.size() && i < 3; i++) {
            if (wheels.get(i).getVisibility() == View.VISIBLE) {
                options[i] = wheels.get(i).getCurrentItem();
            }
        }
        if (selectListener != null) {
            selectListener.onOptionsSelect(options[0], options[1], options[2], null);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
