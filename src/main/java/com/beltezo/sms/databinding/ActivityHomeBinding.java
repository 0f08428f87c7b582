/*
 * Binds activity_home, a FrameLayout root holding a ComposeView, a footer RecyclerView and a
 * ViewPager2. inflate builds the layout, and bind fetches the three children by ID. bind throws a
 * NullPointerException naming the first missing child, so every field of a returned binding is
 * set.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.beltezo.sms.pro.huawei.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A ComposeView, which hosts Jetpack Compose content inside this view hierarchy; it is found by
   * ID like the other children.
   */
  @NonNull
  public final ComposeView homeBottomDialogView;

  @NonNull
  public final RecyclerView homeFooterRv;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView homeBottomDialogView, @NonNull RecyclerView homeFooterRv,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.homeBottomDialogView = homeBottomDialogView;
    this.homeFooterRv = homeFooterRv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only on request; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID the error names; for example, if both the ComposeView
      // and the ViewPager2 are missing, homeBottomDialogView is reported.
      id = R.id.homeBottomDialogView;
      ComposeView homeBottomDialogView = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomDialogView == null) {
        break missingId;
      }

      id = R.id.homeFooterRv;
      RecyclerView homeFooterRv = ViewBindings.findChildViewById(rootView, id);
      if (homeFooterRv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ActivityHomeBinding((FrameLayout) rootView, homeBottomDialogView, homeFooterRv,
          viewPager);
    }
    // Resolves the id of the failed lookup to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
