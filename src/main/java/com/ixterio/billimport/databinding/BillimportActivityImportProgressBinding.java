package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;
import com.ixterio.billimport.widget.ImportProgressView;

/** View binding of layout billimport_activity_import_progress. */
public final class BillimportActivityImportProgressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final ImportProgressView progressView;
  @NonNull
  public final LinearLayout progressItemContainer;

  private BillimportActivityImportProgressBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    this.scrollView = rootView;
    this.progressView = rootView.findViewById(R.id.progressView);
    this.progressItemContainer = rootView.findViewById(R.id.progressItemContainer);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportProgressBinding bind(@NonNull View rootView) {
    return new BillimportActivityImportProgressBinding((ScrollView) rootView);
  }
}
