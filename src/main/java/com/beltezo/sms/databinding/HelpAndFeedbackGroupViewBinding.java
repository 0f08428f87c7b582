/*
 * getRoot returns whatever the public, mutable FrameLayout rootView field holds; nothing in this
 * class assigns it.
 */
package com.beltezo.sms.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HelpAndFeedbackGroupViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
