package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;

/** View binding of layout billimport_activity_import_result. */
public final class BillimportActivityImportResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView resultIconIv;
  @NonNull
  public final TextView resultTitleTv;
  @NonNull
  public final TextView resultDescTv;
  @NonNull
  public final LinearLayout successActionBtn;
  @NonNull
  public final TextView successActionTv;
  @NonNull
  public final LinearLayout failActionBtn;
  @NonNull
  public final TextView failActionTv;
  @NonNull
  public final FrameLayout adContainer;

  private BillimportActivityImportResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.resultIconIv = rootView.findViewById(R.id.resultIconIv);
    this.resultTitleTv = rootView.findViewById(R.id.resultTitleTv);
    this.resultDescTv = rootView.findViewById(R.id.resultDescTv);
    this.successActionBtn = rootView.findViewById(R.id.successActionBtn);
    this.successActionTv = rootView.findViewById(R.id.successActionTv);
    this.failActionBtn = rootView.findViewById(R.id.failActionBtn);
    this.failActionTv = rootView.findViewById(R.id.failActionTv);
    this.adContainer = rootView.findViewById(R.id.adContainer);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportResultBinding bind(@NonNull View rootView) {
    return new BillimportActivityImportResultBinding((LinearLayout) rootView);
  }
}
