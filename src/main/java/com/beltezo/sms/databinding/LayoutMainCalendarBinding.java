/*
 * Holds typed references to a calendar screen whose root is a ConstraintLayout: a CalendarLayout
 * and CalendarView from the com.haibin.calendarview library, a CalendarLinearLayout content area,
 * and four ComposeView hosts for toolbar, top holder, dialog and bottom content. inflate() builds
 * the layout detached, optionally adds it to parent, then bind() looks up each child and casts the
 * root. The first id not found ends in a NullPointerException carrying that id's resource name.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.calendar.CalendarLinearLayout;

public final class LayoutMainCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomTransView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final ComposeView calendarTopHolderView;

  @NonNull
  public final CalendarView calendarView;

  /**
   * Found under the id contentLy, which differs from the field name, so the id in the layout and
   * the lookup in bind() must be kept in step.
   */
  @NonNull
  public final CalendarLinearLayout contentLayout;

  @NonNull
  public final ComposeView dialogView;

  @NonNull
  public final ComposeView toolbarView;

  public LayoutMainCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomTransView, @NonNull CalendarLayout calendarLayout,
      @NonNull ComposeView calendarTopHolderView, @NonNull CalendarView calendarView,
      @NonNull CalendarLinearLayout contentLayout, @NonNull ComposeView dialogView,
      @NonNull ComposeView toolbarView) {
    this.rootView = rootView;
    this.bottomTransView = bottomTransView;
    this.calendarLayout = calendarLayout;
    this.calendarTopHolderView = calendarTopHolderView;
    this.calendarView = calendarView;
    this.contentLayout = contentLayout;
    this.dialogView = dialogView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout params; attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_main_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; with
    // false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root is bound, not parent, so getRoot() returns the new ConstraintLayout
    // whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static LayoutMainCalendarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomTransView;
      ComposeView bottomTransView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTransView == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarTopHolderView;
      ComposeView calendarTopHolderView = ViewBindings.findChildViewById(rootView, id);
      if (calendarTopHolderView == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.contentLy;
      CalendarLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialogView;
      ComposeView dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ComposeView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; it runs only after all seven
      // children were found.
      return new LayoutMainCalendarBinding((ConstraintLayout) rootView, bottomTransView,
          calendarLayout, calendarTopHolderView, calendarView, contentLayout, dialogView,
          toolbarView);
    }
    // Reached only via a break; e.g. a layout without dialogView leaves id at R.id.dialogView and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
