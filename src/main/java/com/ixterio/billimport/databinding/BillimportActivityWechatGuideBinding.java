package com.ixterio.billimport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixterio.billimport.R;

/** View binding of layout billimport_activity_wechat_guide. */
public final class BillimportActivityWechatGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView guideImage;
  @NonNull
  public final TextView helpEntry;
  @NonNull
  public final Button openWechatButton;
  @NonNull
  public final Button doneButton;

  private BillimportActivityWechatGuideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.guideImage = rootView.findViewById(R.id.guideImage);
    this.helpEntry = rootView.findViewById(R.id.helpEntry);
    this.openWechatButton = rootView.findViewById(R.id.openWechatButton);
    this.doneButton = rootView.findViewById(R.id.doneButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillimportActivityWechatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillimportActivityWechatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billimport_activity_wechat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillimportActivityWechatGuideBinding bind(@NonNull View rootView) {
    return new BillimportActivityWechatGuideBinding((LinearLayout) rootView);
  }
}
