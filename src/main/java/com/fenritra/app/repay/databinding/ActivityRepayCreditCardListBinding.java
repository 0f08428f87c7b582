package com.fenritra.app.repay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenritra.app.repay.R;

/** View binding of activity_repay_credit_card_list: the list and the empty-state containers. */
public final class ActivityRepayCreditCardListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final FrameLayout emptyContainer;

  private ActivityRepayCreditCardListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listContainer,
      @NonNull FrameLayout emptyContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepayCreditCardListBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_repay_credit_card_list, null, false);
    return new ActivityRepayCreditCardListBinding((LinearLayout) root, root.findViewById(R.id.listContainer),
        root.findViewById(R.id.emptyContainer));
  }
}
