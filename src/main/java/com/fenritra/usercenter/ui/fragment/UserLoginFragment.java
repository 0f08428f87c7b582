package com.fenritra.usercenter.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenritra.usercenter.ui.UserLoginActivity;

import unnamed.AnimIds;
import unnamed.LoginResultData;
import unnamed.LoginTask;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * 账号密码登录: the account (phone / user name) and password page of the login screen.
 */
public class UserLoginFragment extends BaseLoginFragment {

    public EditText accountInput;
    public EditText passwordInput;

    public static void show(FragmentActivity activity) {
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.setFromSwitch(true);
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AnimIds.right_in, AnimIds.right_out).replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss();
    }

    /** Shown once the SMS page is resumed again (a switch asked for while it was paused). */
    public static void showPending(FragmentActivity activity) {
        show(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_login_fragment;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accountInput = (EditText) findViewById(R.id.account_et);
        passwordInput = (EditText) findViewById(R.id.password_et);
        findViewById(R.id.login_btn).setOnClickListener(this);
        if (hostActivity instanceof UserLoginActivity) {
            ((UserLoginActivity) hostActivity).getLargeTitleText().setText("账号密码登录");
            ((UserLoginActivity) hostActivity).onIndex(1); // page 1: back returns to the SMS login
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            new LoginTask(hostActivity, 2, accountInput.getText().toString().trim(),
                    passwordInput.getText().toString(), null, getLoginSource())
                    .setCallback(new LoginTask.LoginCallback() {
                        @Override
                        public void onStart() {
                            showProgress("登录中...");
                        }

                        @Override
                        public void onFinish() {
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(LoginResultData result) {
                            ToastUtils.show("登录成功");
                            hostActivity.setResult(Activity.RESULT_OK);
                            hostActivity.finish();
                        }

                        @Override
                        public void onFailure(int httpErrorCode, int httpCode, LoginResultData result) {
                        }
                    }).login();
        }
    }

    @Override
    public String getAccountText() {
        return accountInput == null ? null : accountInput.getText().toString().trim();
    }
}
