/*
 * Inflates the crash_activity layout, or binds an existing view, as a LinearLayout whose only
 * required child is the checkUpgradeBtn Button.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class CrashActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button checkUpgradeButton;

  public CrashActivityBinding(@NonNull LinearLayout rootView, @NonNull Button checkUpgradeButton) {
    this.rootView = rootView;
    this.checkUpgradeButton = checkUpgradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind sees the inflated root itself. parent, when given,
    // still supplies layout params, and addView then attaches the root, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.crash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkUpgradeBtn;
      Button checkUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (checkUpgradeButton == null) {
        break missingId;
      }

      return new CrashActivityBinding((LinearLayout) rootView, checkUpgradeButton);
    }
    // id still holds checkUpgradeBtn here, since it is the only lookup in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
