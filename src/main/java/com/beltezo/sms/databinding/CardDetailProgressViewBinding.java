/*
 * Binds a LinearLayout that holds a ProgressTextView and a ProgressBar, finds both by id, and
 * exposes the root under two fields.
 */
package com.beltezo.sms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritra.base.widget.ProgressTextView;
import com.beltezo.sms.pro.huawei.R;

public final class CardDetailProgressViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressTextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout contentLayout;

  public CardDetailProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextView progressText, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is looked up under the id fadeScaleToastTv; if either lookup returns null,
      // id still holds the failing id for the error message.
      id = R.id.fadeScaleToastTv;
      ProgressTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root view doubles as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The same cast object fills both rootView and contentLayout, so both fields refer to one
      // view; a root that is not a LinearLayout throws ClassCastException before construction.
      return new CardDetailProgressViewBinding((LinearLayout) rootView, progressText, progressBar,
          contentLayout);
    }
    // getResourceName gives the package:type/name form of the id that failed, for example
    // package:id/progressBar when only the bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
