/*
 * Login screen, opened by its route path or by the static start helpers. Those helpers record in
 * static fields the Intent to use after login, and pass the caller's source code and flags as
 * extras. onCreate injects those extras and inflates the layout. It then places the SMS login
 * fragment, configures it by source and connects HMS when it is available. The back button, the
 * back key and closeActivityAnimated all run handleBack, which acts on loginMode. onDestroy clears
 * the static targets so that a later launch does not reuse them.
 */
package com.fenritra.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BasePageStayActivity;
import com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;
import com.huawei.android.hms.agent.HMSAgent;

import java.lang.ref.WeakReference;

import unnamed.KeyboardUtils;
import unnamed.IndexCallback;
import unnamed.DimensionUtil;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.RouteChecker;
import unnamed.LayoutResources;
import unnamed.EventBus;
import unnamed.HmsAvailability;
import unnamed.IntentFactory;
import unnamed.EventTracker;
import unnamed.AnimIds;
import unnamed.ResourceIds;
import unnamed.DrawableIds;

/**
 * 用户登录页面
 */

@Route(path = "/usercenter/userLoginActivity")
public class UserLoginActivity extends BasePageStayActivity implements View.OnClickListener, IndexCallback {
    /**
     * Shared by every start* entry point and held only weakly, so a caller's target Intent can be
     * collected and getPendingIntent() may then return null. A deep-link target is also kept in
     * deepLinkIntent until cleared. Each start call overwrites it, and onDestroy clears it.
     */
    public static volatile WeakReference<Intent> pendingIntent;
    /**
     * A strong reference to the target parsed by startWithUri, so the weakly held pendingIntent
     * cannot lose it. Only startWithUri sets it, and clearPendingIntent resets it.
     */
    private static volatile Intent deepLinkIntent;
    public ImageView backImage;
    public TextView tipsText;
    public LinearLayout tipsLayout;
    public SmsLoginOrMobileRegisterFragment smsFragment = new SmsLoginOrMobileRegisterFragment();
    public TextView largeTitleText;

    // 是否需要登陆成功才能跳转到目标页面
    public boolean isNavigateNeedLoginSuccess = true;
    /**
     * Set by onIndex: 0 shows the close icon, 1 the back icon and -1 hides the button. handleBack
     * acts only on 0 and 1.
     */
    public int loginMode = 0;
    public int mPendingFlag = 0;
    @Autowired(name = "requestFrom")
    public int requestFrom = 0;
    @Autowired(name = "tips")
    public String tips;
    @Autowired(name = "phoneNum")
    public String phoneNum;
    @Autowired(name = "extraKeyIsShieldThirdPartyLogin")
    public boolean shieldThirdPartyLogin = false;

    /**
     * Puts no requestFrom extra, so the screen sees the field default 0. It is also the only start
     * helper that stores a strong copy of the target.
     */
    public static void startWithUri(Context context, Uri loginDeepRedirectUri) {
        Intent target = RouteChecker.parseIntent(loginDeepRedirectUri);
        deepLinkIntent = target;
        pendingIntent = new WeakReference<>(target);
        ContextCompat.startActivity(context, newIntent(context),
                buildAnimationOptions(context).toBundle());
    }

    public static void startWithIntent(Context context,
                                       Intent intent,
                                       int requestFrom) {
        pendingIntent = new WeakReference<>(intent);
        Intent loginActivityIntent = newIntent(context);
        loginActivityIntent.putExtra(
                "requestFrom",
                requestFrom);
        ContextCompat.startActivity(context, loginActivityIntent,
                buildAnimationOptions(context).toBundle());
    }

    /**
     * Clears any target left by an earlier start, so handleBack will not launch a stale Intent.
     * The outcome goes back to the caller through requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, int requestFrom) {
        clearPendingIntent();
        Intent loginActivityIntent = newIntent(activity);
        loginActivityIntent.putExtra(
                "requestFrom",
                requestFrom);
        ActivityCompat.startActivityForResult(activity, loginActivityIntent, requestCode,
                buildAnimationOptions(activity).toBundle());
    }

    /**
     * Leaves pendingIntent as an earlier call set it. setupViews passes the number to the fragment
     * only when requestFrom is 2, 5, 19 or 101.
     */
    public static void startWithPhone(Activity activity, int requestFrom, String phoneNum, int requestCode) {
        Intent loginActivityIntent = newIntent(activity);
        loginActivityIntent.putExtra(
                "requestFrom",
                requestFrom);
        loginActivityIntent.putExtra(
                "phoneNum",
                phoneNum);
        ActivityCompat.startActivityForResult(activity, loginActivityIntent, requestCode,
                buildAnimationOptions(activity).toBundle());
    }

    /**
     * clear() runs before the field is nulled, so code that still holds the same WeakReference
     * object also gets null from it.
     */
    public static void clearPendingIntent() {
        deepLinkIntent = null;
        if (pendingIntent != null) {
            pendingIntent.clear();
            pendingIntent = null;
        }
    }

