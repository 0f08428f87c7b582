/*
 * Binds a toolbar header rooted at a LinearLayout. It finds two AppCompatImageView actions, a
 * title TextView and the Toolbar by id, then passes them with the cast root to the constructor.
 * Lookups stop at the first missing view, and that view's id is then reported.
 */
package com.beltezo.sms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class CardDetailToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView customerAction;

  @NonNull
  public final AppCompatImageView settingAction;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  public CardDetailToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView customerAction, @NonNull AppCompatImageView settingAction,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.customerAction = customerAction;
    this.settingAction = settingAction;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, skips the constructor and falls
    // through to the error path with id left at that lookup's value.
    missingId: {
      id = R.id.action_customer;
      AppCompatImageView customerAction = ViewBindings.findChildViewById(rootView, id);
      if (customerAction == null) {
        break missingId;
      }

      id = R.id.action_setting;
      AppCompatImageView settingAction = ViewBindings.findChildViewById(rootView, id);
      if (settingAction == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The Toolbar is checked last, so when the toolbar and an earlier view are both absent, the
      // error names the earlier one.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CardDetailToolbarBinding((LinearLayout) rootView, customerAction, settingAction,
          titleText, toolbar);
    }
    // Reaching here means some lookup returned null; the NullPointerException carries the resolved
    // resource name rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
