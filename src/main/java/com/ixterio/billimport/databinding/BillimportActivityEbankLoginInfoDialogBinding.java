package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;

/** View binding of layout billimport_activity_ebank_login_info_dialog. */
public final class BillimportActivityEbankLoginInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView msgTv;
  @NonNull
  public final LinearLayout inputAreaLy;
  @NonNull
  public final Button confirmBtn;
  @NonNull
  public final Button cancelBtn;

  private BillimportActivityEbankLoginInfoDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleTv = rootView.findViewById(R.id.titleTv);
    this.msgTv = rootView.findViewById(R.id.msgTv);
    this.inputAreaLy = rootView.findViewById(R.id.inputAreaLy);
    this.confirmBtn = rootView.findViewById(R.id.confirmBtn);
    this.cancelBtn = rootView.findViewById(R.id.cancelBtn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityEbankLoginInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityEbankLoginInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_ebank_login_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityEbankLoginInfoDialogBinding bind(@NonNull View rootView) {
    return new BillimportActivityEbankLoginInfoDialogBinding((LinearLayout) rootView);
  }
}
