package com.fenritra.app.repay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenritra.app.repay.R;

/** View binding of repay_dialog_container: a bottom sheet with a title, a back button and a content slot. */
public final class RepayDialogContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final FrameLayout containerLayout;

  private RepayDialogContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.dialogLayout = rootView.findViewById(R.id.dialogLayout);
    this.titleTv = rootView.findViewById(R.id.titleTv);
    this.backTv = rootView.findViewById(R.id.backTv);
    this.containerLayout = rootView.findViewById(R.id.containerLayout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepayDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.repay_dialog_container, null, false);
    return new RepayDialogContainerBinding((LinearLayout) root);
  }
}
