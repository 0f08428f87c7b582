/*
 * Binds the activity_card_detail layout: a RelativeLayout root holding a toolbar, the CardDetailUI
 * view, a fade-toast FrameLayout and three included sub-layouts. bind finds each child by ID in a
 * fixed order. The included ones are found as plain Views and passed to their own binding classes'
 * bind, so the result nests three child bindings. A missing child stops the lookups, and a
 * NullPointerException names its ID.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.CardDetailUI;
import com.beltezo.sms.ui.cardaccount.headerview.CardDetailToolbar;

public final class ActivityCardDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Binding for the include with ID bottom_float_ll, built from that child view rather than looked
   * up directly.
   */
  @NonNull
  public final CardDetailBottomFloatLayoutBinding bottomFloatLayout;

  /**
   * The same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CardDetailToolbar toolbar;

  @NonNull
  public final CardDetailUI cardDetailView;

  @NonNull
  public final FrameLayout fadeToastLayout;

  /**
   * Nested binding for the noticeFl include, found and wrapped the same way as the bottom float
   * layout.
   */
  @NonNull
  public final ImportNoticeBinding noticeBinding;

  @NonNull
  public final CardDetailProgressViewBinding progressBinding;

  /**
   * All arguments must be non-null; bind guarantees this by checking every lookup before calling
   * it.
   */
  public ActivityCardDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CardDetailBottomFloatLayoutBinding bottomFloatLayout,
      @NonNull RelativeLayout contentLayout, @NonNull CardDetailToolbar toolbar,
      @NonNull CardDetailUI cardDetailView, @NonNull FrameLayout fadeToastLayout,
      @NonNull ImportNoticeBinding noticeBinding,
      @NonNull CardDetailProgressViewBinding progressBinding) {
    this.rootView = rootView;
    this.bottomFloatLayout = bottomFloatLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.cardDetailView = cardDetailView;
    this.fadeToastLayout = fadeToastLayout;
    this.noticeBinding = noticeBinding;
    this.progressBinding = progressBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned; when asked, it is then added to parent,
    // which must be non-null.
    View root = inflater.inflate(R.layout.activity_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the child that was not found.
    missingId: {
      id = R.id.bottom_float_ll;
      View bottomFloatLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatLl == null) {
        break missingId;
      }
      // The include's own children are resolved by CardDetailBottomFloatLayoutBinding.bind, not by
      // this method's checks.
      CardDetailBottomFloatLayoutBinding bottomFloatLayout = CardDetailBottomFloatLayoutBinding.bind(bottomFloatLl);

      // The root needs no lookup, so this step cannot fail; it is the same reference passed as
      // rootView below.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.cardDetailToolbar;
      CardDetailToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cardDetailView;
      CardDetailUI cardDetailView = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailView == null) {
        break missingId;
      }

      id = R.id.fadeToastFl;
      FrameLayout fadeToastLayout = ViewBindings.findChildViewById(rootView, id);
      if (fadeToastLayout == null) {
        break missingId;
      }

      id = R.id.noticeFl;
      View noticeFl = ViewBindings.findChildViewById(rootView, id);
      if (noticeFl == null) {
        break missingId;
      }
      // Wrapped only after the noticeFl view is found; a null view has already broken out above.
      ImportNoticeBinding noticeBinding = ImportNoticeBinding.bind(noticeFl);

      id = R.id.progressLl;
      View progressLl = ViewBindings.findChildViewById(rootView, id);
      if (progressLl == null) {
        break missingId;
      }
      // Last nested binding; after it succeeds, every field of the binding is set.
      CardDetailProgressViewBinding progressBinding = CardDetailProgressViewBinding.bind(progressLl);

      return new ActivityCardDetailBinding((RelativeLayout) rootView, bottomFloatLayout,
          contentLayout, toolbar, cardDetailView, fadeToastLayout, noticeBinding, progressBinding);
    }
    // Converts the id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
