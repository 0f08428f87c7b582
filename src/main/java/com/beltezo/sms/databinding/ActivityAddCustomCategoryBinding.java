/*
 * Gives typed access to the views of the activity_add_custom_category layout, whose root is a
 * LinearLayout. The inflate methods build the layout and pass the root to bind, which looks up
 * four required children by ID and packs them into one object with final fields. bind throws
 * rather than returning a partly filled binding.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.rvpager.RVCircleIndicator;

public final class ActivityAddCustomCategoryBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button addCategoryButton;

  @NonNull
  public final RVCircleIndicator circlePageIndicator;

  @NonNull
  public final EditText newCategoryNameEditText;

  @NonNull
  public final RecyclerView pagerRecyclerView;

  /**
   * Takes views that have already been found; bind is the usual entry point because it checks that
   * each one exists.
   */
  public ActivityAddCustomCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button addCategoryButton, @NonNull RVCircleIndicator circlePageIndicator,
      @NonNull EditText newCategoryNameEditText, @NonNull RecyclerView pagerRecyclerView) {
    this.rootView = rootView;
    this.addCategoryButton = addCategoryButton;
    this.circlePageIndicator = circlePageIndicator;
    this.newCategoryNameEditText = newCategoryNameEditText;
    this.pagerRecyclerView = pagerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned View is the layout root; when
    // attachToParent is true it is added to parent explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_custom_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first child that was
    // not found, and later lookups are skipped.
    missingId: {
      id = R.id.addCategoryBtn;
      Button addCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryButton == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator;
      RVCircleIndicator circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      id = R.id.newCategoryNameEt;
      EditText newCategoryNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryNameEditText == null) {
        break missingId;
      }

      id = R.id.pagerRv;
      RecyclerView pagerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityAddCustomCategoryBinding((LinearLayout) rootView, addCategoryButton,
          circlePageIndicator, newCategoryNameEditText, pagerRecyclerView);
    }
    // Turns the numeric id into its resource name; for example, a missing pager gives a message
    // ending in the name of R.id.pagerRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
