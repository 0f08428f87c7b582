package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;

/** View binding of layout billimport_fragment_import_login. */
public final class BillimportFragmentImportLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final LinearLayout inputAreaLy;
  @NonNull
  public final TextView inputHelperTv;
  @NonNull
  public final LinearLayout protocolLy;
  @NonNull
  public final CheckBox cbOk;
  @NonNull
  public final TextView protocolTv;
  @NonNull
  public final Button startImportBtn;
  @NonNull
  public final LinearLayout bottomBarLy;
  @NonNull
  public final LinearLayout mailGuideLy;
  @NonNull
  public final TextView mailGuideBtn;

  private BillimportFragmentImportLoginBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    this.inputAreaLy = rootView.findViewById(R.id.inputAreaLy);
    this.inputHelperTv = rootView.findViewById(R.id.inputHelperTv);
    this.protocolLy = rootView.findViewById(R.id.protocolLy);
    this.cbOk = rootView.findViewById(R.id.cbOk);
    this.protocolTv = rootView.findViewById(R.id.protocolTv);
    this.startImportBtn = rootView.findViewById(R.id.startImportBtn);
    this.bottomBarLy = rootView.findViewById(R.id.bottomBarLy);
    this.mailGuideLy = rootView.findViewById(R.id.mailGuideLy);
    this.mailGuideBtn = rootView.findViewById(R.id.mailGuideBtn);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportFragmentImportLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportFragmentImportLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_fragment_import_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportFragmentImportLoginBinding bind(@NonNull View rootView) {
    return new BillimportFragmentImportLoginBinding((ScrollView) rootView);
  }
}
