/*
 * Phone-or-email and password login screen, started from a fragment with startForResult; on a
 * successful login it returns result code 11 plus the account. onCreate inflates the layout, binds
 * views in initViews and then wires input listeners in setupListeners, which need those views. The
 * login button stays disabled until both fields have non-blank text. Tapping it runs attemptLogin,
 * which checks the network and the input before handing them to a LoginTask, whose
 * SsjLoginCallback shows progress and delivers the result.
 */
package com.fenritra.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.usercenter.widgets.EditTextClear;
import com.fenritra.usercenter.widgets.EmailAutoCompleteTextView;

import unnamed.ColorResIds;
import unnamed.DimensionUtil;
import unnamed.LayoutResources;
import unnamed.LoginResultData;
import unnamed.LoginTask;
import unnamed.AppContextHolder;
import unnamed.NetworkTypeUtil;
import unnamed.StringUtils;
import unnamed.UserPreferences;
import unnamed.ValidatorUtils;
import unnamed.ViewEnabledUtils;
import unnamed.ResourceIds;
import unnamed.ViewUtils;
import unnamed.ToastUtils;

public class SsjLoginActivity extends BaseActivity implements View.OnClickListener {
    public EmailAutoCompleteTextView accountEt;
    public ImageView accountClearBtn;
    public EditTextClear passwordEt;
    public Button loginBtn;

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SsjLoginActivity.class), requestCode);
    }

    public final void initViews() {
        accountEt = (EmailAutoCompleteTextView) findViewOf(ResourceIds.account_et);
        passwordEt = (EditTextClear) findViewOf(ResourceIds.password_et);
        accountClearBtn = (ImageView) findViewOf(ResourceIds.account_text_clear_btn);
        loginBtn = (Button) findViewOf(ResourceIds.login_btn);
    }

    /**
     * Stops with a toast when no network is available; both inputs are trimmed before validation,
     * so surrounding spaces never reach the LoginTask.
     */
    public final void attemptLogin() {
        if(!NetworkTypeUtil.isNetworkAvailable()) {
            ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.");
            return;
        }

        String account = accountEt.getText().toString().trim();
        String password = passwordEt.getText().trim();
        if (validateInput(account, password)) {
            LoginTask loginTask = new LoginTask(activity, account, password, 0);
            loginTask.setCallback(new SsjLoginCallback());
            loginTask.login();
        }
    }

    public final boolean validateInput(String account, String password) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            ToastUtils.show("您的帐号或密码不能为空!");
            return false;
        }
        if (!ValidatorUtils.isMobileNumber(account) && !ValidatorUtils.isValidEmail(account)) {
            ToastUtils.show("您的帐号填写有误!");
            return false;
        }
        if (password.length() < 6) {
            ToastUtils.show("您的密码填写有误!");
            return false;
        }
        return true;
    }

    public final void setupListeners() {
        // Limits the email suggestion dropdown to 67.5 dp, converted to pixels for the current
        // display.
        accountEt.setDropDownHeight(DimensionUtil.dpToPx(AppContextHolder.getContext(), 67.5));
        accountEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // A blank account hides the clear button and disables login. With a non-blank
                // account this watcher shows the button and only ever enables login, doing so just
                // when the password is also non-blank.
                if (s == null || s.toString().trim() == null ||
                        s.toString().trim().length() == 0) {
                    accountClearBtn.setVisibility(View.GONE);
                    ViewEnabledUtils.setEnabled(loginBtn, false);
                } else {
                    accountClearBtn.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(passwordEt.getText().trim())) {
                        ViewEnabledUtils.setEnabled(loginBtn, true);
                    }
                }
            }
        });


        // On losing focus the clear button is made invisible, so it keeps its space, whereas the
        // watcher removes it with GONE for an empty field.
        accountEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && StringUtils.isNotEmpty(
                    accountEt.getText().toString())) {
                ViewUtils.show(accountClearBtn);
            } else {
                ViewUtils.makeInvisible(accountClearBtn);
            }
        });

        // 设置登录按钮状态
        ViewEnabledUtils.setEnabled(loginBtn, false);
        // The password field is given the login button and the account field for its own
        // button-state binding.
        passwordEt.bindButtonState(loginBtn, accountEt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.login_btn) {
            attemptLogin();
        } else if (v.getId() == ResourceIds.account_text_clear_btn) {
            // Clearing the account also triggers the watcher, which disables login.
            accountEt.setText(null);
            accountClearBtn.setVisibility(View.GONE);
        } else if (v.getId() == ResourceIds.close_btn || v.getId() == ResourceIds.back_img) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ColorResIds.white);
        setContentView(LayoutResources.ssj_login_activity);

        initViews();
        setupListeners();

    }

    /**
     * 登录回调
     */
    public class SsjLoginCallback implements LoginTask.LoginCallback {
        @Override
        public void onStart() {
            showMessage("登录中...");
        }

        @Override
        public void onFailure(final int errorCode, final int awakenOneType, final LoginResultData result) {
        }

        @Override
        public void onSuccess(final LoginResultData result) {
            // A null result leaves the screen open with no result set.
            if (result == null) {
                return;
            }

            // Records this as a direct login before returning result code 11 with the account.
            UserPreferences.setLoginFrom("ssj");

            Intent intent = new Intent();
            intent.putExtra("account", result.getAccount());
            setResult(11, intent);
            finish();
        }

        @Override
        public void onFinish() {
            dismissMessage();
        }
    }
}
