package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;
import com.ixterio.ui.tablayout.SuiTabLayout;

/** View binding of layout billimport_activity_import_main. */
public final class BillimportActivityImportMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final LinearLayout headerLayout;
  @NonNull
  public final LinearLayout noticeLayout;
  @NonNull
  public final TextView noticeTv;
  @NonNull
  public final RecyclerView recommendRv;
  @NonNull
  public final SuiTabLayout tabLayout;
  @NonNull
  public final RecyclerView sectionRv;
  @NonNull
  public final LinearLayout emptyLayout;

  private BillimportActivityImportMainBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.headerLayout = rootView.findViewById(R.id.headerLayout);
    this.noticeLayout = rootView.findViewById(R.id.noticeLayout);
    this.noticeTv = rootView.findViewById(R.id.noticeTv);
    this.recommendRv = rootView.findViewById(R.id.recommendRv);
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.sectionRv = rootView.findViewById(R.id.sectionRv);
    this.emptyLayout = rootView.findViewById(R.id.emptyLayout);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportMainBinding bind(@NonNull View rootView) {
    return new BillimportActivityImportMainBinding((CoordinatorLayout) rootView);
  }
}
