/*
 * Holds typed references to a profile page whose root is a LinearLayout: an ad image and
 * TipsLayout, a RecyclerView of config entries, the profile header views, and four top-entry
 * tiles. Each tile is an included layout, so bind() finds the tile's root view by id and hands it
 * to ItemMineTopEntryBinding.bind(), keeping those nested bindings as fields. inflate(inflater)
 * delegates to the three-argument form with no parent, which inflates detached, optionally adds
 * the root to parent, and binds the new root. A missing id, either here or inside a tile, ends in
 * a NullPointerException naming that id.
 */
package com.beltezo.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritra.base.widget.imageview.CircleImageView;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.cardlayout.TipsLayout;

public final class NewMineActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView adImg;

  @NonNull
  public final TipsLayout adTipsLayout;

  /**
   * Only exposed by this binding; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView configEntryRecyView;

  @NonNull
  public final ImageView profileArrowImg;

  /**
   * bind() requires the view with id mineProfileAvatarImg to be this CircleImageView type from
   * com.fenritra.base.widget.imageview.
   */
  @NonNull
  public final CircleImageView profileAvatarImg;

  @NonNull
  public final TextView profileDescTv;

  @NonNull
  public final LinearLayout profileLeftAreaView;

  @NonNull
  public final TextView profileLogoutSubTitleTv;

  @NonNull
  public final TextView profileNicknameTv;

  @NonNull
  public final FrameLayout profileNoticeContent;

  @NonNull
  public final ImageView profileNoticeImg;

  @NonNull
  public final View profileRedpointView;

  @NonNull
  public final LinearLayout profileRightAreaView;

  @NonNull
  public final RelativeLayout profileRootView;

  @NonNull
  public final ImageView profileVipIconImg;

  /**
   * Nested binding for the first included tile; its root is the view with id
   * mineTopEntry1RootView, and its children are resolved by ItemMineTopEntryBinding rather than
   * here.
   */
  @NonNull
  public final ItemMineTopEntryBinding topEntry1;

  @NonNull
  public final ItemMineTopEntryBinding topEntry2;

  @NonNull
  public final ItemMineTopEntryBinding topEntry3;

  @NonNull
  public final ItemMineTopEntryBinding topEntry4;

  @NonNull
  public final LinearLayout topEntryRootView;

  public NewMineActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView adImg,
      @NonNull TipsLayout adTipsLayout, @NonNull RecyclerView configEntryRecyView,
      @NonNull ImageView profileArrowImg, @NonNull CircleImageView profileAvatarImg,
      @NonNull TextView profileDescTv, @NonNull LinearLayout profileLeftAreaView,
      @NonNull TextView profileLogoutSubTitleTv, @NonNull TextView profileNicknameTv,
      @NonNull FrameLayout profileNoticeContent, @NonNull ImageView profileNoticeImg,
      @NonNull View profileRedpointView, @NonNull LinearLayout profileRightAreaView,
      @NonNull RelativeLayout profileRootView, @NonNull ImageView profileVipIconImg,
      @NonNull ItemMineTopEntryBinding topEntry1, @NonNull ItemMineTopEntryBinding topEntry2,
      @NonNull ItemMineTopEntryBinding topEntry3, @NonNull ItemMineTopEntryBinding topEntry4,
      @NonNull LinearLayout topEntryRootView) {
    this.rootView = rootView;
    this.adImg = adImg;
    this.adTipsLayout = adTipsLayout;
    this.configEntryRecyView = configEntryRecyView;
    this.profileArrowImg = profileArrowImg;
    this.profileAvatarImg = profileAvatarImg;
    this.profileDescTv = profileDescTv;
    this.profileLeftAreaView = profileLeftAreaView;
    this.profileLogoutSubTitleTv = profileLogoutSubTitleTv;
    this.profileNicknameTv = profileNicknameTv;
    this.profileNoticeContent = profileNoticeContent;
    this.profileNoticeImg = profileNoticeImg;
    this.profileRedpointView = profileRedpointView;
    this.profileRightAreaView = profileRightAreaView;
    this.profileRootView = profileRootView;
    this.profileVipIconImg = profileVipIconImg;
    this.topEntry1 = topEntry1;
    this.topEntry2 = topEntry2;
    this.topEntry3 = topEntry3;
    this.topEntry4 = topEntry4;
    this.topEntryRootView = topEntryRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the three-argument form from calling addView,
    // so no parent is needed here; the root then gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout's own root, which is
    // what bind() expects; attaching is done manually below.
    View root = inflater.inflate(R.layout.new_mine_activity, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMineActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in a fixed order; the first absent id breaks out, and every later view is left
    // unchecked.
    missingId: {
      id = R.id.mineAdImg;
      ImageView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.mineAdTipsLayout;
      TipsLayout adTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTipsLayout == null) {
        break missingId;
      }

      id = R.id.mineConfigEntryRecyView;
      RecyclerView configEntryRecyView = ViewBindings.findChildViewById(rootView, id);
      if (configEntryRecyView == null) {
        break missingId;
      }

      id = R.id.mineProfileArrowImg;
      ImageView profileArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowImg == null) {
        break missingId;
      }

      id = R.id.mineProfileAvatarImg;
      CircleImageView profileAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarImg == null) {
        break missingId;
      }

      id = R.id.mineProfileDescTv;
      TextView profileDescTv = ViewBindings.findChildViewById(rootView, id);
      if (profileDescTv == null) {
        break missingId;
      }

      id = R.id.mineProfileLeftAreaView;
      LinearLayout profileLeftAreaView = ViewBindings.findChildViewById(rootView, id);
      if (profileLeftAreaView == null) {
        break missingId;
      }

      id = R.id.mineProfileLogoutSubTitleTv;
      TextView profileLogoutSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutSubTitleTv == null) {
        break missingId;
      }

      id = R.id.mineProfileNicknameTv;
      TextView profileNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileNicknameTv == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeContent;
      FrameLayout profileNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (profileNoticeContent == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeImg;
      ImageView profileNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (profileNoticeImg == null) {
        break missingId;
      }

      id = R.id.mineProfileRedpointView;
      View profileRedpointView = ViewBindings.findChildViewById(rootView, id);
      if (profileRedpointView == null) {
        break missingId;
      }

      id = R.id.mineProfileRightAreaView;
      LinearLayout profileRightAreaView = ViewBindings.findChildViewById(rootView, id);
      if (profileRightAreaView == null) {
        break missingId;
      }

      id = R.id.mineProfileRootView;
      RelativeLayout profileRootView = ViewBindings.findChildViewById(rootView, id);
      if (profileRootView == null) {
        break missingId;
      }

      id = R.id.mineProfileVipIconImg;
      ImageView profileVipIconImg = ViewBindings.findChildViewById(rootView, id);
      if (profileVipIconImg == null) {
        break missingId;
      }

      id = R.id.mineTopEntry1RootView;
      // Found as a plain View because only its id matters here; ItemMineTopEntryBinding.bind()
      // then casts it to FrameLayout.
      View topEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry1 == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException for a missing child inside the tile,
      // so that failure leaves bind() directly without passing through the missingId block; a tile
      // root that is not a FrameLayout throws ClassCastException.
      ItemMineTopEntryBinding binding_topEntry1 = ItemMineTopEntryBinding.bind(topEntry1);

      id = R.id.mineTopEntry2RootView;
      View topEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry2 == null) {
        break missingId;
      }
      // Same pattern as the first tile: find the tile root by its own id, then bind its children
      // through ItemMineTopEntryBinding.
      ItemMineTopEntryBinding binding_topEntry2 = ItemMineTopEntryBinding.bind(topEntry2);

      id = R.id.mineTopEntry3RootView;
      View topEntry3 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry3 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry3 = ItemMineTopEntryBinding.bind(topEntry3);

      id = R.id.mineTopEntry4RootView;
      View topEntry4 = ViewBindings.findChildViewById(rootView, id);
      if (topEntry4 == null) {
        break missingId;
      }
      ItemMineTopEntryBinding binding_topEntry4 = ItemMineTopEntryBinding.bind(topEntry4);

      // Checked only after all four tiles are bound, so a failure inside a tile is reported before
      // this id is ever looked up.
      id = R.id.mineTopEntryRootView;
      LinearLayout topEntryRootView = ViewBindings.findChildViewById(rootView, id);
      if (topEntryRootView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; the four nested bindings fill the
      // tile slots in entry order 1 to 4.
      return new NewMineActivityBinding((LinearLayout) rootView, adImg, adTipsLayout,
          configEntryRecyView, profileArrowImg, profileAvatarImg, profileDescTv, profileLeftAreaView,
          profileLogoutSubTitleTv, profileNicknameTv, profileNoticeContent, profileNoticeImg,
          profileRedpointView, profileRightAreaView, profileRootView, profileVipIconImg,
          binding_topEntry1, binding_topEntry2, binding_topEntry3, binding_topEntry4,
          topEntryRootView);
    }
    // Reached only through a break from the direct lookups above; e.g. a layout lacking
    // mineProfileVipIconImg leaves id there and the message carries its full resource name, while
    // missing children inside a tile report the tile binding's own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