    /**
     * Slides the login screen in from the bottom while the calling screen keeps its state.
     * finish() pairs this with the slide_exit_from_top exit animation.
     */
    public static ActivityOptionsCompat buildAnimationOptions(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context, AnimIds.slide_in_from_bottom, AnimIds.activity_keep_status);
    }

    public static Intent newIntent(Context context) {
        return IntentFactory.createNewTaskIntent(context, UserLoginActivity.class);
    }

    /**
     * Returns null when nothing was stored, or when the referent has been collected.
     */
    public static Intent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent.get();
        }
        return null;
    }

    public static void logHmsConnect(int errCode) {
        TLogWrapper.logTagged("UserLoginActivity", "HMS connect end:" + errCode);
    }

    public static void startNavigate(Context context, Intent intent) {
        startWithNavigateFlag(context, intent, true);
    }

    /**
     * When the flag is false, closing from loginMode 0 starts the stored Intent even without a
     * login. When it is true, a cancel event is posted instead.
     */
    public static void startWithNavigateFlag(Context context, Intent intent, boolean isNeedNavigateFlag) {
        pendingIntent = new WeakReference<>(intent);
        Intent loginActivityIntent = newIntent(context);
        loginActivityIntent.putExtra(
                "extraKeyIsNavigateNeedLoginSuccess",
                isNeedNavigateFlag);
        ContextCompat.startActivity(context, loginActivityIntent,
                buildAnimationOptions(context).toBundle());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupViews, which reads requestFrom, tips and phoneNum.
        ARouter.getInstance().inject(this);
        setContentView(LayoutResources.user_login_new_activity);
        initViews();
        bindListeners();
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_layout, smsFragment).commit();
        setupViews();
        // Defaults to true when the extra is absent, which is the case for every start helper
        // except startWithNavigateFlag.
        this.isNavigateNeedLoginSuccess = getIntent().getBooleanExtra("extraKeyIsNavigateNeedLoginSuccess", true);
    }

    public final void initViews() {
        backImage = findViewById(ResourceIds.back_img);
        tipsText = findViewById(ResourceIds.login_tips_tv);
        largeTitleText = findViewById(ResourceIds.large_title_tv);
        tipsLayout = findViewById(ResourceIds.login_tips_ll);
    }

    public final void bindListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    public void closeActivityAnimated() {
        // Goes through the click handler, so this close takes the same path as tapping back.
        backImage.performClick();
    }

    @Override
    public void onIndex(int loginMode) {
        // Any other value updates loginMode but leaves the button as it was.
        this.loginMode = loginMode;
        switch (loginMode) {
            case 0:
                backImage.setImageResource(DrawableIds.login_close);
                ViewUtils.show(backImage);
                break;
            case 1:
                backImage.setImageResource(DrawableIds.login_back);
                ViewUtils.show(backImage);
                break;
            case -1:
                ViewUtils.makeInvisible(backImage);
                break;
        }
    }

    public final void setupViews() {
        View titleBarView = findViewOf(ResourceIds.title_bar);
        titleBarView.setPadding(0, DimensionUtil.getStatusBarHeight(this), 0, 0);
        // The tips banner appears only for source 5 with non-empty text. For example, requestFrom
        // 2 with tips set still hides it.
        if (StringUtils.isNotEmpty(tips)
                && requestFrom == 5) {
            ViewUtils.show(tipsLayout);
            tipsText.setText(tips);
        } else {
            ViewUtils.hide(tipsLayout);
        }

        // 按来源配置短信登录页
        switch (requestFrom) {
            case 2:
            case 5:
            case 19:
            case 101:
                // For these sources the fragment gets request status 2 and the source. It gets the
                // phone number only if one is non-empty.
                smsFragment.putRequestStatus(smsFragment, 2);
                smsFragment.putRequestFrom(smsFragment, requestFrom);
                if (!TextUtils.isEmpty(phoneNum)) {
                    smsFragment.putPhoneNumberArg(smsFragment, phoneNum);
                }
                // The same fragment instance is put in again after its arguments have been set.
                getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_layout, smsFragment).commit();
                break;
            case 7:
                // Source 7 only passes the source. handleBack also finishes directly for it.
                smsFragment.putRequestFrom(smsFragment, requestFrom);
                break;
            default:
                break;
        }

        //判断是否具备使用HMS的条件
        if (HmsAvailability.isAvailable()) {
            initHms();
        }
    }

    public final void initHms() {
        //初始化
        HMSAgent.init(this);
        //连接获取华为HMS服务
        HMSAgent.connect(this, rst -> logHmsConnect(rst));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit animation replaces the default one.
        overridePendingTransition(0, AnimIds.slide_exit_from_top);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not passed to the fragment once the activity is finishing.
        if (!isFinishing()) {
            smsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId()== ResourceIds.back_img){
            handleBack();
        }
    }

    /**
     * Hides the keyboard first. In loginMode 0 it either launches the stored target, when one
     * exists and login is not required, or posts the cancel event, and then closes. In loginMode 1
     * it returns to the SMS view instead of closing. In loginMode -1 it only hides the keyboard.
     */
    public final void handleBack(){
        KeyboardUtils.hideSoftInput(this);
        if (loginMode == 0) {
            EventTracker.trackEvent("LoginPage_back");
            Intent callerIntent = getPendingIntent();
            if (callerIntent != null && !isNavigateNeedLoginSuccess) {
                startActivity(callerIntent);
            } else {
                EventBus.send("com.beltezo.userLoginCancel");
            }
            if (requestFrom == 7) {
                finish();
            } else {
                onBackPressed();
            }
        } else if (loginMode == 1) {
            EventTracker.trackEvent("AccountLoginPage_back");
            SmsLoginOrMobileRegisterFragment.showFromLeft(this, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static state outlives the activity, so it is cleared here; otherwise the next launch
        // could act on this session's target.
        clearPendingIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Consuming the key stops the default back handling, so closing always runs through
            // handleBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public TextView getLargeTitleText() {
        return largeTitleText;
    }

    @Override
    public String getPageStayName() {
        return "LogOnCN";
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public void showProgress(String msg) {
        super.showMessage(msg);
    }

    public void dismissProgress() {
        super.dismissMessage();
    }

    public boolean isShieldThirdPartyLogin() {
        return shieldThirdPartyLogin;
    }
}
