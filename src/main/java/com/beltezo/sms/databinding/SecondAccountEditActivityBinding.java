/*
 * Binds the views of the second_account_edit_activity layout to typed, final fields, so callers
 * can reach them without repeated id lookups. Both inflate overloads inflate the layout and hand
 * the resulting tree to bind. bind resolves each required id under the root in a fixed order and
 * passes the found views to the constructor. If an id resolves to no view, bind stops at the first
 * such id and throws a NullPointerException naming it, so a binding returned by bind has every
 * field set. getRoot exposes the LinearLayout that was inflated or passed to bind.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritra.app.repay.widget.RepayShadowLayout;
import com.beltezo.sms.pro.huawei.R;

/**
 * Holds one reference per bound view and no other state. Every field is final, so an instance
 * reflects the view tree captured when it was built and has to be recreated if the layout is
 * inflated again.
 */
public final class SecondAccountEditActivityBinding implements ViewBinding {
  /**
   * Root of the layout, and the very object passed to bind (cast, not copied), so changes made
   * through it apply to the live tree.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText balanceEt;

  @NonNull
  public final LinearLayout balanceLl;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView balanceUnitTv;

  @NonNull
  public final ImageView bankIconIv;

  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final TextView billDateTitleTv;

  @NonNull
  public final ImageView billDayArrow;

  @NonNull
  public final LinearLayout billDayLl;

  @NonNull
  public final TextView billDayTv;

  /**
   * Only the RecyclerView itself is bound; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView cardDetailBaseInfoRv;

  @NonNull
  public final LinearLayout changeCardTypeLl;

  @NonNull
  public final TextView changeCardTypeTitleTv;

  @NonNull
  public final TextView changeCardTypeTv;

  @NonNull
  public final LinearLayout contentLly;

  @NonNull
  public final EditText creditLimitEt;

  @NonNull
  public final LinearLayout creditLimitLl;

  @NonNull
  public final TextView creditLimitTv;

  @NonNull
  public final TextView creditLimitUnitTv;

  /**
   * Typed as a plain View, so only View members are available through this field.
   */
  @NonNull
  public final View deleteAndSaveSeparateView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final LinearLayout examineOrderLl;

  @NonNull
  public final ImageView imgBigIconWater;

  @NonNull
  public final TextView last4NumTv;

  @NonNull
  public final LinearLayout navigationToFeedbackLl;

  @NonNull
  public final EditText needRepayEt;

  @NonNull
  public final LinearLayout needRepayLl;

  @NonNull
  public final TextView needRepayTitleTv;

  @NonNull
  public final TextView needRepayUnitTv;

  /**
   * Declared as TextView even though its name ends in Et, so callers get TextView methods only.
   * The layout element must be a TextView or subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView payCompanyNameEt;

  @NonNull
  public final LinearLayout payCompanyNameLl;

  @NonNull
  public final TextView payCompanyNameTv;

  @NonNull
  public final LinearLayout phoneNumLl;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final TextView repayDateTitleTv;

  @NonNull
  public final ImageView repayDayArrow;

  /**
   * Like payCompanyNameEt, typed as TextView despite its name, with the same type requirement on
   * the layout element.
   */
  @NonNull
  public final TextView repayDayEt;

  @NonNull
  public final LinearLayout repayDayLl;

  @NonNull
  public final LinearLayout repayLl;

  @NonNull
  public final LinearLayout repayOrderLl;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as RepayShadowLayout from another package; the assignment in bind casts the found view
   * to that class, so the layout element must be that class or a subclass.
   */
  @NonNull
  public final RepayShadowLayout shadowFl;

  @NonNull
  public final LinearLayout shareLimitLl;

