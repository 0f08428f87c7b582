package com.fenritra.app.repay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenritra.app.repay.R;
import com.fenritra.app.repay.widget.RepayShadowLayout;

/**
 * View binding of new_repay_info_activity, the repay page. bankCardRb is the saving-card channel
 * (id savingCardRb).
 */
public final class NewRepayInfoActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardInfoLy;

  @NonNull
  public final TextView completeCardNumTv;

  @NonNull
  public final LinearLayout toRepayCardLy;

  @NonNull
  public final TextView toRepayCardTv;

  @NonNull
  public final ImageView toRepayCardIv;

  @NonNull
  public final FrameLayout noticeFl;

  @NonNull
  public final LinearLayout noticeContentLy;

  @NonNull
  public final TextView noticeTv;

  @NonNull
  public final ImageView noticeCloseIv;

  @NonNull
  public final RepayShadowLayout repayShadowLayout;

  @NonNull
  public final ImageView bankIconIv;

  @NonNull
  public final ImageView bankWatermarkIv;

  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final TextView holderNameTv;

  @NonNull
  public final LinearLayout repayMoneyLy;

  @NonNull
  public final TextView repayMoneySymbolTv;

  @NonNull
  public final EditText repayMoneyEt;

  @NonNull
  public final ImageView repayMoneyClearIv;

  @NonNull
  public final LinearLayout tipLy;

  @NonNull
  public final TextView repayMoneyCheckTipsTv;

  @NonNull
  public final ImageView repayQuestionIv;

  @NonNull
  public final LinearLayout monthRepayLy;

  @NonNull
  public final TextView monthRepaymentTv;

  @NonNull
  public final TextView monthMinRepaymentTv;

  @NonNull
  public final Button repayReplaceBtn;

  @NonNull
  public final RadioGroup repayChannelRg;

  @NonNull
  public final RadioButton bankCardRb;

  @NonNull
  public final LinearLayout repayCardLy;

  @NonNull
  public final LinearLayout repayWayLl;

  @NonNull
  public final ImageView repayWayIv;

  @NonNull
  public final TextView repayWayTv;

  @NonNull
  public final TextView abandonTipsTv;

  @NonNull
  public final TextView savingCardTipsTv;

  @NonNull
  public final TextView repaymentProtocolTv;

  @NonNull
  public final Button nextBtn;

  private NewRepayInfoActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.cardInfoLy = rootView.findViewById(R.id.cardInfoLy);
    this.completeCardNumTv = rootView.findViewById(R.id.completeCardNumTv);
    this.toRepayCardLy = rootView.findViewById(R.id.toRepayCardLy);
    this.toRepayCardTv = rootView.findViewById(R.id.toRepayCardTv);
    this.toRepayCardIv = rootView.findViewById(R.id.toRepayCardIv);
    this.noticeFl = rootView.findViewById(R.id.noticeFl);
    this.noticeContentLy = rootView.findViewById(R.id.noticeContentLy);
    this.noticeTv = rootView.findViewById(R.id.noticeTv);
    this.noticeCloseIv = rootView.findViewById(R.id.noticeCloseIv);
    this.repayShadowLayout = rootView.findViewById(R.id.repayShadowLayout);
    this.bankIconIv = rootView.findViewById(R.id.bankIconIv);
    this.bankWatermarkIv = rootView.findViewById(R.id.bankWatermarkIv);
    this.bankNameTv = rootView.findViewById(R.id.bankNameTv);
    this.holderNameTv = rootView.findViewById(R.id.holderNameTv);
    this.repayMoneyLy = rootView.findViewById(R.id.repayMoneyLy);
    this.repayMoneySymbolTv = rootView.findViewById(R.id.repayMoneySymbolTv);
    this.repayMoneyEt = rootView.findViewById(R.id.repayMoneyEt);
    this.repayMoneyClearIv = rootView.findViewById(R.id.repayMoneyClearIv);
    this.tipLy = rootView.findViewById(R.id.tipLy);
    this.repayMoneyCheckTipsTv = rootView.findViewById(R.id.repayMoneyCheckTipsTv);
    this.repayQuestionIv = rootView.findViewById(R.id.repayQuestionIv);
    this.monthRepayLy = rootView.findViewById(R.id.monthRepayLy);
    this.monthRepaymentTv = rootView.findViewById(R.id.monthRepaymentTv);
    this.monthMinRepaymentTv = rootView.findViewById(R.id.monthMinRepaymentTv);
    this.repayReplaceBtn = rootView.findViewById(R.id.repayReplaceBtn);
    this.repayChannelRg = rootView.findViewById(R.id.repayChannelRg);
    this.bankCardRb = rootView.findViewById(R.id.savingCardRb);
    this.repayCardLy = rootView.findViewById(R.id.repayCardLy);
    this.repayWayLl = rootView.findViewById(R.id.repayWayLl);
    this.repayWayIv = rootView.findViewById(R.id.repayWayIv);
    this.repayWayTv = rootView.findViewById(R.id.repayWayTv);
    this.abandonTipsTv = rootView.findViewById(R.id.abandonTipsTv);
    this.savingCardTipsTv = rootView.findViewById(R.id.savingCardTipsTv);
    this.repaymentProtocolTv = rootView.findViewById(R.id.repaymentProtocolTv);
    this.nextBtn = rootView.findViewById(R.id.nextBtn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRepayInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.new_repay_info_activity, null, false);
    return new NewRepayInfoActivityBinding((LinearLayout) root);
  }
}
