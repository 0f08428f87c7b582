package com.fenritra.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.fenritra.usercenter.ui.AccountBindEmailHandleActivity;
import com.fenritra.usercenter.ui.AccountBindPhoneHandleActivity;
import com.fenritra.usercenter.ui.ModifyUserNickNameActivity;
import com.fenritra.usercenter.ui.RegisterUserWithVerifyCodeActivity;
import com.fenritra.usercenter.ui.SsjLoginActivity;
import com.fenritra.usercenter.ui.UserCenterActivity;
import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.ui.UserSetPasswordForQuickRegisterActivity;
import com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient2;
import unnamed.HostConfig;
import unnamed.LoginChecker;
import unnamed.ProviderLocator;
import unnamed.ResourceIds;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in on the login screen with the SMS code the server sent to the phone. */
    public static void smsLogin(String phone) throws Exception {
        ActivityController<UserLoginActivity> login = submitSmsCode(phone, null);
        waitFor(() -> phone.equals(UserPreferences.getCurrentUserPhoneNo()));
        login.pause().destroy(); // closed without going to the background (no app-switch event)
    }

    /** Types the phone and the code (null: the one the server sent it) on the login screen and submits them. */
    private static ActivityController<UserLoginActivity> submitSmsCode(String phone, String code) throws Exception {
        Screens.hostServices();
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        SmsLoginOrMobileRegisterFragment sms = login.get().smsFragment;
        sms.accountInput.setText(phone);
        sms.obtainCodeBtn.performClick();
        waitFor(() -> sms.verifyStep == 2);
        String inbox = ApiClient2.getInstance().get(HostConfig.server() + "usercenter/v1/sms/inbox",
                Collections.singletonMap("phone", phone));
        sms.verifyCodeInput.setText(code != null ? code : new JSONObject(inbox).getJSONObject("data").getString("code"));
        sms.protocolCheckBox.setChecked(true);
        sms.nextBtn.performClick();
        return login;
    }

    /** A code other than the one sent is told as an error and signs nobody in. */
    @Test
    public void wrongSmsCodeIsToldAsAnError() throws Exception {
        ActivityController<UserLoginActivity> login = submitSmsCode("13800138005", "000000"); // sent codes are 100000-999999
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"));
        assertTrue(ShadowToast.showedToast("登录失败：验证码错误(1001)"));
        assertFalse(LoginChecker.isLoggedIn());
        login.pause().destroy();
    }

    /** 账号密码登录 on the login screen opens the password page under its title, its fields hinted; back returns to the SMS login. */
    @Test
    public void accountLoginPageShowsItsTitleAndHints() throws Exception {
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        Screens.tap(login.get().smsFragment.accountLoginTv);
        waitFor(() -> login.get().findViewById(ResourceIds.password_et) != null);
        Screenshots.save(login.get(), "account_login_page");
        assertEquals("账号密码登录", login.get().largeTitleText.getText().toString());
        assertEquals("请输入手机号/邮箱/用户名", ((TextView) login.get().findViewById(ResourceIds.account_et)).getHint().toString());
        assertEquals("请输入密码", ((TextView) login.get().findViewById(ResourceIds.password_et)).getHint().toString());

        Screens.tap(login.get().findViewById(ResourceIds.back_img)); // back returns to the SMS login, its phone field hinted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the SMS page slides in
        Screenshots.save(login.get(), "sms_login_after_back");
        assertFalse(login.get().isFinishing());
        assertEquals("手机验证码登录", login.get().largeTitleText.getText().toString());
        SmsLoginOrMobileRegisterFragment sms = (SmsLoginOrMobileRegisterFragment) login.get().getSupportFragmentManager()
                .findFragmentById(ResourceIds.fragment_layout);
        assertEquals("请输入手机号", sms.accountInput.getEditText().getHint().toString());
        login.pause().destroy();
    }

    @After
    public void clearLogin() throws InterruptedException {
        // a login goes on saving on a background thread after the test has seen its first field: let it end
        for (int i = 0; i < 30; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void userCentreShowsTheNickname() throws Exception {
        smsLogin("13800138002");
        Postcard route = ARouter.getInstance().build("/usercenter/personalCenter"); // the usercenter route group
        LogisticsCenter.completion(route);
        assertEquals(UserCenterActivity.class, route.getDestination());
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), route.getDestination())).setup();
        UserCenterActivity screen = c.get();
        waitFor(() -> screen.userInfoSynced);
        assertEquals("13800138002", screen.nicknameTv.getText().toString());
        // No email bound yet: its row opens the bind-email page, titled, its field hinted
        screen.findViewById(ResourceIds.preferencial_email_rl).performClick();
        AccountBindEmailHandleActivity bind = Robolectric.buildActivity(AccountBindEmailHandleActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("绑定邮箱", ((TextView) bind.findViewById(ResourceIds.title_tv)).getText().toString());
        assertEquals("请输入邮箱地址", bind.emailInput.getHint().toString());
        assertNotNull(button(bind.getWindow().getDecorView(), "确定"));
        Screenshots.save(bind, "bind_email");
        c.pause().stop().destroy();
    }

    /**
     * 退出登录 asks 确定退出您的账户; the dialog's own 确定 leads a user who signed up by SMS code
     * (no password of their own yet) to set one first; skipping it signs the user out.
     */
    @Test
    public void logoutDialogsConfirmSignsOut() throws Exception {
        smsLogin("13800138003");
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup();
        UserCenterActivity screen = c.get();
        waitFor(() -> screen.userInfoSynced);
        screen.findViewById(ResourceIds.logout_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button confirm = button(dialog.getWindow().getDecorView(), "确定");
        confirm.performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent setPassword = opened[0];
        assertEquals(UserSetPasswordForQuickRegisterActivity.class.getName(), setPassword.getComponent().getClassName());
        UserSetPasswordForQuickRegisterActivity set =
                Robolectric.buildActivity(UserSetPasswordForQuickRegisterActivity.class, setPassword).setup().get();
        set.findViewById(ResourceIds.jump_set_pw).performClick();
        waitFor(() -> !LoginChecker.isLoggedIn());
        assertFalse(LoginChecker.isLoggedIn());
        assertTrue(set.isFinishing());
        c.pause().stop().destroy();
    }

    /**
     * A user who signed up by SMS code sets a password (UserSetPasswordForQuickRegisterActivity,
     * which then signs out) and signs in again with it on the password login (SsjLoginActivity).
     */
    @Test
    public void quickRegisteredUserSetsAPasswordAndSignsInWithIt() throws Exception {
        smsLogin("13800138004");
        Postcard route = ARouter.getInstance().build("/usercenter/userSetPasswordForQuickRegisterActivity");
        LogisticsCenter.completion(route);
        UserSetPasswordForQuickRegisterActivity set = Robolectric.buildActivity(UserSetPasswordForQuickRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), route.getDestination())).setup().get();
        assertEquals("请输入6-16位登录密码", set.passwordInput.getEditText().getHint().toString());
        assertEquals("请再次输入登录密码", set.confirmPasswordInput.getEditText().getHint().toString());
        assertEquals("确定", set.confirmButton.getText().toString());
        Screenshots.save(set, "set_password");
        set.passwordInput.setText("secret12");
        set.confirmPasswordInput.setText("secret12");
        set.confirmButton.performClick();
        waitFor(set::isFinishing);
        assertFalse(LoginChecker.isLoggedIn());

        SsjLoginActivity login = Robolectric.buildActivity(SsjLoginActivity.class).setup().get();
        login.accountEt.setText("13800138004");
        login.passwordEt.setText("secret12");
        assertTrue(login.loginBtn.isEnabled());
        login.loginBtn.performClick();
        waitFor(() -> "13800138004".equals(UserPreferences.getCurrentUserPhoneNo()));
        assertTrue(LoginChecker.isLoggedIn());
        assertEquals("13800138004", UserPreferences.getCurrentUserPhoneNo());
    }

    /** On the password login, an account name typed a letter at a time is offered completed with the mail domains. */
    @Test
    public void typedAccountNameIsOfferedWithTheMailDomains() throws Exception {
        ActivityController<SsjLoginActivity> c = Robolectric.buildActivity(SsjLoginActivity.class).setup()
                .windowFocusChanged(true); // the screen's window has the focus, as a shown screen does
        SsjLoginActivity login = c.get();
        Screens.tap(login.accountEt);
        for (char letter : "zh".toCharArray()) {
            login.accountEt.getText().append(letter);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> login.accountEt.isPopupShowing());
        assertTrue(login.accountEt.isPopupShowing());
        assertEquals("zh@qq.com", login.accountEt.getAdapter().getItem(0));
        c.pause().destroy();
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void registeringWithThePicturesCodeSignsTheNewUserIn() throws Exception {
        Screens.hostServices();
        ThirdPartyLoginHandler.AuthData auth = new ThirdPartyLoginHandler.AuthData();
        auth.thirdPartyName = "wechat";
        auth.openId = "o1";
        auth.nickName = "Wx";
        ActivityController<RegisterUserWithVerifyCodeActivity> c = Robolectric.buildActivity(RegisterUserWithVerifyCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterUserWithVerifyCodeActivity.class).putExtra("authData", auth)).setup();
        RegisterUserWithVerifyCodeActivity screen = c.get();
        waitFor(() -> !screen.imageLoading);
        assertEquals(View.INVISIBLE, screen.descriptionTv.getVisibility()); // the picture came
        String answer = ApiClient2.getInstance().get(HostConfig.server() + "usercenter/v1/captcha/answer", null);
        screen.verifyCodeEt.setText(new JSONObject(answer).getJSONObject("data").getString("code"));
        screen.submitBtn.performClick();
        waitFor(() -> "Wx".equals(UserPreferences.getCurrentUserNickName()));
        assertEquals("wechat_o1", UserPreferences.getCurrentUserName());
        c.pause().stop().destroy();
        // The new user has no phone: its row in the user centre opens the bind-phone page, titled, its fields hinted
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup().get();
        waitFor(() -> centre.userInfoSynced);
        centre.findViewById(ResourceIds.preferencial_center_phone).performClick();
        AccountBindPhoneHandleActivity bind = Robolectric.buildActivity(AccountBindPhoneHandleActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(ResourceIds.title_tv)).getText().toString());
        assertEquals("请输入手机号", bind.phoneInput.getHint().toString());
        assertEquals("请输入验证码", bind.codeInput.getHint().toString());
        assertNotNull(button(bind.getWindow().getDecorView(), "确定"));
        Screenshots.save(bind, "bind_phone");
    }

    @Test
    public void smsCodeLoginLogsTheUserIn() throws Exception {
        smsLogin("13800138000");
        assertTrue(LoginChecker.isLoggedIn());
        assertEquals("13800138000", UserPreferences.getCurrentUserPhoneNo());
        assertTrue(LoginChecker.getToken().length() > 0);
    }

    @Test
    public void nicknameChangeIsStored() throws Exception {
        smsLogin("13800138001");
        ModifyUserNickNameActivity screen = Robolectric.buildActivity(ModifyUserNickNameActivity.class).setup().get();
        screen.nickNameEt.setText("NewNick");
        screen.titleBar.getRightButton().performClick();
        waitFor(screen::isFinishing);
        assertEquals("NewNick", UserPreferences.getCurrentUserNickName());
    }
}
