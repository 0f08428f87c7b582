/*
 * Builds typed references to a LinearLayout-rooted page made up of a scroll view, a profile
 * header, an ad image with a TipsLayout, a RecyclerView of config entries, and a row of four top
 * entries. The profile header has an avatar, nickname, description, VIP icon, notice area and
 * red-point view. inflate creates the fragment_mine layout and hands its root to bind, which finds
 * each child by id in a fixed order and stops at the first one missing. The four top entries are
 * wrapped in nested ItemMineTopEntryBinding objects rather than stored as raw views.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritra.base.widget.imageview.CircleImageView;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.cardlayout.TipsLayout;

/**
 * All twenty-two fields are final and filled only through the constructor, so the references never
 * change once a binding is built.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TipsLayout adTipsLayout;

  @NonNull
  public final RecyclerView configEntryList;

  @NonNull
  public final ImageView profileArrowImage;

  @NonNull
  public final CircleImageView profileAvatarImage;

  @NonNull
  public final TextView profileDescText;

  @NonNull
  public final LinearLayout profileLeftArea;

  @NonNull
  public final TextView profileLogoutSubtitleText;

  @NonNull
  public final TextView profileNicknameText;

  @NonNull
  public final FrameLayout profileNoticeContent;

  @NonNull
  public final ImageView profileNoticeImage;

  /**
   * Typed only as View, so callers get no widget-specific API here; bind accepts any view type
   * under mineProfileRedpointView.
   */
  @NonNull
  public final View profileRedpointView;

  @NonNull
  public final LinearLayout profileRightArea;

  @NonNull
  public final RelativeLayout profileRootLayout;

  @NonNull
  public final ImageView profileVipIconImage;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Held as a nested binding built from the view found under mineTopEntry1RootView, not as a raw
   * View; topEntry2 to topEntry4 follow the same pattern with their own ids.
   */
  @NonNull
  public final ItemMineTopEntryBinding topEntry1;

  @NonNull
  public final ItemMineTopEntryBinding topEntry2;

  @NonNull
  public final ItemMineTopEntryBinding topEntry3;

  @NonNull
  public final ItemMineTopEntryBinding topEntry4;

  /**
   * Found last of all the lookups, so it is reported only when every other id was present.
   */
  @NonNull
  public final LinearLayout topEntryLayout;

  /**
   * Assigns every argument as given, in the same order bind passes them. With this many parameters
   * of the same type (several ImageView, TextView and LinearLayout), swapping two arguments still
   * compiles, so keep call sites aligned with this order.
   */
  public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView adImage,
      @NonNull TipsLayout adTipsLayout, @NonNull RecyclerView configEntryList,
      @NonNull ImageView profileArrowImage, @NonNull CircleImageView profileAvatarImage,
      @NonNull TextView profileDescText, @NonNull LinearLayout profileLeftArea,
      @NonNull TextView profileLogoutSubtitleText, @NonNull TextView profileNicknameText,
      @NonNull FrameLayout profileNoticeContent, @NonNull ImageView profileNoticeImage,
      @NonNull View profileRedpointView, @NonNull LinearLayout profileRightArea,
      @NonNull RelativeLayout profileRootLayout, @NonNull ImageView profileVipIconImage,
      @NonNull NestedScrollView scrollView, @NonNull ItemMineTopEntryBinding topEntry1,
      @NonNull ItemMineTopEntryBinding topEntry2, @NonNull ItemMineTopEntryBinding topEntry3,
      @NonNull ItemMineTopEntryBinding topEntry4, @NonNull LinearLayout topEntryLayout) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adTipsLayout = adTipsLayout;
    this.configEntryList = configEntryList;
    this.profileArrowImage = profileArrowImage;
    this.profileAvatarImage = profileAvatarImage;
    this.profileDescText = profileDescText;
    this.profileLeftArea = profileLeftArea;
    this.profileLogoutSubtitleText = profileLogoutSubtitleText;
    this.profileNicknameText = profileNicknameText;
    this.profileNoticeContent = profileNoticeContent;
    this.profileNoticeImage = profileNoticeImage;
    this.profileRedpointView = profileRedpointView;
    this.profileRightArea = profileRightArea;
    this.profileRootLayout = profileRootLayout;
    this.profileVipIconImage = profileVipIconImage;
    this.scrollView = scrollView;
    this.topEntry1 = topEntry1;
    this.topEntry2 = topEntry2;
    this.topEntry3 = topEntry3;
    this.topEntry4 = topEntry4;
    this.topEntryLayout = topEntryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while keeping bind
    // pointed at the inflated root, rather than at parent, which is what inflate would return if
    // it attached.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.mineAdImg;
      // Lookups use findChildViewById, which searches below the root only; the root LinearLayout
      // is never matched by id and is cast instead.
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.mineAdTipsLayout;
      TipsLayout adTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTipsLayout == null) {
        break missingId;
      }

      id = R.id.mineConfigEntryRecyView;
      RecyclerView configEntryList = ViewBindings.findChildViewById(rootView, id);
      if (configEntryList == null) {
        break missingId;
      }

      id = R.id.mineProfileArrowImg;
      ImageView profileArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowImage == null) {
        break missingId;
      }

      id = R.id.mineProfileAvatarImg;
      CircleImageView profileAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarImage == null) {
        break missingId;
      }

      id = R.id.mineProfileDescTv;
      TextView profileDescText = ViewBindings.findChildViewById(rootView, id);
      if (profileDescText == null) {
        break missingId;
      }

      id = R.id.mineProfileLeftAreaView;
      LinearLayout profileLeftArea = ViewBindings.findChildViewById(rootView, id);
      if (profileLeftArea == null) {
        break missingId;
      }

      id = R.id.mineProfileLogoutSubTitleTv;
      TextView profileLogoutSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutSubtitleText == null) {
        break missingId;
      }

      id = R.id.mineProfileNicknameTv;
      TextView profileNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNicknameText == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeContent;
      FrameLayout profileNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (profileNoticeContent == null) {
        break missingId;
      }

      id = R.id.mineProfileNoticeImg;
      ImageView profileNoticeImage = ViewBindings.findChildViewById(rootView, id);
      if (profileNoticeImage == null) {
        break missingId;
      }

      id = R.id.mineProfileRedpointView;
      View profileRedpointView = ViewBindings.findChildViewById(rootView, id);
      if (profileRedpointView == null) {
        break missingId;
      }

      id = R.id.mineProfileRightAreaView;
      LinearLayout profileRightArea = ViewBindings.findChildViewById(rootView, id);
      if (profileRightArea == null) {
        break missingId;
      }

      id = R.id.mineProfileRootView;
      RelativeLayout profileRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileRootLayout == null) {
        break missingId;
      }

      id = R.id.mineProfileVipIconImg;
      ImageView profileVipIconImage = ViewBindings.findChildViewById(rootView, id);
      if (profileVipIconImage == null) {
        break missingId;
      }

      id = R.id.mineSv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Each top entry is first found as a plain View and only then handed to
      // ItemMineTopEntryBinding.bind; the null check comes first so the nested bind is never given
      // null.
      id = R.id.mineTopEntry1RootView;
      View topEntry1RootView = ViewBindings.findChildViewById(rootView, id);
      if (topEntry1RootView == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates straight out of this method and skips the
      // missing-id message below, which covers only ids looked up here.
      ItemMineTopEntryBinding topEntry1 = ItemMineTopEntryBinding.bind(topEntry1RootView);

      id = R.id.mineTopEntry2RootView;
      View topEntry2RootView = ViewBindings.findChildViewById(rootView, id);
      if (topEntry2RootView == null) {
        break missingId;
      }
      ItemMineTopEntryBinding topEntry2 = ItemMineTopEntryBinding.bind(topEntry2RootView);

      id = R.id.mineTopEntry3RootView;
      View topEntry3RootView = ViewBindings.findChildViewById(rootView, id);
      if (topEntry3RootView == null) {
        break missingId;
      }
      ItemMineTopEntryBinding topEntry3 = ItemMineTopEntryBinding.bind(topEntry3RootView);

      id = R.id.mineTopEntry4RootView;
      View topEntry4RootView = ViewBindings.findChildViewById(rootView, id);
      if (topEntry4RootView == null) {
        break missingId;
      }
      ItemMineTopEntryBinding topEntry4 = ItemMineTopEntryBinding.bind(topEntry4RootView);

      // Checked after all four entries, so if an entry and this layout are both absent, the
      // entry's id is the one reported.
      id = R.id.mineTopEntryRootView;
      LinearLayout topEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (topEntryLayout == null) {
        break missingId;
      }

      // All twenty-one children passed the checks; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentMineBinding((LinearLayout) rootView, adImage, adTipsLayout, configEntryList,
          profileArrowImage, profileAvatarImage, profileDescText, profileLeftArea,
          profileLogoutSubtitleText, profileNicknameText, profileNoticeContent, profileNoticeImage,
          profileRedpointView, profileRightArea, profileRootLayout, profileVipIconImage, scrollView,
          topEntry1, topEntry2, topEntry3, topEntry4, topEntryLayout);
    }
    // Example: a layout lacking only mineSv fails at that lookup after fifteen successful ones,
    // and the message reads Missing required view with ID: package:id/mineSv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
