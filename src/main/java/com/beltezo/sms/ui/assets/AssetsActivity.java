/*
 * Hosts a title bar, a tab strip and a ViewPager of asset-account pages, and opens on the page
 * named by the "assetIndexPage" intent extra. setupViews builds the pager adapter, links the tabs
 * to the pager and styles the tabs, back button and add-account icon from the current skin,
 * falling back to white tab text when the skin has no navigation text colour. Clicks on the back
 * button and the menu icon come to onClick. The menu icon opens a popup with an add-card entry and
 * a data-source entry. Adding a card is refused with a toast while a background bill import is
 * running; otherwise it records an analytics event and opens the import flow.
 */
package com.beltezo.sms.ui.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.ui.base.BasePageStayActivity;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.fenritra.base.widget.button.NavLeftButton;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.adapter.AssetAccountPagerAdapter;
import com.ixterio.ui.tablayout.SuiTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPopupWindow;
import unnamed.AppContextHolder;
import unnamed.BillImportFacade;
import unnamed.AppRouter;
import unnamed.ImageEffectUtils;
import unnamed.ImportTaskQueue;
import unnamed.DimensionUtil;
import unnamed.SkinEngine;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.UrlResolver;

@Route(path = "/app/assetsActivity")
public class AssetsActivity extends BasePageStayActivity implements View.OnClickListener {
    public SuiTabLayout tabLayout;
    public AssetAccountPagerAdapter pagerAdapter;
    public View titleBar;
    public NavLeftButton backButton;
    public ViewPager viewPager;
    public ImageView menuButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, and setupViews must come before the index
        // clamp below, because that clamp reads pagerAdapter.getCount().
        setContentView(R.layout.asset_account_activity);
        initViews();
        setupViews();
        initListeners();
        int index = getIntent().getIntExtra("assetIndexPage", 0);
        // Only 0 and 1 are accepted; any other value, such as 5 or -1, falls back to the first
        // page.
        switch (index) {
            case 0:
                break;
            case 1:
                index = 1;
                break;
            default:
                index = 0;
                break;
        }
        // Guards against the adapter having fewer pages than the requested index; for example,
        // index 1 with a single page becomes 0.
        if (index >= pagerAdapter.getCount()) {
            index = 0;
        }
        // Passing false switches to the page at once, without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    public final void initListeners() {
        findViewOf(R.id.back_btn).setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public String getPageStayName() {
        // Name under which time spent on this page is reported.
        return "AssetsView";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleEvent(String name, Bundle bundle) {
    }

    @Override
    public String[] getExtraEventNames() {
        // An empty array, so this page names no extra events.
        return new String[0];
    }

    public final void initViews() {
        tabLayout = (SuiTabLayout) findViewOf(R.id.asset_account_tab_strip);
        titleBar = findViewById(R.id.title_bar_fl);
        backButton = (NavLeftButton) findViewOf(R.id.back_btn);
        viewPager = (ViewPager) findViewOf(R.id.asset_account_content_vp);
        menuButton = (ImageView) findViewOf(R.id.menu_actions_img);
    }

    public final void setupViews() {
        // Top padding equal to the status-bar height keeps the title bar content below the status
        // bar.
        titleBar.setPadding(0, DimensionUtil.getStatusBarHeight(this), 0, 0);
        // Default add-account icon, untinted and faded, used when the skin supplies no navigation
        // text colour.
        Drawable addAccountDrawable = ImageEffectUtils
                .createFadedDrawable(getResources().getDrawable(R.drawable.add_account));
        pagerAdapter = new AssetAccountPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        SkinInfo skinInfo = SkinEngine.getInstance().getCurrentSkin();
        // -99999 means the skin defines no navigation bar text color
        if (skinInfo != null && skinInfo.getNavgationBarTextColor() != -99999) {
            tabLayout.setTextColor(skinInfo.getNavgationBarTextColor());
            tabLayout.setSelectedTextColor(getResources().getColor(R.color.common_tab_selected_color));
            Bitmap backBitmap = UrlResolver.tintBitmap(AssetsActivity.this.activityContext, R.drawable.nav_btn_back, skinInfo.getNavgationBarTextColor());
            Drawable backDrawable = UrlResolver.toDrawable(activityContext, backBitmap);

            backButton.setCompoundDrawables(backDrawable, null, null, null);
            backButton.refreshIcon();
            Bitmap addCardBitmap = UrlResolver.tintBitmap(AssetsActivity.this.activityContext,
                    R.drawable.add_account, skinInfo.getNavgationBarTextColor());
            addAccountDrawable = UrlResolver.toDrawable(activityContext, addCardBitmap);
            // The tinted icon is faded again because tinting produced a fresh drawable without the
            // effect.
            addAccountDrawable = ImageEffectUtils.createFadedDrawable(addAccountDrawable);
        } else {
            tabLayout.setTextColor(getResources().getColor(R.color.white));
            tabLayout.setSelectedTextColor(getResources().getColor(R.color.white));
        }

        tabLayout.setShouldExpand(false);
        tabLayout.setSelectedTextSize(DimensionUtil.dipToPx(AppContextHolder.getContext(), 19));
        tabLayout.setTextSize(DimensionUtil.spToPx(AppContextHolder.getContext(), 13.5));
        // Style value 1 is Typeface.BOLD, with no typeface given.
        tabLayout.setTypeface(null, 1);

        // A zero-height indicator hides the underline under the selected tab.
        tabLayout.setIndicatorHeight(0);
        // Posted so the tabs refresh after the setup calls above have run, on a later pass of the
        // UI thread.
        tabLayout.post(() -> refreshTabs());
        menuButton.setImageDrawable(addAccountDrawable);

        TitleBarHelper.applySkin(activityContext, titleBar);
    }

    private void refreshTabs() {
        tabLayout.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key and goes through onBackPressed, the same path as the on-screen
            // back button.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.empty_ll) {
            BillImportFacade.openImportMain(activityContext);
        } else if (id == R.id.menu_actions_img) {
            List<ActionPopupWindow.MenuItem> list = new ArrayList<>();
            final ActionPopupWindow.MenuItem addItem = new ActionPopupWindow.MenuItem();
            addItem.setIconRes(R.drawable.icon_asset_add);
            addItem.setTitle("添加卡片");
            final ActionPopupWindow.MenuItem dataSourceItem = new ActionPopupWindow.MenuItem();
            dataSourceItem.setIconRes(R.drawable.icon_asset_data_source);
            dataSourceItem.setTitle("数据源");
            list.add(addItem);
            list.add(dataSourceItem);

            // A negative horizontal offset of 93 dp moves the popup left of the menu icon's anchor
            // point.
            int xOffset = -DimensionUtil.dipToPx(AppContextHolder.getContext(), 93);
            ActionPopupWindow popupWindow = new ActionPopupWindow(activity, list);
            popupWindow.setOnMenuItemClickListener(new ActionPopupWindow.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, ActionPopupWindow.MenuItem listItem) {
                    // Items are matched against the two instances captured above, not by position.
                    if (listItem.equals(addItem)) {
                        // While an import is running, a new one is not started and a toast asks
                        // the user to wait.
                        if (ImportTaskQueue.INSTANCE.isImporting()) {
                            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
                        } else {
                            EventTracker.logEvent("Assets_AddCard");
                            // Records where the import was started from before the import screen
                            // opens.
                            ImportNavInstance.Companion.getInstance().setPNav("import_account_addcard");
                            BillImportFacade.openImportMain(getHostContext(AssetsActivity.this));
                        }
                    } else if (listItem.equals(dataSourceItem)) {
                        AppRouter.openDataSource();
                    }
                }
            });
            // The popup is 118 dp wide, wraps its content in height and is anchored to the menu
            // icon.
            popupWindow.show(
                    menuButton,
                    DimensionUtil.dipToPx(AppContextHolder.getContext(), 118),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    xOffset,
                    0);
        }
    }

    /**
     * Static accessor giving the anonymous click listener the activity's context.
     */
    public static Context getHostContext(AssetsActivity assetAccountActivity) {
        return assetAccountActivity.activityContext;
    }
}
