/*
 * Wraps one entry tile whose root is a FrameLayout, holding typed references to its image, notice
 * image, red-point view and title text. bind() is the only way here to build it from a view: it
 * casts the root, looks up each child by id beneath it and passes them to the constructor. Callers
 * such as NewMineActivityBinding therefore get either a fully populated binding or an exception
 * naming the first id that was not found.
 */
package com.beltezo.sms.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class ItemMineTopEntryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Same object as root: bind() passes the cast rootView for both, so the two fields never differ
   * when built through bind().
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView entryImg;

  @NonNull
  public final ImageView entryNoticeImg;

  @NonNull
  public final View entryRedpointView;

  @NonNull
  public final TextView entryTitleTv;

  public ItemMineTopEntryBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull ImageView entryImg, @NonNull ImageView entryNoticeImg,
      @NonNull View entryRedpointView, @NonNull TextView entryTitleTv) {
    this.root = root;
    this.container = container;
    this.entryImg = entryImg;
    this.entryNoticeImg = entryNoticeImg;
    this.entryRedpointView = entryRedpointView;
    this.entryTitleTv = entryTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMineTopEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast throws ClassCastException if rootView is not a FrameLayout, and it runs before
      // any child lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.mineTopEntryImg;
      ImageView entryImg = ViewBindings.findChildViewById(rootView, id);
      if (entryImg == null) {
        break missingId;
      }

      id = R.id.mineTopEntryNoticeImg;
      ImageView entryNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (entryNoticeImg == null) {
        break missingId;
      }

      id = R.id.mineTopEntryRedpointView;
      View entryRedpointView = ViewBindings.findChildViewById(rootView, id);
      if (entryRedpointView == null) {
        break missingId;
      }

      id = R.id.mineTopEntryTitleTv;
      TextView entryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (entryTitleTv == null) {
        break missingId;
      }

      return new ItemMineTopEntryBinding((FrameLayout) rootView, container, entryImg,
          entryNoticeImg, entryRedpointView, entryTitleTv);
    }
    // id still holds the lookup that failed; e.g. if the title text is absent, the message carries
    // the full resource name of mineTopEntryTitleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
