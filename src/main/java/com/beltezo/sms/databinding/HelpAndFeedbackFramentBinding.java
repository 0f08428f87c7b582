/*
 * getRoot returns whatever the public, mutable rootView field holds; nothing in this class assigns
 * it.
 */
package com.beltezo.sms.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HelpAndFeedbackFramentBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
