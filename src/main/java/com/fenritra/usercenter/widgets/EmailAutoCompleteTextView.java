package com.fenritra.usercenter.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import java.util.ArrayList;
import java.util.List;

/**
 * An account input that offers the typed name completed with the common mail domains
 * ("name" or "name@q" offers "name@qq.com", ...).
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com", "hotmail.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            // Built here, before the view's own afterTextChanged filters the typed text, so that
            // filtering uses these suggestions.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int at = text.indexOf('@');
                List<String> items = new ArrayList<>();
                if (at != 0 && !text.isEmpty()) {
                    String name = at < 0 ? text : text.substring(0, at);
                    String typedDomain = at < 0 ? "" : text.substring(at + 1);
                    for (String domain : DOMAINS) {
                        if (domain.startsWith(typedDomain) && !domain.equals(typedDomain)) {
                            items.add(name + "@" + domain);
                        }
                    }
                }
                setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
            }
        });
    }
}