  /**
   * Stores the given views without checking them; bind is the path that ensures each argument was
   * actually found. The parameter order must match the order bind passes the views in, since many
   * parameters share a type and a swap would still compile.
   */
  public SecondAccountEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText balanceEt, @NonNull LinearLayout balanceLl, @NonNull TextView balanceTv,
      @NonNull TextView balanceUnitTv, @NonNull ImageView bankIconIv, @NonNull TextView bankNameTv,
      @NonNull TextView billDateTitleTv, @NonNull ImageView billDayArrow,
      @NonNull LinearLayout billDayLl, @NonNull TextView billDayTv,
      @NonNull RecyclerView cardDetailBaseInfoRv, @NonNull LinearLayout changeCardTypeLl,
      @NonNull TextView changeCardTypeTitleTv, @NonNull TextView changeCardTypeTv,
      @NonNull LinearLayout contentLly, @NonNull EditText creditLimitEt,
      @NonNull LinearLayout creditLimitLl, @NonNull TextView creditLimitTv,
      @NonNull TextView creditLimitUnitTv, @NonNull View deleteAndSaveSeparateView,
      @NonNull Button deleteBtn, @NonNull LinearLayout examineOrderLl,
      @NonNull ImageView imgBigIconWater, @NonNull TextView last4NumTv,
      @NonNull LinearLayout navigationToFeedbackLl, @NonNull EditText needRepayEt,
      @NonNull LinearLayout needRepayLl, @NonNull TextView needRepayTitleTv,
      @NonNull TextView needRepayUnitTv, @NonNull TextView payCompanyNameEt,
      @NonNull LinearLayout payCompanyNameLl, @NonNull TextView payCompanyNameTv,
      @NonNull LinearLayout phoneNumLl, @NonNull TextView phoneNumTv,
      @NonNull TextView repayDateTitleTv, @NonNull ImageView repayDayArrow,
      @NonNull TextView repayDayEt, @NonNull LinearLayout repayDayLl, @NonNull LinearLayout repayLl,
      @NonNull LinearLayout repayOrderLl, @NonNull Button saveBtn,
      @NonNull NestedScrollView scrollView, @NonNull RepayShadowLayout shadowFl,
      @NonNull LinearLayout shareLimitLl) {
    this.rootView = rootView;
    this.balanceEt = balanceEt;
    this.balanceLl = balanceLl;
    this.balanceTv = balanceTv;
    this.balanceUnitTv = balanceUnitTv;
    this.bankIconIv = bankIconIv;
    this.bankNameTv = bankNameTv;
    this.billDateTitleTv = billDateTitleTv;
    this.billDayArrow = billDayArrow;
    this.billDayLl = billDayLl;
    this.billDayTv = billDayTv;
    this.cardDetailBaseInfoRv = cardDetailBaseInfoRv;
    this.changeCardTypeLl = changeCardTypeLl;
    this.changeCardTypeTitleTv = changeCardTypeTitleTv;
    this.changeCardTypeTv = changeCardTypeTv;
    this.contentLly = contentLly;
    this.creditLimitEt = creditLimitEt;
    this.creditLimitLl = creditLimitLl;
    this.creditLimitTv = creditLimitTv;
    this.creditLimitUnitTv = creditLimitUnitTv;
    this.deleteAndSaveSeparateView = deleteAndSaveSeparateView;
    this.deleteBtn = deleteBtn;
    this.examineOrderLl = examineOrderLl;
    this.imgBigIconWater = imgBigIconWater;
    this.last4NumTv = last4NumTv;
    this.navigationToFeedbackLl = navigationToFeedbackLl;
    this.needRepayEt = needRepayEt;
    this.needRepayLl = needRepayLl;
    this.needRepayTitleTv = needRepayTitleTv;
    this.needRepayUnitTv = needRepayUnitTv;
    this.payCompanyNameEt = payCompanyNameEt;
    this.payCompanyNameLl = payCompanyNameLl;
    this.payCompanyNameTv = payCompanyNameTv;
    this.phoneNumLl = phoneNumLl;
    this.phoneNumTv = phoneNumTv;
    this.repayDateTitleTv = repayDateTitleTv;
    this.repayDayArrow = repayDayArrow;
    this.repayDayEt = repayDayEt;
    this.repayDayLl = repayDayLl;
    this.repayLl = repayLl;
    this.repayOrderLl = repayOrderLl;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
    this.shadowFl = shadowFl;
    this.shareLimitLl = shareLimitLl;
  }

  /**
   * Returns the stored root, the same instance on every call, so placing it in a window or parent
   * must happen only once.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent by passing null and false, so the root gets no parent-derived layout
   * params and is attached nowhere.
   */
  @NonNull
  public static SecondAccountEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
   * With a parent and false, the parent only supplies layout params and the root stays detached.
   */
  @NonNull
  public static SecondAccountEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. That way root is
    // the inflated layout itself rather than the parent, which LayoutInflater would return on
    // true, and bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.second_account_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an id is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Looks up each required id among the views under rootView, in the same order as the fields are
   * declared, and constructs the binding only when every lookup succeeds. rootView must also be a
   * LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static SecondAccountEditActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that was not found.
    // This skips the remaining lookups and the return, so control reaches the throw below only for
    // a missing view.
    missingId: {
      // Each step stores the id before searching so the break can report it. findChildViewById
      // searches the children of rootView, not rootView itself, and returns null when rootView is
      // not a ViewGroup. For example, bind on a plain View fails at this first lookup and reports
      // balance_et.
      id = R.id.balance_et;
      // The generic result is cast to EditText at this assignment, so a layout element of an
      // unrelated type fails here with ClassCastException instead of being reported as missing.
      EditText balanceEt = ViewBindings.findChildViewById(rootView, id);
      if (balanceEt == null) {
        break missingId;
      }

      id = R.id.balance_ll;
      LinearLayout balanceLl = ViewBindings.findChildViewById(rootView, id);
      if (balanceLl == null) {
        break missingId;
      }

      id = R.id.balance_tv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.balance_unit_tv;
      TextView balanceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceUnitTv == null) {
        break missingId;
      }

      id = R.id.bank_icon_iv;
      ImageView bankIconIv = ViewBindings.findChildViewById(rootView, id);
      if (bankIconIv == null) {
        break missingId;
      }

      id = R.id.bank_name_tv;
      TextView bankNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bankNameTv == null) {
        break missingId;
      }

      id = R.id.bill_date_title_tv;
      TextView billDateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (billDateTitleTv == null) {
        break missingId;
      }

      id = R.id.bill_day_arrow;
      ImageView billDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (billDayArrow == null) {
        break missingId;
      }

      id = R.id.bill_day_ll;
      LinearLayout billDayLl = ViewBindings.findChildViewById(rootView, id);
      if (billDayLl == null) {
        break missingId;
      }

      id = R.id.bill_day_tv;
      TextView billDayTv = ViewBindings.findChildViewById(rootView, id);
      if (billDayTv == null) {
        break missingId;
      }

      id = R.id.card_detail_base_info_rv;
      RecyclerView cardDetailBaseInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailBaseInfoRv == null) {
        break missingId;
      }

      id = R.id.change_card_type_ll;
      LinearLayout changeCardTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (changeCardTypeLl == null) {
        break missingId;
      }

      id = R.id.change_card_type_title_tv;
      TextView changeCardTypeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (changeCardTypeTitleTv == null) {
        break missingId;
      }

      id = R.id.change_card_type_tv;
      TextView changeCardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (changeCardTypeTv == null) {
        break missingId;
      }

      id = R.id.content_lly;
      LinearLayout contentLly = ViewBindings.findChildViewById(rootView, id);
      if (contentLly == null) {
        break missingId;
      }

      id = R.id.credit_limit_et;
      EditText creditLimitEt = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitEt == null) {
        break missingId;
      }

      id = R.id.credit_limit_ll;
      LinearLayout creditLimitLl = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitLl == null) {
        break missingId;
      }

      id = R.id.credit_limit_tv;
      TextView creditLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitTv == null) {
        break missingId;
      }

      id = R.id.credit_limit_unit_tv;
      TextView creditLimitUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitUnitTv == null) {
        break missingId;
      }

      id = R.id.delete_and_save_separate_view;
      View deleteAndSaveSeparateView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAndSaveSeparateView == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.examine_order_ll;
      LinearLayout examineOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (examineOrderLl == null) {
        break missingId;
      }

      id = R.id.img_big_icon_water;
      ImageView imgBigIconWater = ViewBindings.findChildViewById(rootView, id);
      if (imgBigIconWater == null) {
        break missingId;
      }

      id = R.id.last_4_num_tv;
      TextView last4NumTv = ViewBindings.findChildViewById(rootView, id);
      if (last4NumTv == null) {
        break missingId;
      }

      id = R.id.navigation_to_feedback_ll;
      LinearLayout navigationToFeedbackLl = ViewBindings.findChildViewById(rootView, id);
      if (navigationToFeedbackLl == null) {
        break missingId;
      }

      id = R.id.need_repay_et;
      EditText needRepayEt = ViewBindings.findChildViewById(rootView, id);
      if (needRepayEt == null) {
        break missingId;
      }

      id = R.id.need_repay_ll;
      LinearLayout needRepayLl = ViewBindings.findChildViewById(rootView, id);
      if (needRepayLl == null) {
        break missingId;
      }

      id = R.id.need_repay_title_tv;
      TextView needRepayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (needRepayTitleTv == null) {
        break missingId;
      }

      id = R.id.need_repay_unit_tv;
      TextView needRepayUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (needRepayUnitTv == null) {
        break missingId;
      }

      id = R.id.pay_company_name_et;
      TextView payCompanyNameEt = ViewBindings.findChildViewById(rootView, id);
      if (payCompanyNameEt == null) {
        break missingId;
      }

      id = R.id.pay_company_name_ll;
      LinearLayout payCompanyNameLl = ViewBindings.findChildViewById(rootView, id);
      if (payCompanyNameLl == null) {
        break missingId;
      }

      id = R.id.pay_company_name_tv;
      TextView payCompanyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (payCompanyNameTv == null) {
        break missingId;
      }

      id = R.id.phone_num_ll;
      LinearLayout phoneNumLl = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumLl == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.repay_date_title_tv;
      TextView repayDateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (repayDateTitleTv == null) {
        break missingId;
      }

      id = R.id.repay_day_arrow;
      ImageView repayDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (repayDayArrow == null) {
        break missingId;
      }

      id = R.id.repay_day_et;
      TextView repayDayEt = ViewBindings.findChildViewById(rootView, id);
      if (repayDayEt == null) {
        break missingId;
      }

      id = R.id.repay_day_ll;
      LinearLayout repayDayLl = ViewBindings.findChildViewById(rootView, id);
      if (repayDayLl == null) {
        break missingId;
      }

      id = R.id.repay_ll;
      LinearLayout repayLl = ViewBindings.findChildViewById(rootView, id);
      if (repayLl == null) {
        break missingId;
      }

      id = R.id.repay_order_ll;
      LinearLayout repayOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (repayOrderLl == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadow_fl;
      RepayShadowLayout shadowFl = ViewBindings.findChildViewById(rootView, id);
      if (shadowFl == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required id resolved to a view of the declared
      // type.
      id = R.id.share_limit_ll;
      LinearLayout shareLimitLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLimitLl == null) {
        break missingId;
      }

      // The root's type is checked only here. A root that is not a LinearLayout passes all the
      // lookups and then fails at this cast.
      return new SecondAccountEditActivityBinding((LinearLayout) rootView, balanceEt, balanceLl,
          balanceTv, balanceUnitTv, bankIconIv, bankNameTv, billDateTitleTv, billDayArrow,
          billDayLl, billDayTv, cardDetailBaseInfoRv, changeCardTypeLl, changeCardTypeTitleTv,
          changeCardTypeTv, contentLly, creditLimitEt, creditLimitLl, creditLimitTv,
          creditLimitUnitTv, deleteAndSaveSeparateView, deleteBtn, examineOrderLl, imgBigIconWater,
          last4NumTv, navigationToFeedbackLl, needRepayEt, needRepayLl, needRepayTitleTv,
          needRepayUnitTv, payCompanyNameEt, payCompanyNameLl, payCompanyNameTv, phoneNumLl,
          phoneNumTv, repayDateTitleTv, repayDayArrow, repayDayEt, repayDayLl, repayLl,
          repayOrderLl, saveBtn, scrollView, shadowFl, shareLimitLl);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing bill_day_tv is reported by that entry name rather than
    // as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the exception reaches whoever called bind or inflate; no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
