/*
 * Wraps a screen's title bar: initViews looks up the back, close, right, image, title and shadow
 * views under a root view, and updateViews writes the stored title, right text and click listeners
 * into them. Setters such as setTitle, setRightText and setRightClickListener store a value and
 * call refresh, which reruns updateViews without reapplying the default style, so the fields are
 * the source of truth and every refresh rewrites the views from them. Static helpers recolor a bar
 * from the skin given by ProviderLocator, and two style methods tint the icons gray on a white
 * bar. Views are looked up only in the constructors, so methods that touch a view need its id to
 * exist in the layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.fenritra.base.widget.ImageTextView;

public final class TitleBarHelper {
    public Button backButton;

    /**
     * Set to ActivityHelper2.createBackClickListener(activity) by the first updateViews that finds
     * a back button and has no listener yet.
     */
    public View.OnClickListener backClickListener;

    public View.OnClickListener closeClickListener;

    public Button closeButton;

    public FragmentActivity activity;

    public String rightText = "";

    /**
     * Empty by default and written into titleTextView on every updateViews.
     */
    public String title = "";

    public Button rightButton;

    public View.OnClickListener rightClickListener;

    public ImageView rightRedPointView;

    public ImageTextView rightImageTextView;
    public ImageTextView rightImageTextView2;

    public TextView titleTextView;

    /**
     * Supplied by the two-argument constructor or otherwise looked up by id in initViews.
     */
    public View titleBarView;

    public View titleShadowView;

    /**
     * 根据当前位置计算两种颜色之间的过渡颜色
     **/
    public int computeGradientColor(String from, String to, int startY,
                                    int endY, int currentY) {
        // 过滤非法参数
        if (StringUtils.isEmpty(from)
                || StringUtils.isEmpty(to)) {
            // Blank color strings give white without parsing; any other string Color.parseColor
            // cannot read throws IllegalArgumentException.
            return Color.WHITE;
        }

        // Before startY the start color is returned and from endY on the end color, so when startY
        // equals endY the division below is never reached.
        if (currentY < startY) {
            return Color.parseColor(from);
        }

        if (currentY >= endY) {
            return Color.parseColor(to);
        }

        int colorFrom = Color.parseColor(from);
        int colorTo = Color.parseColor(to);
        int redFrom = Color.red(colorFrom);
        int greenFrom = Color.green(colorFrom);
        int blueFrom = Color.blue(colorFrom);
        int alphaFrom = Color.alpha(colorFrom);

        int redTo = Color.red(colorTo);
        int greenTo = Color.green(colorTo);
        int blueTo = Color.blue(colorTo);
        int alphaTo = Color.alpha(colorTo);

        int currentAlpha = alphaTo - alphaFrom;
        int currentRed = redTo - redFrom;
        int currentGreen = greenTo - greenFrom;
        int currentBlue = blueTo - blueFrom;

        // Each channel moves linearly: for "#FFFFFF" to "#000000" with startY 0, endY 100 and
        // currentY 25, per is 0.25 and red becomes (int)(255 - 255 * 0.25) = 191, likewise green
        // and blue, while alpha stays 255; the cast truncates.
        int sumScroll = (endY - startY);
        float per =(float)(currentY - startY) / sumScroll;

        return Color.argb((int) (alphaFrom + currentAlpha * per),
                (int) (redFrom + currentRed * per),
                (int) (greenFrom + currentGreen * per),
                (int) (blueFrom + currentBlue * per));
    }

    /**
     * 根据皮肤配置, 将控件设置成相应配色
     *
     * @param rootView 根视图
     **/
    public static void applySkin(Context context, View rootView) {
        // -99999 marks an unset skin color; with no skin, no bar color or no root view nothing is
        // changed.
        SkinInfo skinInfo = ProviderLocator.getMainProvider().getSkinInfo();
        if (skinInfo == null
                || skinInfo.getNavgationBarBgColor() == -99999
                || rootView == null) {
            return;
        }
        rootView.setBackgroundColor(skinInfo.getNavgationBarBgColor());
        if (skinInfo.getNavgationBarTextColor() != -99999) {
            // rootView must be a ViewGroup for this cast; with no skin text color, the text and
            // back icon fall back to white.
            setTextColorRecursive((ViewGroup) rootView, skinInfo.getNavgationBarTextColor());
            setBackIconColor(context, rootView, skinInfo.getNavgationBarTextColor());
        } else {
            setTextColorRecursive((ViewGroup) rootView, Color.WHITE);
            setBackIconColor(context, rootView, Color.WHITE);
        }
    }

    /**
     * 设置返回icon的颜色
     **/
    public static void setBackIconColor(Context context, View rootView, int color) {
        // Replaces the left compound drawable of back_btn under rootView with the nav back icon
        // loaded for the given color.
        Button backBtn = rootView.findViewById(ResourceIds.back_btn);
        Drawable drawable = NavIconHelper.INSTANCE.loadNavIconForSkin(context, DrawableIds.nav_btn_back, color);
        backBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 将指定颜色值设置给ViewGroup中的所有TextView
     */
    public static void setTextColorRecursive(ViewGroup viewGroup, int color) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            // Button extends TextView, so buttons in the tree are recolored too; nested ViewGroups
            // are walked depth-first.
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            } else if (v instanceof ViewGroup) {
                setTextColorRecursive((ViewGroup) v, color);
            }
        }
    }

    /**
     * The window's decor view is the search root, so the title bar must be part of the activity's
     * own layout.
     */
    public TitleBarHelper(FragmentActivity activity) {
        this.activity = activity;
        initViews(activity, activity.getWindow().getDecorView());
        updateViews(true);
    }

    /**
     * The given view is both titleBarView and the search root, so only its subtree is searched,
     * and it is then made visible.
     */
    public TitleBarHelper(FragmentActivity activity, View view) {
        this.activity = activity;
        this.titleBarView = view;
        initViews(activity, view);
        updateViews(true);
        ViewUtils.show(view);
    }

    public TitleBarHelper(Context context) {
        // For any other Context nothing is looked up, and activity and every view field stay null.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            initViews(activity, activity.getWindow().getDecorView());
            updateViews(true);
        }
    }

    /**
     * 隐藏标题栏的阴影部分
     */
    public void hideTitleShadow() {
        ViewUtils.hide(titleShadowView);
    }

    /**
     * 清除右侧按钮的padding
     */
    public void clearRightPadding() {
        rightButton.setPadding(0, 0, 0, 0);
    }

    /**
     * 显示标题栏的阴影部分
     */
    public void showTitleShadow() {
        ViewUtils.show(titleShadowView);
    }

    /**
     * 查找标题栏中的各个控件
     */
    public final void initViews(FragmentActivity activity, View rootView) {
        // titleBarView is looked up from the activity only when the caller did not already supply
        // it; the other views always come from rootView.
        if (titleBarView == null) {
            titleBarView = activity.findViewById(ResourceIds.common_titlebar);
        }
        backButton = rootView.findViewById(ResourceIds.back_btn);
        closeButton = rootView.findViewById(ResourceIds.close_btn);
        rightButton = rootView.findViewById(ResourceIds.right_btn);
        rightRedPointView = rootView.findViewById(ResourceIds.right_red_point_iv);
        rightImageTextView = rootView.findViewById(ResourceIds.right_img);
        titleTextView = rootView.findViewById(ResourceIds.title_tv);
        titleShadowView = rootView.findViewById(ResourceIds.title_shadow);
        //title右侧ITIV
        rightImageTextView2 = rootView.findViewById(ResourceIds.right2_img);
    }

    /**
     * 更新标题栏状态
     *
     * @param style 是否应用默认样式
     */
    public void updateViews(boolean style) {
        // Runs first so the status bar padding is applied even when the layout has no back button.
        updateTitleBarPadding();
        // With no back button the rest is skipped; when one exists, titleTextView and rightButton
        // are used without null checks.
        if (backButton == null) {
            return;
        }

        if (backClickListener == null) {
            backClickListener = ActivityHelper2.createBackClickListener(activity);
        }
        backButton.setOnClickListener(backClickListener);

        titleTextView.setText(title);

        // The right button shows only when a click listener is set; INVISIBLE rather than GONE
        // keeps its layout space.
        if (rightClickListener != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(rightClickListener);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }

        // In this class only the constructors pass true; refresh passes false so later setters do
        // not reset colors and icons chosen after construction.
        if (style) {
            applyDefaultStyle();
        }
    }

    public final void refresh() {
        updateViews(false);
    }

    /**
     * 为标题栏顶部设置填充
     */
    public void updateTitleBarPadding() {
        if (titleBarView == null) {
            return;
        }

        // setPadding replaces all four sides, so left, right and bottom become 0 and top equals
        // the status bar height.
        titleBarView.setPadding(0, DimensionUtil.getStatusBarHeight(titleBarView
                .getContext()), 0, 0);
    }

    public Button getBackButton() {
        return backButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public ImageTextView getRightImageTextView() {
        return rightImageTextView;
    }

    public ImageTextView getRightImageTextView2() {
        return rightImageTextView2;
    }

    /**
     * 返回标题栏消息red point view
     *
     * @return {@link android.widget.ImageView}
     */
    public ImageView getRightRedPointView() {
        return rightRedPointView;
    }

    /**
     * 这里返回的是整个标题栏
     *
     * @return {@link android.view.View}
     */
    public View getTitleBar() {
        return titleBarView;
    }

    public View getTitleShadow() {
        return titleShadowView;
    }

    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    public boolean isTitleBarVisible() {
        return ViewUtils.isVisible(titleBarView);
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        // refresh rebinds the back button to the new listener.
        refresh();
    }

    public void setBackEnabled(boolean isEnable) {
        backButton.setEnabled(isEnable);
    }

    public void setBackImage(Drawable drawable) {
        SkinInfo skinInfo = ProviderLocator.getMainProvider().getSkinInfo();
        // The back icon is tinted to the skin text color only when the skin has no nav bar image
        // and does have a text color; in every case it is then wrapped by createFadedDrawable.
        if(skinInfo != null
                && StringUtils.isEmpty(skinInfo.getNavgationBarSrc())
                && skinInfo.getNavgationBarTextColor() != -99999) {
            Bitmap ic_back_btn = UrlResolver.drawableToBitmap(drawable);
            Bitmap bitmap = UrlResolver.tintBitmap(
                    ic_back_btn, skinInfo.getNavgationBarTextColor());
            drawable = ImageEffectUtils.createFadedStateDrawable(
                    AppContextHolder.getContext(), bitmap);
        }
        drawable = ImageEffectUtils.createFadedDrawable(drawable);
        backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setBackImageDrawable(Drawable drawable) {
        drawable = ImageEffectUtils.createFadedDrawable(drawable);
        backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setBackVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        // The close button is shown and wired only when a back listener already exists, which
        // updateViews sets whenever a back button was found; otherwise the listener is only
        // stored.
        if (backClickListener != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this.closeClickListener);
        }
    }

    public void setCloseImage(Drawable drawable) {
        drawable = ImageEffectUtils.createFadedDrawable(drawable);
        closeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setCloseVisible(boolean isClose) {
        // true hides the close button and false shows it.
        if (isClose) {
            ViewUtils.hide(closeButton);
        } else {
            ViewUtils.show(closeButton);
        }
    }

    /**
     * 应用默认的标题栏样式
     */
    public void applyDefaultStyle() {
        if (getTitleBar() != null) {
            // Sets a white bar, gray back and close icons and gray title and right text; each
            // right image view is resized to 22.5 dp or 27 dp and retinted gray only if it already
            // holds a drawable.
            getTitleBar().setBackgroundColor(activity.getResources().getColor(ColorResIds.white));
        }
        ViewUtils.setTopPaddingForStatusBar(activity, titleBarView);
        setBackImageDrawable(NavIconHelper.INSTANCE.loadNavIcon(activity, DrawableIds.nav_btn_back, ColorResIds.one_level_gray));
        setCloseImage(NavIconHelper.INSTANCE.loadNavIcon(activity, DrawableIds.top_nav_close_btn, ColorResIds.one_level_gray));
        titleTextView.setTextColor(activity.getResources().getColor(ColorResIds.one_level_gray));
        rightButton.setTextColor(activity.getResources().getColor(ColorResIds.one_level_gray));
        Drawable rightImageDrawable = rightImageTextView != null ? rightImageTextView.getDrawable() : null;
        if (rightImageDrawable != null) {
            //右边文字默认为白色
            rightImageTextView.setTextColor(Color.WHITE);
            int defaultWh = DimensionUtil.dpToPx(AppContextHolder.getContext(), 22.5);
            rightImageTextView.setDefaultHeight(defaultWh);
            rightImageTextView.setDefaultWidth(defaultWh);
            rightImageTextView.setImageDrawable(ImageEffectUtils.createFadedDrawable(NavIconHelper.INSTANCE.tintNavIcon(activity, rightImageDrawable, ColorResIds.one_level_gray)));
        }
        Drawable rightImageDrawable2 = rightImageTextView2 != null ? rightImageTextView2.getDrawable() : null;
        if (rightImageDrawable2 != null) {
            int defaultWh = DimensionUtil.dipToPx(AppContextHolder.getContext(), 27);
            rightImageTextView2.setDefaultHeight(defaultWh);
            rightImageTextView2.setDefaultWidth(defaultWh);
            rightImageTextView2.setTextColor(Color.WHITE);
            rightImageTextView2.setImageDrawable(ImageEffectUtils.createFadedDrawable(NavIconHelper.INSTANCE.tintNavIcon(activity, rightImageDrawable2, ColorResIds.one_level_gray)));
        }
    }

    /**
     * 应用白底灰色图标的标题栏样式, 图标由着色后的位图生成
     */
    public void applyBitmapIconStyle() {
        if (getTitleBar() != null) {
            // Builds the icons from tinted bitmaps and passes the back icon through setBackImage,
            // so a skin text color can retint it; both right image views are read without null
            // checks and must exist.
            getTitleBar().setBackgroundDrawable(activity.getResources().getDrawable(ColorResIds.white));
        }
        ViewUtils.setTopPaddingForStatusBar(activity, titleBarView);
        setBackImage(new BitmapDrawable(activity.getResources(),
                UrlResolver.tintBitmap(activity, DrawableIds.nav_btn_back, activity.getResources().getColor(ColorResIds.one_level_gray))));
        setCloseImage(new BitmapDrawable(activity.getResources(),
                UrlResolver.tintBitmap(activity, DrawableIds.top_nav_close_btn, activity.getResources().getColor(ColorResIds.one_level_gray))));
        titleTextView.setTextColor(activity.getResources().getColor(ColorResIds.one_level_gray));
        rightButton.setTextColor(activity.getResources().getColor(ColorResIds.one_level_gray));
        Drawable rightImageDrawable = rightImageTextView.getDrawable();
        if (rightImageDrawable != null) {
            rightImageTextView.setTextColor(activity.getResources().getColor(ColorResIds.one_level_gray));
            int defaultWh = DimensionUtil.dpToPx(AppContextHolder.getContext(), 22.5);
            rightImageTextView.setDefaultHeight(defaultWh);
            rightImageTextView.setDefaultWidth(defaultWh);
            rightImageTextView.setImageDrawable(rightImageDrawable);
        }
        Drawable rightImageDrawable2 = rightImageTextView2.getDrawable();
        if (rightImageDrawable2 != null) {
            rightImageTextView2.setTextColor(activity.getResources().getColor(ColorResIds.one_level_gray));
            int defaultWh = DimensionUtil.dipToPx(AppContextHolder.getContext(), 27.0F);
            rightImageTextView2.setDefaultHeight(defaultWh);
            rightImageTextView2.setDefaultWidth(defaultWh);
            rightImageTextView2.setImageDrawable(rightImageDrawable2);
        }
    }

    public void setDefaultBackground() {
        if (titleBarView != null) {
            titleBarView.setBackgroundColor(Color.WHITE);
            // Restores a white bar with a black back icon; the title text color is left as it was.
            setBackIconColor(activity, titleBarView, Color.BLACK);
        }
    }


    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        refresh();
    }

    public void setRightImage2Drawable(Drawable drawable, boolean keep) {
        rightImageTextView2.setVisibility(View.VISIBLE);
        // The right text button is hidden with GONE, but the refresh below shows it again if
        // rightClickListener is set, since updateViews decides its visibility from that listener.
        rightButton.setVisibility(View.GONE);
        rightImageTextView2.setMode(0);
        if (keep) {
            // keep true clears the view's padding; false leaves the padding from the layout.
            rightImageTextView2.setPadding(0, 0, 0, 0);
        }
        rightImageTextView2.setImageDrawable(ImageEffectUtils.createFadedDrawable(drawable));
        refresh();
    }

    public void setRightImage2Res(@DrawableRes int ivResId, boolean keep) {
        setRightImage2Drawable(ResourcesCompat.getDrawable(activity.getResources(), ivResId, null), keep);
    }

    public void setRightImageClickListener(View.OnClickListener rightImageClickListener) {
        // A null listener is ignored, so this cannot clear an existing listener or hide the view.
        if (rightImageClickListener != null) {
            rightImageTextView.setVisibility(View.VISIBLE);
            rightImageTextView.setOnClickListener(rightImageClickListener);
        }
    }

    public void setRightImageDrawable(Drawable drawable) {
        rightImageTextView.setVisibility(View.VISIBLE);
        rightImageTextView.setMode(0);
        rightImageTextView.setImageDrawable(ImageEffectUtils.createFadedDrawable(drawable));
        refresh();
    }

    public void setRightImageRes(int ivResId) {
        setRightImageDrawable(activity.getResources().getDrawable(ivResId));
    }

    public void setRightImageTextClickListener(View.OnClickListener rightImageClickListener) {
        if (rightImageClickListener != null) {
            rightImageTextView2.setVisibility(View.VISIBLE);
            // Same rule for the second image view, which also hides the right text button.
            rightButton.setVisibility(View.GONE);
            rightImageTextView2.setOnClickListener(rightImageClickListener);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        refresh();
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void setTitleBarColor(@ColorInt int color) {
        getTitleBar().setBackgroundColor(color);
        if (titleShadowView != null) {
            // Color 0, fully transparent, hides the shadow while keeping its space, and any other
            // color shows it; getTitleBar is used without a null check.
            if (color == 0) {
                titleShadowView.setVisibility(View.INVISIBLE);
            } else {
                titleShadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleRes(@StringRes int titleRes) {
        title = activity.getString(titleRes);
        refresh();
    }
}
