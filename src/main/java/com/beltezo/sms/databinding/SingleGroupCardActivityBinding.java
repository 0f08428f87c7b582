/*
 * Binds the single_group_card_activity layout, whose LinearLayout root holds an included toolbar
 * layout and a FragmentContainerView. bind finds the include by id, passes it to
 * CardDetailToolbarBinding.bind and stores the nested binding, then finds the fragment container.
 * A missing id raises a NullPointerException naming it.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class SingleGroupCardActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding made from the view with id include rather than a view itself; views of the
   * included layout are reached through it.
   */
  @NonNull
  public final CardDetailToolbarBinding toolbarBinding;

  @NonNull
  public final FragmentContainerView tabTransFragmentView;

  public SingleGroupCardActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CardDetailToolbarBinding toolbarBinding,
      @NonNull FragmentContainerView tabTransFragmentView) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.tabTransFragmentView = tabTransFragmentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleGroupCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleGroupCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind receives the inflated LinearLayout
    // rather than the parent.
    View root = inflater.inflate(R.layout.single_group_card_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleGroupCardActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Called only after the include view is found, so it never gets null. Anything it throws is
      // not caught here and leaves bind without the missing-id message below.
      CardDetailToolbarBinding toolbarBinding = CardDetailToolbarBinding.bind(include);

      id = R.id.tabTransFragment;
      FragmentContainerView tabTransFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (tabTransFragmentView == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout fails with
      // ClassCastException only after both lookups succeed.
      return new SingleGroupCardActivityBinding((LinearLayout) rootView, toolbarBinding,
          tabTransFragmentView);
    }
    // Reached only when include or tabTransFragment is absent; id names whichever lookup broke out
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
