/*
 * Holds typed references to the eleven views of the guide card layout: three groups of icon, title
 * and description, an add-bill text and a divider. Callers reach these views without repeated
 * lookups. inflate attaches the layout to the given parent and then binds against that parent, so
 * getRoot() returns the parent rather than a separate layout root. bind resolves every view up
 * front and fails fast if any of them is absent.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class ViewMainNewGuideCardBinding implements ViewBinding {
  /**
   * The view the children were looked up in; when built through inflate it is the parent passed
   * there, not the inflated layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView addBillTv;

  @NonNull
  public final TextView billManageDescTv;

  @NonNull
  public final ImageView billManageIc;

  @NonNull
  public final TextView billManageTitleTv;

  @NonNull
  public final TextView chartAnalysisDescTv;

  @NonNull
  public final ImageView chartAnalysisIc;

  @NonNull
  public final TextView chartAnalysisTitleTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView repayRemindDescTv;

  @NonNull
  public final ImageView repayRemindIc;

  @NonNull
  public final TextView repayRemindTitleTv;

  /**
   * Stores the already-resolved views as given and does no lookups or null checks; bind is the
   * path that guarantees each argument is non-null.
   */
  public ViewMainNewGuideCardBinding(@NonNull View rootView, @NonNull TextView addBillTv,
      @NonNull TextView billManageDescTv, @NonNull ImageView billManageIc,
      @NonNull TextView billManageTitleTv, @NonNull TextView chartAnalysisDescTv,
      @NonNull ImageView chartAnalysisIc, @NonNull TextView chartAnalysisTitleTv,
      @NonNull View dividerView, @NonNull TextView repayRemindDescTv,
      @NonNull ImageView repayRemindIc, @NonNull TextView repayRemindTitleTv) {
    this.rootView = rootView;
    this.addBillTv = addBillTv;
    this.billManageDescTv = billManageDescTv;
    this.billManageIc = billManageIc;
    this.billManageTitleTv = billManageTitleTv;
    this.chartAnalysisDescTv = chartAnalysisDescTv;
    this.chartAnalysisIc = chartAnalysisIc;
    this.chartAnalysisTitleTv = chartAnalysisTitleTv;
    this.dividerView = dividerView;
    this.repayRemindDescTv = repayRemindDescTv;
    this.repayRemindIc = repayRemindIc;
    this.repayRemindTitleTv = repayRemindTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainNewGuideCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached directly into parent and the children are then found through it, so a
    // null parent cannot work; @NonNull is not enforced at run time, hence the explicit check with
    // a named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because bind searches parent itself.
    inflater.inflate(R.layout.view_main_new_guide_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMainNewGuideCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so after a break the variable holds
    // exactly the first id that was not found; the lookups run in a fixed order and stop at the
    // first miss.
    missingId: {
      id = R.id.addBillTv;
      TextView addBillTv = ViewBindings.findChildViewById(rootView, id);
      if (addBillTv == null) {
        break missingId;
      }

      id = R.id.billManageDescTv;
      TextView billManageDescTv = ViewBindings.findChildViewById(rootView, id);
      if (billManageDescTv == null) {
        break missingId;
      }

      id = R.id.billManageIc;
      ImageView billManageIc = ViewBindings.findChildViewById(rootView, id);
      if (billManageIc == null) {
        break missingId;
      }

      id = R.id.billManageTitleTv;
      TextView billManageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (billManageTitleTv == null) {
        break missingId;
      }

      id = R.id.chartAnalysisDescTv;
      TextView chartAnalysisDescTv = ViewBindings.findChildViewById(rootView, id);
      if (chartAnalysisDescTv == null) {
        break missingId;
      }

      id = R.id.chartAnalysisIc;
      ImageView chartAnalysisIc = ViewBindings.findChildViewById(rootView, id);
      if (chartAnalysisIc == null) {
        break missingId;
      }

      id = R.id.chartAnalysisTitleTv;
      TextView chartAnalysisTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (chartAnalysisTitleTv == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.repayRemindDescTv;
      TextView repayRemindDescTv = ViewBindings.findChildViewById(rootView, id);
      if (repayRemindDescTv == null) {
        break missingId;
      }

      id = R.id.repayRemindIc;
      ImageView repayRemindIc = ViewBindings.findChildViewById(rootView, id);
      if (repayRemindIc == null) {
        break missingId;
      }

      id = R.id.repayRemindTitleTv;
      TextView repayRemindTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (repayRemindTitleTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ViewMainNewGuideCardBinding(rootView, addBillTv, billManageDescTv, billManageIc,
          billManageTitleTv, chartAnalysisDescTv, chartAnalysisIc, chartAnalysisTitleTv,
          dividerView, repayRemindDescTv, repayRemindIc, repayRemindTitleTv);
    }
    // getResourceName turns the numeric id into its resource name, so if dividerView were the
    // first one absent the message would name that id rather than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
