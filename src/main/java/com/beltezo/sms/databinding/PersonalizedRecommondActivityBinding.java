package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;
import com.feidee.widget.slideswitchbutton.SlideSwitchButton;

/** View binding of personalized_recommond_activity. */
public final class PersonalizedRecommondActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlideSwitchButton slideSwitchButton;

  private PersonalizedRecommondActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SlideSwitchButton slideSwitchButton) {
    this.rootView = rootView;
    this.slideSwitchButton = slideSwitchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personalized_recommond_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedRecommondActivityBinding bind(@NonNull View rootView) {
    int id = R.id.slide_switch_button;
    SlideSwitchButton slideSwitchButton = ViewBindings.findChildViewById(rootView, id);
    if (slideSwitchButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PersonalizedRecommondActivityBinding((LinearLayout) rootView, slideSwitchButton);
  }
}
