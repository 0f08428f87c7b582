/*
 * Wraps a LinearLayout-rooted bottom bar that holds three icon-and-text entries, a repay button
 * and a placeholder view, and gives typed final references to each one. bind is the only way in
 * shown here: it looks up every child by id in a fixed order, and the constructor then stores them
 * unchanged. The root itself is cast rather than looked up, so the view passed in must be a
 * LinearLayout or bind fails with ClassCastException.
 */
package com.beltezo.sms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

/**
 * Every field is final and set once by the constructor, so a binding instance points at the same
 * views for its whole lifetime.
 */
public final class CardDetailBottomFloatLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bottomOneImg;

  @NonNull
  public final LinearLayout bottomOneLayout;

  @NonNull
  public final TextView bottomOneText;

  @NonNull
  public final Button repayButton;

  @NonNull
  public final ImageView bottomThreeImg;

  @NonNull
  public final LinearLayout bottomThreeLayout;

  @NonNull
  public final TextView bottomThreeText;

  @NonNull
  public final ImageView bottomTwoImg;

  @NonNull
  public final LinearLayout bottomTwoLayout;

  @NonNull
  public final TextView bottomTwoText;

  @NonNull
  public final View placeHolderView;

  public CardDetailBottomFloatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomOneImg, @NonNull LinearLayout bottomOneLayout,
      @NonNull TextView bottomOneText, @NonNull Button repayButton,
      @NonNull ImageView bottomThreeImg, @NonNull LinearLayout bottomThreeLayout,
      @NonNull TextView bottomThreeText, @NonNull ImageView bottomTwoImg,
      @NonNull LinearLayout bottomTwoLayout, @NonNull TextView bottomTwoText,
      @NonNull View placeHolderView) {
    this.rootView = rootView;
    this.bottomOneImg = bottomOneImg;
    this.bottomOneLayout = bottomOneLayout;
    this.bottomOneText = bottomOneText;
    this.repayButton = repayButton;
    this.bottomThreeImg = bottomThreeImg;
    this.bottomThreeLayout = bottomThreeLayout;
    this.bottomThreeText = bottomThreeText;
    this.bottomTwoImg = bottomTwoImg;
    this.bottomTwoLayout = bottomTwoLayout;
    this.bottomTwoText = bottomTwoText;
    this.placeHolderView = placeHolderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBottomFloatLayoutBinding bind(@NonNull View rootView) {
    // id records the id of the lookup in progress, so when a break leaves the labelled block it
    // still holds the first id that was not found.
    int id;
    missingId: {
      id = R.id.bottom_one_img;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      ImageView bottomOneImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomOneImg == null) {
        break missingId;
      }

      id = R.id.bottom_one_ll;
      LinearLayout bottomOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomOneLayout == null) {
        break missingId;
      }

      id = R.id.bottom_one_tv;
      TextView bottomOneText = ViewBindings.findChildViewById(rootView, id);
      if (bottomOneText == null) {
        break missingId;
      }

      id = R.id.bottom_repay_bt;
      Button repayButton = ViewBindings.findChildViewById(rootView, id);
      if (repayButton == null) {
        break missingId;
      }

      id = R.id.bottom_three_img;
      ImageView bottomThreeImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomThreeImg == null) {
        break missingId;
      }

      id = R.id.bottom_three_ll;
      LinearLayout bottomThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomThreeLayout == null) {
        break missingId;
      }

      id = R.id.bottomThreeTv;
      TextView bottomThreeText = ViewBindings.findChildViewById(rootView, id);
      if (bottomThreeText == null) {
        break missingId;
      }

      id = R.id.bottom_two_img;
      ImageView bottomTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwoImg == null) {
        break missingId;
      }

      id = R.id.bottom_two_ll;
      LinearLayout bottomTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwoLayout == null) {
        break missingId;
      }

      id = R.id.bottom_two_tv;
      TextView bottomTwoText = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwoText == null) {
        break missingId;
      }

      id = R.id.place_holder_v;
      View placeHolderView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CardDetailBottomFloatLayoutBinding((LinearLayout) rootView, bottomOneImg,
          bottomOneLayout, bottomOneText, repayButton, bottomThreeImg, bottomThreeLayout,
          bottomThreeText, bottomTwoImg, bottomTwoLayout, bottomTwoText, placeHolderView);
    }
    // Turns the stored int into its full resource name; for example, a missing bottom_one_ll after
    // a found bottom_one_img gives a message ending in package:id/bottom_one_ll. Lookups run in
    // the order above, so when several views are missing only the first is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
