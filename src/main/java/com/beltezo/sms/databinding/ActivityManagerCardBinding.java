/*
 * Binds activity_manager_card, a LinearLayout root with a SlideSwitchButton and an annual-fee row.
 * bind looks up both children by ID. It throws a NullPointerException naming the first one absent,
 * so a returned binding always holds both views.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.feidee.widget.slideswitchbutton.SlideSwitchButton;
import com.beltezo.sms.pro.huawei.R;

public final class ActivityManagerCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * SlideSwitchButton comes from an external widget library and is found like any other child.
   */
  @NonNull
  public final SlideSwitchButton cardInfoShowSwitch;

  /**
   * Typed as LinearLayout although its ID is mine_annual_fee_rl; the element under that ID must be
   * a LinearLayout or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout annualFeeLayout;

  public ActivityManagerCardBinding(@NonNull LinearLayout rootView,
      @NonNull SlideSwitchButton cardInfoShowSwitch, @NonNull LinearLayout annualFeeLayout) {
    this.rootView = rootView;
    this.cardInfoShowSwitch = cardInfoShowSwitch;
    this.annualFeeLayout = annualFeeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_manager_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the missing ID in it.
      id = R.id.card_info_show_sw;
      SlideSwitchButton cardInfoShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoShowSwitch == null) {
        break missingId;
      }

      id = R.id.mine_annual_fee_rl;
      LinearLayout annualFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (annualFeeLayout == null) {
        break missingId;
      }

      return new ActivityManagerCardBinding((LinearLayout) rootView, cardInfoShowSwitch,
          annualFeeLayout);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
