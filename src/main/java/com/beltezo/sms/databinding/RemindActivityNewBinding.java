package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.feidee.widget.slideswitchbutton.SlideSwitchButton;
import com.beltezo.sms.pro.huawei.R;

public final class RemindActivityNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationTipLayout;

  @NonNull
  public final Button openSettingButton;

  @NonNull
  public final LinearLayout repayRemindLayout;

  @NonNull
  public final SlideSwitchButton repayRemindSwitch;

  @NonNull
  public final TextView adPromotionTitleView;

  @NonNull
  public final LinearLayout adPromotionItemView;

  @NonNull
  public final LinearLayout adPromotionLayout;

  @NonNull
  public final SlideSwitchButton adPromotionSwitch;

  public RemindActivityNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notificationTipLayout,
      @NonNull Button openSettingButton, @NonNull LinearLayout repayRemindLayout,
      @NonNull SlideSwitchButton repayRemindSwitch, @NonNull TextView adPromotionTitleView,
      @NonNull LinearLayout adPromotionItemView, @NonNull LinearLayout adPromotionLayout,
      @NonNull SlideSwitchButton adPromotionSwitch) {
    this.rootView = rootView;
    this.notificationTipLayout = notificationTipLayout;
    this.openSettingButton = openSettingButton;
    this.repayRemindLayout = repayRemindLayout;
    this.repayRemindSwitch = repayRemindSwitch;
    this.adPromotionTitleView = adPromotionTitleView;
    this.adPromotionItemView = adPromotionItemView;
    this.adPromotionLayout = adPromotionLayout;
    this.adPromotionSwitch = adPromotionSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remind_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_tip_ly;
      LinearLayout notificationTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationTipLayout == null) {
        break missingId;
      }
      id = R.id.open_setting_btn;
      Button openSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (openSettingButton == null) {
        break missingId;
      }
      id = R.id.repay_remind_ly;
      LinearLayout repayRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (repayRemindLayout == null) {
        break missingId;
      }
      id = R.id.repay_remind_ssb;
      SlideSwitchButton repayRemindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repayRemindSwitch == null) {
        break missingId;
      }
      id = R.id.ad_promotion_title_tv;
      TextView adPromotionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adPromotionTitleView == null) {
        break missingId;
      }
      id = R.id.ad_promotion_item_ly;
      LinearLayout adPromotionItemView = ViewBindings.findChildViewById(rootView, id);
      if (adPromotionItemView == null) {
        break missingId;
      }
      id = R.id.ad_promotion_ly;
      LinearLayout adPromotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (adPromotionLayout == null) {
        break missingId;
      }
      id = R.id.ad_promotion_ssb;
      SlideSwitchButton adPromotionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adPromotionSwitch == null) {
        break missingId;
      }

      return new RemindActivityNewBinding((LinearLayout) rootView, notificationTipLayout, openSettingButton,
          repayRemindLayout, repayRemindSwitch, adPromotionTitleView, adPromotionItemView, adPromotionLayout,
          adPromotionSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
