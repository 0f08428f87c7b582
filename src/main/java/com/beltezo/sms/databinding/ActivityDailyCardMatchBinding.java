/*
 * Binds activity_daily_card_match, a LinearLayout root with a title bar, a close icon, a subtitle,
 * a RecyclerView and a check button. inflate builds the layout, and bind checks the five children
 * in a fixed order. A missing child raises a NullPointerException that names its ID. The root
 * fills both rootView and contentLayout.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class ActivityDailyCardMatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field name differs from its layout ID, dailyCardBillCheckBtnTv, which is the ID bind looks
   * up.
   */
  @NonNull
  public final TextView dailyCardBillCheckBtn;

  @NonNull
  public final ImageView dailyCardBillCloseIv;

  @NonNull
  public final RecyclerView dailyCardBillRv;

  @NonNull
  public final AppCompatTextView dailyCardBillSubtitleTv;

  @NonNull
  public final ConstraintLayout dailyCardBillTitleBar;

  /**
   * The same object as rootView, filled from the root cast in bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Expects every view to be non-null; bind checks all of them before calling.
   */
  public ActivityDailyCardMatchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dailyCardBillCheckBtn, @NonNull ImageView dailyCardBillCloseIv,
      @NonNull RecyclerView dailyCardBillRv, @NonNull AppCompatTextView dailyCardBillSubtitleTv,
      @NonNull ConstraintLayout dailyCardBillTitleBar, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.dailyCardBillCheckBtn = dailyCardBillCheckBtn;
    this.dailyCardBillCloseIv = dailyCardBillCloseIv;
    this.dailyCardBillRv = dailyCardBillRv;
    this.dailyCardBillSubtitleTv = dailyCardBillSubtitleTv;
    this.dailyCardBillTitleBar = dailyCardBillTitleBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyCardMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyCardMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself comes back; when attachToParent
    // is true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_daily_card_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyCardMatchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the child that was missing.
    missingId: {
      // The field and the ID have different names; renaming either side must keep this lookup in
      // step with the layout.
      id = R.id.dailyCardBillCheckBtnTv;
      TextView dailyCardBillCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (dailyCardBillCheckBtn == null) {
        break missingId;
      }

      id = R.id.dailyCardBillCloseIv;
      ImageView dailyCardBillCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dailyCardBillCloseIv == null) {
        break missingId;
      }

      id = R.id.dailyCardBillRv;
      RecyclerView dailyCardBillRv = ViewBindings.findChildViewById(rootView, id);
      if (dailyCardBillRv == null) {
        break missingId;
      }

      id = R.id.dailyCardBillSubtitleTv;
      // The found view must be an AppCompatTextView or a subclass, because the generic lookup is
      // typed by this variable.
      AppCompatTextView dailyCardBillSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dailyCardBillSubtitleTv == null) {
        break missingId;
      }

      id = R.id.dailyCardBillTitleBar;
      ConstraintLayout dailyCardBillTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (dailyCardBillTitleBar == null) {
        break missingId;
      }

      // Taken from the root after all lookups pass, so it cannot trigger the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The root is cast twice, once for rootView and once for contentLayout, so both fields hold
      // one LinearLayout.
      return new ActivityDailyCardMatchBinding((LinearLayout) rootView, dailyCardBillCheckBtn,
          dailyCardBillCloseIv, dailyCardBillRv, dailyCardBillSubtitleTv, dailyCardBillTitleBar,
          contentLayout);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
