/*
 * Binds a FrameLayout-rooted notice strip made of a background View, a close LinearLayout and a
 * MarqueeTextView. They are found by id in that order and handed with the cast root to the
 * constructor.
 */
package com.beltezo.sms.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritra.base.widget.textview.MarqueeTextView;
import com.beltezo.sms.pro.huawei.R;

public final class ImportNoticeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final MarqueeTextView noticeText;

  /**
   * Stores each reference as passed; only bind checks them for null.
   */
  public ImportNoticeBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
      @NonNull LinearLayout closeLayout, @NonNull MarqueeTextView noticeText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeLayout = closeLayout;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportNoticeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set, so only the first missing one of
    // the three ids is reported.
    missingId: {
      id = R.id.noticeBgView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.noticeCloseLl;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.noticeTv;
      MarqueeTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the LinearLayout roots of the other bindings,
      // or the cast throws ClassCastException.
      return new ImportNoticeBinding((FrameLayout) rootView, backgroundView, closeLayout,
          noticeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
