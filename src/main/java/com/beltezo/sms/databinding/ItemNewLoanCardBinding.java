/*
 * Holds typed references to a loan card's root and its fifteen child views: texts for product,
 * amount, action and two status rows, an icon, a constraint Group and spacer views. Unlike the
 * other bindings here, inflate() inflates the layout into the given parent and then binds the
 * parent itself, so rootView is the caller's ViewGroup rather than a fresh root. bind() fetches
 * each child by id in a fixed order and stops at the first absent one, so the constructor only
 * ever receives views that were found.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltezo.sms.pro.huawei.R;

public final class ItemNewLoanCardBinding implements ViewBinding {
  /**
   * The parent passed to inflate(), or whatever view bind() was given; no cast is applied, so any
   * View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView actionBtnTv;

  @NonNull
  public final TextView amountTipTv;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final View bottomStartArea;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final TextView productTv;

  /**
   * bind() assigns the found view to a TextView local, so the layout view with this id must be a
   * TextView or that assignment throws ClassCastException.
   */
  @NonNull
  public final TextView splitLine;

  @NonNull
  public final TextView status1DescTv;

  @NonNull
  public final TextView status1TimeTv;

  @NonNull
  public final TextView status2DescTv;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group status2Group;

  @NonNull
  public final TextView status2NumTv;

  @NonNull
  public final TextView status2TimeTv;

  @NonNull
  public final TextView subProductTv;

  @NonNull
  public final View topSpacingView;

  public ItemNewLoanCardBinding(@NonNull View rootView, @NonNull TextView actionBtnTv,
      @NonNull TextView amountTipTv, @NonNull TextView amountTv, @NonNull View bottomStartArea,
      @NonNull AppCompatImageView iconIv, @NonNull TextView productTv, @NonNull TextView splitLine,
      @NonNull TextView status1DescTv, @NonNull TextView status1TimeTv,
      @NonNull TextView status2DescTv, @NonNull Group status2Group, @NonNull TextView status2NumTv,
      @NonNull TextView status2TimeTv, @NonNull TextView subProductTv,
      @NonNull View topSpacingView) {
    this.rootView = rootView;
    this.actionBtnTv = actionBtnTv;
    this.amountTipTv = amountTipTv;
    this.amountTv = amountTv;
    this.bottomStartArea = bottomStartArea;
    this.iconIv = iconIv;
    this.productTv = productTv;
    this.splitLine = splitLine;
    this.status1DescTv = status1DescTv;
    this.status1TimeTv = status1TimeTv;
    this.status2DescTv = status2DescTv;
    this.status2Group = status2Group;
    this.status2NumTv = status2NumTv;
    this.status2TimeTv = status2TimeTv;
    this.subProductTv = subProductTv;
    this.topSpacingView = topSpacingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewLoanCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the @NonNull annotation, this explicit check turns a null parent into a
    // NullPointerException with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument overload attaches the inflated layout to parent, so
    // the card's views end up under parent and bind() finds them there.
    inflater.inflate(R.layout.item_new_loan_card, parent);
    // Binds parent, not the inflated root, so getRoot() returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ItemNewLoanCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // When the block is left by a break, id names the view that was missing; a full pass returns
    // from inside the block and never reaches the throw.
    missingId: {
      id = R.id.cardActionBtnTv;
      TextView actionBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnTv == null) {
        break missingId;
      }

      id = R.id.cardAmountTipTv;
      TextView amountTipTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTipTv == null) {
        break missingId;
      }

      id = R.id.cardAmountTv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.cardBottomStartArea;
      View bottomStartArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomStartArea == null) {
        break missingId;
      }

      id = R.id.cardIconIv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.cardProductTv;
      TextView productTv = ViewBindings.findChildViewById(rootView, id);
      if (productTv == null) {
        break missingId;
      }

      id = R.id.cardSplitLine;
      TextView splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.cardStatus1DescTv;
      TextView status1DescTv = ViewBindings.findChildViewById(rootView, id);
      if (status1DescTv == null) {
        break missingId;
      }

      id = R.id.cardStatus1TimeTv;
      TextView status1TimeTv = ViewBindings.findChildViewById(rootView, id);
      if (status1TimeTv == null) {
        break missingId;
      }

      id = R.id.cardStatus2DescTv;
      TextView status2DescTv = ViewBindings.findChildViewById(rootView, id);
      if (status2DescTv == null) {
        break missingId;
      }

      id = R.id.cardStatus2Group;
      Group status2Group = ViewBindings.findChildViewById(rootView, id);
      if (status2Group == null) {
        break missingId;
      }

      id = R.id.cardStatus2NumTv;
      TextView status2NumTv = ViewBindings.findChildViewById(rootView, id);
      if (status2NumTv == null) {
        break missingId;
      }

      id = R.id.cardStatus2TimeTv;
      TextView status2TimeTv = ViewBindings.findChildViewById(rootView, id);
      if (status2TimeTv == null) {
        break missingId;
      }

      id = R.id.cardSubProductTv;
      TextView subProductTv = ViewBindings.findChildViewById(rootView, id);
      if (subProductTv == null) {
        break missingId;
      }

      id = R.id.cardTopSpacingView;
      View topSpacingView = ViewBindings.findChildViewById(rootView, id);
      if (topSpacingView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; many slots share the TextView
      // type, so a swap would still compile but bind the wrong views.
      return new ItemNewLoanCardBinding(rootView, actionBtnTv, amountTipTv, amountTv,
          bottomStartArea, iconIv, productTv, splitLine, status1DescTv, status1TimeTv,
          status2DescTv, status2Group, status2NumTv, status2TimeTv, subProductTv, topSpacingView);
    }
    // Example: if cardStatus2Group is absent, the ten earlier lookups succeed, id is left at
    // R.id.cardStatus2Group, and the exception carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
