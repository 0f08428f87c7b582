package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;

/** View binding of layout billimport_activity_import_search. */
public final class BillimportActivityImportSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText searchEt;
  @NonNull
  public final ImageView clearIv;
  @NonNull
  public final RecyclerView recyclerView;

  private BillimportActivityImportSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.searchEt = rootView.findViewById(R.id.searchEt);
    this.clearIv = rootView.findViewById(R.id.clearIv);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportSearchBinding bind(@NonNull View rootView) {
    return new BillimportActivityImportSearchBinding((LinearLayout) rootView);
  }
}
