/*
 * Exposes the non-final root field as the ViewBinding root; getRoot() returns whatever that field
 * currently holds.
 */
package com.beltezo.sms.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PaidVersionDescActivityBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
