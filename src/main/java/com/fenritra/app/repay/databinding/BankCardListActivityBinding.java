package com.fenritra.app.repay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenritra.app.repay.R;
import com.ixterio.ui.tablayout.SuiTabLayout;

/** View binding of bank_card_list_activity: the card-type tabs and their pager. */
public final class BankCardListActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuiTabLayout tabLayout;

  @NonNull
  public final ViewPager bankCardViewPager;

  private BankCardListActivityBinding(@NonNull LinearLayout rootView, @NonNull SuiTabLayout tabLayout,
      @NonNull ViewPager bankCardViewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.bankCardViewPager = bankCardViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankCardListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.bank_card_list_activity, null, false);
    return new BankCardListActivityBinding((LinearLayout) root, root.findViewById(R.id.tabLayout),
        root.findViewById(R.id.bankCardViewPager));
  }
}
