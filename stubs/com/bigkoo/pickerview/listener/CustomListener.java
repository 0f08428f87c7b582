package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's custom-layout listener: called once with the inflated layout. */
public interface CustomListener {
    void customLayout(View v);
}
