/*
 * Settings screen that links to card, data, reminder, security, personalization and about pages,
 * and offers logout. onCreate inflates the layout, then runs bindViews, bindListeners and
 * initContent in that order, because the later steps use the fields bindViews fills. Every entry
 * uses this activity as its click listener, and onClick picks the action from the clicked view's
 * id. initContent shows or hides the logout text and the develop entry based on login state and
 * channel.
 */
package com.beltezo.sms.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.remind.RemindSettingActivity;

import unnamed.ViewUtils;
import unnamed.AppRouter;
import unnamed.ProviderLocator;
import unnamed.LoginChecker;
import unnamed.DialogUtils3;
import unnamed.UserPreferences;
import unnamed.TitleBarHelper;
import unnamed.EventTracker;
import unnamed.ChannelUtils;

/**
 * 设置
 *  SETTING  "/app/mineSettings"
 */
@Route(path = "/app/mineSettings")
public class SettingActivity extends BaseRefreshActivity implements View.OnClickListener {
    /**
     * Shown only for the internal channel, by updateDevelopEntryVisibility; assigned in bindViews.
     */
    public LinearLayout developLayout;
    /**
     * Null until bindViews runs, yet bindListeners and initContent both dereference it.
     */
    public TextView logoutText;

    public final void bindViews() {
        this.logoutText = (TextView) findView(R.id.btn_logout);
        this.developLayout = (LinearLayout) findView(R.id.goto_develop_rl);
    }

    /**
     * Requires bindViews to have run first, otherwise setting the logout listener fails on a null
     * logoutText.
     */
    public final void bindListeners() {
        findView(R.id.personalized_settings_ly).setOnClickListener(this);
        findView(R.id.manager_card_ly).setOnClickListener(this);
        findView(R.id.manager_data_ly).setOnClickListener(this);
        findView(R.id.manager_remind_ly).setOnClickListener(this);
        findView(R.id.mine_passwd_lock_rl).setOnClickListener(this);
        findView(R.id.mine_about_us).setOnClickListener(this);
        findView(R.id.goto_develop_rl).setOnClickListener(this);
        this.logoutText.setOnClickListener(this);
    }

    @Override
    public void handleEvent(String action, Bundle bundle) {
        super.handleEvent(action, bundle);
    }

    @Override
    public String[] getExtraEventNames() {
        return new String[]{"com.beltezo.sms.closeAllActivity"};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            // Does nothing when logged out; otherwise the confirm dialog decides, and its callback
            // runs only on confirmation.
            case R.id.btn_logout:
                 if (LoginChecker.isLoggedIn()) {
                     DialogUtils3.showConfirmDialog(activityContext, "退出登录",
                             "确定要退出登录吗？",
                             (dialog, which) -> {
                                 // With the system password enabled, confirming opens the
                                 // set-password flow instead, and this screen stays open without
                                 // logging out.
                                 if (UserPreferences.isSystemPwdEnabled()) {
                                     AppRouter.openSetPasswordForQuickRegister(true);
                                     return;
                                 }else {
                                     // Logs out through the user-center provider, then closes this
                                     // screen.
                                     ProviderLocator.getUserCenterProvider().logout();
                                     finish();
                                 }
                             },null);
                }
                 break;
            case R.id.goto_develop_rl:
                AppRouter.openDevelopActivity();
                break;
            case R.id.manager_card_ly:
                // This intent variable is declared in the shared switch scope, so the later cases
                // reuse it.
                Intent intent = new Intent(this,
                        ManagerCardActivity.class);
                startActivity(intent);

                break;
            case R.id.manager_data_ly:
                intent = new Intent(this, ManagerDataActivity.class);
                startActivity(intent);

                break;
            case R.id.manager_remind_ly:
                intent = RemindSettingActivity.getLaunchIntent(this);
                startActivity(intent);

                break;
            case R.id.mine_about_us:
                AppRouter.openAboutFenritra(this);
                break;
            case R.id.mine_passwd_lock_rl:
                AppRouter.openSafeSetting();
                break;
            case R.id.personalized_settings_ly:

                // Records the tracking event before opening the custom settings page.
                EventTracker.trackEvent("my_individual");
                AppRouter.openCustomSetting();
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, since the views are looked up in this layout.
        setContentView(R.layout.setting_activity);

        bindViews();
        bindListeners();
        initContent();
    }

    public final void updateDevelopEntryVisibility() {
        if (ChannelUtils.isInternal()) {
            ViewUtils.show(this.developLayout);
        } else {
            ViewUtils.hide(this.developLayout);
        }
    }

    public final void initContent() {
        new TitleBarHelper(this).setTitle("设置");
        // Login state is read once, at creation, so the logout entry does not update until the
        // activity is created again.
        if (LoginChecker.isLoggedIn()) {
        ViewUtils.show(this.logoutText);
        } else {
        ViewUtils.makeInvisible(this.logoutText);
    }
    updateDevelopEntryVisibility();
    }
}
