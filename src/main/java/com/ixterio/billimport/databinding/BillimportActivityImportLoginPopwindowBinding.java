package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;

/** View binding of layout billimport_activity_import_login_popwindow. */
public final class BillimportActivityImportLoginPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout itemContainerLy;

  private BillimportActivityImportLoginPopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout itemContainerLy) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.itemContainerLy = itemContainerLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityImportLoginPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityImportLoginPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_import_login_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityImportLoginPopwindowBinding bind(@NonNull View rootView) {
    ImageView closeBtn = rootView.findViewById(R.id.closeBtn);
    LinearLayout itemContainerLy = rootView.findViewById(R.id.itemContainerLy);
    if (closeBtn == null || itemContainerLy == null) {
      throw new NullPointerException("Missing required view in: ".concat(rootView.getResources().getResourceName(rootView.getId())));
    }
    return new BillimportActivityImportLoginPopwindowBinding((LinearLayout) rootView, closeBtn, itemContainerLy);
  }
}
