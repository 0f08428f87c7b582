/*
 * Second step of a third-party sign-up that needs an image verification code. A fragment starts it
 * with startForResult and an AuthData parcel, and gets back result code 10 with the account on
 * success. onCreate reads the AuthData and loads the code image, and the text watcher enables
 * submit once a non-blank code is typed. Submitting builds a VerifyLoginTask, which calls
 * registerThirdPartyWithVerifyCode and, on success, runs a LoginTask with the username and
 * password the server returned. RegisterLoginCallback then saves the auth data, records the
 * platform and finishes with the result.
 */
package com.fenritra.usercenter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.usercenter.ThirdPartyLoginHandler;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.EventTracker;
import unnamed.BaseObserver;
import unnamed.ConfigParser;
import unnamed.LayoutResources;
import unnamed.LoginResultData;
import unnamed.LoginTask;
import unnamed.ValueHolder3;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TextWatcherAdapter;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UserPreferences;
import unnamed.VerifyCodeImageProvider;
import unnamed.ViewEnabledUtils;
import unnamed.ResourceIds;
import unnamed.ViewUtils;

public class RegisterUserWithVerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    public EditText verifyCodeEt;
    public ProgressBar loadingBar;
    /**
     * True while a code image request is in flight; refreshVerifyCode checks it so repeated taps
     * do not start overlapping loads.
     */
    public boolean imageLoading;
    public ImageView verifyCodeImg;
    public TextView descriptionTv;
    public Button submitBtn;
    /**
     * Third-party authorisation from the intent extra "authData". It supplies the platform name,
     * uuid, token, nickname and open id for registration, and is saved as JSON on success.
     */
    public ThirdPartyLoginHandler.AuthData authData;

    public static void startForResult(Fragment fragment, int requestCode, ThirdPartyLoginHandler.AuthData data) {
        Intent intent = new Intent(fragment.getActivity(), RegisterUserWithVerifyCodeActivity.class);
        intent.putExtra("authData", data);
        fragment.startActivityForResult(intent, requestCode);
    }

    public final void initViews() {
        submitBtn = (Button) findViewOf(ResourceIds.submit_btn);
        descriptionTv = (TextView) findViewOf(ResourceIds.verify_desciption_tv);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void setupViews() {
        new TitleBarHelper(this).setTitle("验证码");
        verifyCodeEt = (EditText) findViewOf(ResourceIds.verify_code_et);
        verifyCodeImg = (ImageView) findViewOf(ResourceIds.verify_code_img);
        loadingBar = (ProgressBar) findViewOf(ResourceIds.verify_code_loading_pb);

        // The image stays hidden until the first load finishes; onSuccess then shows it whether or
        // not a bitmap arrived.
        ViewUtils.hide(verifyCodeImg);

        verifyCodeEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty and keeps submit disabled; the else branch
                // re-reads the field, which holds the same text.
                if (editable == null || editable.toString().trim() == null || editable.toString().trim().length() == 0) {
                    ViewEnabledUtils.setEnabled(submitBtn, false);
                } else {
                    if (StringUtils.isNotEmpty(verifyCodeEt.getText().toString().trim())) {
                        ViewEnabledUtils.setEnabled(submitBtn, true);
                    }
                }
            }
        });
        // Starts disabled because the field is empty when the screen opens.
        ViewEnabledUtils.setEnabled(submitBtn, false);
    }

    /**
     * Requests a bitmap sized to the image view's current width and height. A load failure is
     * logged and turned into a null bitmap, so the caller gets a holder instead of an exception.
     */
    private ValueHolder3<Bitmap> captureVerifyCode() throws Exception {
        Bitmap captureBitmap;
        try {
            captureBitmap = VerifyCodeImageProvider.getInstance().loadBitmap(verifyCodeImg.getWidth(),
                    verifyCodeImg.getHeight());
        } catch (Exception e) {
            TLogWrapper.info("RegisterUserWithVerifyCodeActivity", "验证码： error: " + e);
            captureBitmap = null;
        }
        TLogWrapper.info("RegisterUserWithVerifyCodeActivity", "验证码： in: " + captureBitmap);
        return ValueHolder3.of(captureBitmap);
    }

    /**
     * Saves the auth data as JSON in preferences, then sets result code 10 with the account and
     * closes the screen.
     */
    public final void finishWithResult(String account) {
        UserPreferences.setThirdPartyAuthData(ThirdPartyLoginHandler.AuthData.toJson(authData));
        Intent intent = new Intent();
        intent.putExtra("account", account);
        setResult(10, intent);
        finish();
    }

    public final void readAuthData() {
        authData = getIntent().getParcelableExtra("authData");
    }

    public final void refreshVerifyCode() {
        if (imageLoading) {
            return;
        }
        loadVerifyCode();
    }

    /**
     * Sets imageLoading before starting so refreshVerifyCode ignores further taps; onSuccess
     * clears it after updating the views.
     */
    public final void loadVerifyCode() {
        imageLoading = true;
        ViewUtils.show(loadingBar);
        ViewUtils.makeInvisible(descriptionTv);
        TaskScheduler.runAsync(this::captureVerifyCode).subscribe(new BaseObserver<ValueHolder3<Bitmap>>() {
            @Override
            public void onSuccess(ValueHolder3<Bitmap> holder) {
                Bitmap capture = holder.get();
                // A result that arrives after the screen started finishing is dropped without
                // touching the views.
                if (isFinishing()) {
                    return;
                }
                // A null bitmap means the load failed: the event is tracked, the image is blanked
                // to transparent and the description text is shown in its place.
                if (capture == null) {
                    EventTracker.track("验证码获取失败");
                    verifyCodeImg.setImageResource(android.R.color.transparent);
                    ViewUtils.show(descriptionTv);
                } else {
                    verifyCodeImg.setImageBitmap(capture);
                }
                ViewUtils.makeInvisible(loadingBar);
                ViewUtils.show(verifyCodeImg);
                imageLoading = false;
            }
        });
    }

    public final void submitVerifyCode() {
        String verifyCode = verifyCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // The trimmed code is the task's second argument, so the task's account field holds the
        // verification code.
        new VerifyLoginTask(authData, verifyCode).startLogin();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.register_user_with_verify_code_activity);

        initViews();
        setupViews();

        readAuthData();
        authData = getIntent().getParcelableExtra("authData");
        // Without auth data there is nothing to register, so an error toast is shown and the
        // screen finishes.
        if (authData == null) {
            ToastUtils.show("参数错误");
            finish();
        }

        TLogWrapper.info("RegisterUserWithVerifyCodeActivity", "mAuthData： " + authData);

        refreshVerifyCode();
    }

    /**
     * Dispatches by view id: the submit button submits, and the code image area reloads the image.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.submit_btn) {
            submitVerifyCode();
        } else if (v.getId() == ResourceIds.verify_code_rl) {
            refreshVerifyCode();
        }
    }

    /**
     * One registration attempt. startLogin runs fetchLoginResult through TaskScheduler, which
     * stores the response in loginResult, and onLoginFinished reads it back afterwards.
     */
    public class VerifyLoginTask {
        public final ThirdPartyLoginHandler.AuthData authData;
        public final String account;
        public ApiResult loginResult;

        /**
         * 第三方用户的授权信息
         */
        public VerifyLoginTask(ThirdPartyLoginHandler.AuthData authData, String account) {
            this.authData = authData;
            this.account = account;
        }

        public final void fetchLoginResult() {
            ApiService api = ApiService.getInstance();
            ThirdPartyLoginHandler.AuthData activityAuthData = RegisterUserWithVerifyCodeActivity.this.authData;
            // When built by submitVerifyCode, the activity's authData and the task's authData are
            // the same object; the call sends platform name, uuid, token, nickname, the entered
            // code and the open id.
            loginResult = api.registerThirdPartyWithVerifyCode(activityAuthData.getThirdPartyName(),
                    activityAuthData.getUuid(), activityAuthData.getToken(),
                    activityAuthData.getNickName(), account, authData.getOpenId());
        }

        public void startLogin() {
            showMessage("登录中...");
            TaskScheduler.runAsync(() -> loginInBackground()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    onLoginFinished();
                }
            });
        }

        /**
         * Returns an empty holder only to fit the observer type; the real response travels through
         * the loginResult field.
         */
        private ValueHolder3 loginInBackground() throws Exception {
            fetchLoginResult();
            return ValueHolder3.of(null);
        }

        public final void onLoginFinished() {
            // Does nothing if the screen is closing or no response was recorded.
            if (activity.isFinishing()) {
                return;
            }

            if (loginResult == null) {
                return;
            }

            // On success the response data carries a username and password. These drive a normal
            // LoginTask with the auth data, and RegisterLoginCallback completes the flow.
            if (loginResult.isSuccess()) {
                String password = ConfigParser.getString(loginResult.getData(), "password");
                String username = ConfigParser.getString(loginResult.getData(), "username");
                LoginTask loginTask = new LoginTask(activity, username, password, authData, true, 0);
                loginTask.setCallback(new RegisterLoginCallback());
                loginTask.login();
            } else {
                dismissMessage();
                TLogWrapper.error("usercenter", "RegisterUserWithVerifyCodeActivity", "第三方注册开启验证码时注册失败, " + loginResult.getData());

                // Failure code 9 only dismisses the progress message; any other code also shows a
                // generic failure toast.
                if (loginResult.getCode() != 9) {
                    ToastUtils.show("注册失败");
                }
            }
        }
    }

    /**
     * Callbacks for the login that follows registration: onStart and onFinish show and dismiss the
     * progress message, and onSuccess ends the screen with the account.
     */
    public class RegisterLoginCallback implements LoginTask.LoginCallback {

        @Override
        public void onStart() {
            showMessage("登录中...");
        }

        @Override
        public void onFailure(final int errorCode, final int awakenOneType, final LoginResultData result) {
        }

        @Override
        public void onSuccess(final LoginResultData result) {
            // A null result ends here without setting a result, so the screen stays open.
            if (result == null) {
                return;
            }

            // The login source is recorded as the platform code only when auth data is present.
            if (authData != null) {
                UserPreferences.setLoginFrom(authData.getPlatformCode());
            }

            finishWithResult(result.getAccount());
        }

        @Override
        public void onFinish() {
            dismissMessage();
        }
    }
}
