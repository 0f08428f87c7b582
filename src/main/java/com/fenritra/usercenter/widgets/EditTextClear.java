package com.fenritra.usercenter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An input with a clear button at its end; the button shows while the input has text and empties it.
 * The layout's android:hint and android:inputType go to the input.
 */
public class EditTextClear extends FrameLayout {

    private final EditText editText;

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(a.getText(0));
        if (a.hasValue(1)) {
            editText.setInputType(a.getInt(1, 0));
        }
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        final ImageView clearIv = new ImageView(context);
        clearIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearIv.setVisibility(View.GONE);
        clearIv.setOnClickListener(v -> editText.setText(""));
        addView(clearIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        editText.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** The button is enabled only while both this input and the other one hold text. */
    public void bindButtonState(final View button, final EditText other) {
        Watcher watcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(!TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(other.getText()));
            }
        };
        editText.addTextChangedListener(watcher);
        other.addTextChangedListener(watcher);
        watcher.afterTextChanged(null);
    }

    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
