package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.ixterio.billimport.R;
import com.ixterio.ui.tablayout.SuiTabLayout;

/** View binding of layout billimport_activity_import_login. */
public final class BillimportActivityImportLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SuiTabLayout tabLayout;
  @NonNull
  public final ViewPager viewpager;
  @NonNull
  public final LinearLayout companyLayout;
  @NonNull
  public final TextView companyNameText;

  private BillimportActivityImportLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.viewpager = rootView.findViewById(R.id.viewpager);
    this.companyLayout = rootView.findViewById(R.id.companyLayout);
    this.companyNameText = rootView.findViewById(R.id.companyNameText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportLoginBinding bind(@NonNull View rootView) {
    return new BillimportActivityImportLoginBinding((LinearLayout) rootView);
  }
}
