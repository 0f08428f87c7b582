package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public class ViewEnabledUtils {

    /** A null view is passed over. */
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    /** The button is enabled while every one of the inputs holds text. */
    public static void bindEnabled(final View button, final List<EditText> inputs) {
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean filled = true;
                for (EditText input : inputs) {
                    filled &= input.getText().length() > 0;
                }
                setEnabled(button, filled);
            }
        };
        for (EditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
        watcher.afterTextChanged(null);
    }
}
