/*
 * Shows a personalization settings screen with the title of the theme in use and whether
 * personalized recommendation is on, and opens the theme list or the recommendation screen from
 * its two rows. onCreate builds the views, fills the status and then binds clicks. refreshStatus
 * runs again on restart and whenever the "com.beltezo.sms.changeskin" event arrives. A received
 * skin event sets skinChanged, which makes closeActivity start the home screen instead of the
 * normal close.
 */
package com.beltezo.sms.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.ui.set.PersonalizedRecommendActivity;

import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.PrivacyManager;
import unnamed.TitleBarHelper;
import unnamed.EventTracker;

@Route(path = "/app/customSetting")
public class PersonalizedSettingActivity extends BaseRefreshActivity implements View.OnClickListener {
    public TextView themeTitleTv;
    public TextView recommendStatusTv;
    public LinearLayout changeThemeLayout;
    public LinearLayout recommendLayout;
    /**
     * Set once a skin-change event is handled and never cleared here; only closeActivity reads it.
     */
    public boolean skinChanged = false;

    public final void initViews() {
        themeTitleTv = (TextView) findViewById(R.id.theme_title_tv);
        recommendStatusTv = (TextView) findViewById(R.id.personalized_recommend_tv);
        changeThemeLayout = (LinearLayout) findViewById(R.id.change_theme_ll);
        recommendLayout = (LinearLayout) findViewById(R.id.personalized_recommend_ll);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle("个性化设置");
    }

    @Override
    public void closeActivity() {
        // After a skin change, closing starts the home screen and skips super.closeActivity().
        if (skinChanged) {
            NewBillFragment.startHome(activityContext);
            return;
        }
        super.closeActivity();
    }

    public final void bindListeners() {
        changeThemeLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
    }

    @Override
    public void handleEvent(String action, Bundle bundle) {
        if ("com.beltezo.sms.changeskin".equals(action)) {
            refreshStatus();
            skinChanged = true;
        }
    }

    @Override
    public String[] getExtraEventNames() {
        return new String[]{"com.beltezo.sms.changeskin"};
    }

    /**
     * Requires initViews to have run, since it writes into both text views.
     */
    public final void refreshStatus() {
        String usingTextTitle = AppPrefs.getUsingThemeTitle();
        themeTitleTv.setText(usingTextTitle);
        // The label offers the opposite action: a closed service reads "去开启", an open one "已开启".
        if (PrivacyManager.isRecommendClosed()) {
            recommendStatusTv.setText("去开启");
        } else {
            recommendStatusTv.setText("已开启");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_theme_ll) { // 更换皮肤
            EventTracker.click("individual_skinchange").send();
            AppRouter.openThemeList();
        } else if (view.getId() == R.id.personalized_recommend_ll) { // 个性化推荐服务
            startActivity(new Intent(this, PersonalizedRecommendActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalized_setting_activity);
        initViews();
        refreshStatus();
        bindListeners();
        EventTracker.view("individual").send();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshStatus();
    }
}
