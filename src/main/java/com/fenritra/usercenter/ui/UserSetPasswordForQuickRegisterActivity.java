/*
 * Screen where a user registered by phone sets a login password. onCreate injects isNeedLogout,
 * binds the confirm button to both input fields and reads the current OAuth. Confirm validates the
 * inputs and runs a PasswordChangeTask, which calls the modify-password API through TaskScheduler
 * and handles the reply on completion. On success it updates preferences and, when isNeedLogout is
 * set, logs out and opens the main screen before finishing. The skip link performs the same logout
 * and navigation when that flag is set, and then finishes.
 */
package com.fenritra.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.usercenter.service.UserLogoutService;
import com.fenritra.usercenter.widgets.EditTextClear;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.StringUtils;
import unnamed.AppRouter;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.LayoutResources;
import unnamed.ViewEnabledUtils;
import unnamed.ApiResult;
import unnamed.UserCenterHelper;
import unnamed.LoginChecker;
import unnamed.UserPreferences;
import unnamed.ResourceIds;
import unnamed.TitleBarHelper;
import unnamed.ApiService;
import unnamed.ValueHolder3;
import unnamed.ToastUtils;

/**
 * 手机快速注册用户设置登录密码，设置成功后按需注销退出登录
 */

@Route(path = "/usercenter/userSetPasswordForQuickRegisterActivity")
public class UserSetPasswordForQuickRegisterActivity extends BaseActivity implements View.OnClickListener {
    @Autowired(name = "isNeedLogout")
    public boolean isNeedLogout = true;
    public TitleBarHelper titleBar;
    public EditTextClear passwordInput, confirmPasswordInput;
    public Button confirmButton;
    /**
     * Set in onCreate. Its access token and token type are sent with the change request, so it
     * must be set before confirm is tapped.
     */
    public SsjOAuth oAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.user_set_password_for_quick_register_activity);
        ARouter.getInstance().inject(this);
        initViews();
        setupTitle();
        bindListeners();
        bindButtonState();
        oAuth = LoginChecker.getCurrentOAuth();
    }

    public final void initViews() {
        titleBar = new TitleBarHelper(this);
        passwordInput = findViewById(ResourceIds.password_etc);
        confirmPasswordInput = findViewById(ResourceIds.confirm_password_etc);
        confirmButton = findViewById(ResourceIds.confirm_btn);
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(this);
        findViewOf(ResourceIds.jump_set_pw).setOnClickListener(this);
    }

    public final void bindButtonState() {
        List<EditText> editTexts = new ArrayList<>();
        editTexts.add(passwordInput.getEditText());
        editTexts.add(confirmPasswordInput.getEditText());
        ViewEnabledUtils.bindEnabled(confirmButton, editTexts);
    }

    /**
     * Runs every check without stopping early, so one input can raise several toasts. For example,
     * "abc" with "abcd" fails both the length check and the match check. A valid pair has 6 to 16
     * characters and is identical.
     */
    public final boolean validatePasswords(String password, String confirmPassword) {
        boolean isValid = true;
        if (StringUtils.isEmpty(password)
                || StringUtils.isEmpty(confirmPassword)) {
            ToastUtils.show("请将密码填写完成");
            isValid = false;
        }
        if (password.length() < 6 || confirmPassword.length() < 6) {
            ToastUtils.show("密码至少为6位");
            isValid = false;
        }
        if (password.length() > 16 || confirmPassword.length() > 16) {
            ToastUtils.show("密码最为位16位");
            isValid = false;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.show("两次密码输入不一样，请重新输入");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Inner class, so it reads the activity's oAuth and isNeedLogout directly. The reply is stored
     * in response for handleResponse to read.
     */
    public class PasswordChangeTask {
        public final String userName;
        public final String newPassword;
        public ApiResult response;

        public PasswordChangeTask(String userName, String newPassword) {
            this.userName = userName;
            this.newPassword = newPassword;
        }

        /**
         * The ValueHolder3 only signals completion; the reply is kept in response.
         */
        private ValueHolder3 requestChange() throws Exception {
            sendChangeRequest();
            return ValueHolder3.of(null);
        }

        public final void sendChangeRequest() {
            // Performs the API call synchronously and keeps the result. It runs inside the
            // callable that execute schedules.
            response = ApiService.getInstance().modifyPassword(
                    userName,
                    newPassword,
                    oAuth.getAccessToken(),
                    oAuth.getTokenType());
        }

        public void execute() {
            showMessage("密码修改中...");
            // The loading message shown above is dismissed only in handleResponse, after onNext
            // delivers the completion signal.
            TaskScheduler.fromCallable(UserSetPasswordForQuickRegisterActivity.PasswordChangeTask.this::requestChange)
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            onTaskFinished(PasswordChangeTask.this);
                        }
                    });
        }

        public final void handleResponse() {
            if (response == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            // 隐藏加载
            dismissMessage();
            if (response.isSuccess()) {
                // Stores the new password as the random password only when the current phone
                // number equals the stored EAccount.
                if (StringUtils.equals(UserPreferences.getCurrentUserPhoneNo(), UserPreferences.getEAccount())) {
                    UserPreferences.setEAccountRandomPassword(newPassword);
                }
                // The need-password flag is cleared whether or not a logout follows.
                UserPreferences.setNeedSetPassword(false);
                if (isNeedLogout) {
                    TLogWrapper.logPrefixedSimple("usercenter", "UserSetPasswordForQuick", "手机快速注册修改密码成功，注销退出成功，用户已修改密码..");
                    UserSetPasswordForQuickRegisterActivity.this.logout();
                    AppRouter.openMain(activity);
                } else {
                    TLogWrapper.logPrefixedSimple("usercenter", "UserSetPasswordForQuick", "绑定手机号引导设置密码成功");
                }
                finish();
            } else {
                TLogWrapper.logPrefixedSimple("usercenter", "UserSetPasswordForQuick", "手机快速注册修改密码失败，注销退出失败， response: " + response);
                // On failure the screen stays open and shows the server's message, so the user can
                // try again.
                ToastUtils.show(response.getMessage());
            }
        }

        private void onTaskFinished(UserSetPasswordForQuickRegisterActivity.PasswordChangeTask task) {
            task.handleResponse();
        }
    }

    /**
     * Starts the logout service, clears the login and resets the need-password flag.
     */
    public final void logout() {
        UserLogoutService.start(activityContext);
        // 注销
        UserCenterHelper.logout();
        UserPreferences.setNeedSetPassword(false);
    }

    public final void setupTitle() {
        titleBar.setTitle("设置登录密码");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.confirm_btn) {
            // The user name comes from preferences, not from the screen; only the two passwords
            // come from the inputs.
            String userName = UserPreferences.getCurrentUserName();
            String password = passwordInput.getText();
            String confirmPassword = confirmPasswordInput.getText();
            if (validatePasswords(password, confirmPassword)) {
                new PasswordChangeTask(userName, password).execute();
            }
        } else if (v.getId() == ResourceIds.jump_set_pw) {
            // Skipping logs out only when isNeedLogout is set. In both cases the screen then
            // closes without changing the password.
            if (isNeedLogout) {
                UserLogoutService.start(activityContext);
                // 注销
                UserCenterHelper.logout();
                AppRouter.openMain(activity);
            }
            finish();
        }
    }
}
