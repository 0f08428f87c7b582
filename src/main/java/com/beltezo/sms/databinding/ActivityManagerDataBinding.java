/*
 * Binds activity_manager_data, a LinearLayout root holding the backup-and-update, clear-all-data
 * and data-source rows plus an upgrade red-point view. bind resolves the four children in that
 * order. A missing child stops the lookups and raises a NullPointerException naming its ID, so a
 * returned binding has every field set.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class ActivityManagerDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout backupAndUpdateLayout;

  @NonNull
  public final LinearLayout clearAllDataLayout;

  @NonNull
  public final LinearLayout dataSourceLayout;

  /**
   * Declared as a plain View, so any view type under that ID satisfies the binding.
   */
  @NonNull
  public final View upgradeRedpointView;

  /**
   * All arguments must be non-null; bind checks each lookup before building the object.
   */
  public ActivityManagerDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backupAndUpdateLayout, @NonNull LinearLayout clearAllDataLayout,
      @NonNull LinearLayout dataSourceLayout, @NonNull View upgradeRedpointView) {
    this.rootView = rootView;
    this.backupAndUpdateLayout = backupAndUpdateLayout;
    this.clearAllDataLayout = clearAllDataLayout;
    this.dataSourceLayout = dataSourceLayout;
    this.upgradeRedpointView = upgradeRedpointView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned; when asked, it is then added to parent,
    // which must be non-null.
    View root = inflater.inflate(R.layout.activity_manager_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerDataBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the first child whose lookup returned null.
    missingId: {
      id = R.id.mine_backup_and_update_rl;
      LinearLayout backupAndUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (backupAndUpdateLayout == null) {
        break missingId;
      }

      id = R.id.mine_clear_all_data_rl;
      LinearLayout clearAllDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearAllDataLayout == null) {
        break missingId;
      }

      // The resource ID is spelled mine_data_souce_rl; the lookup must match the layout exactly,
      // whatever the field is called.
      id = R.id.mine_data_souce_rl;
      LinearLayout dataSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataSourceLayout == null) {
        break missingId;
      }

      id = R.id.mine_upgrade_redpoint_view;
      View upgradeRedpointView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeRedpointView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityManagerDataBinding((LinearLayout) rootView, backupAndUpdateLayout,
          clearAllDataLayout, dataSourceLayout, upgradeRedpointView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
