/*
 * Runs a phone-number login screen where the user requests an SMS code and submits it, with a
 * one-tap login option that appears only when a server config enables it. onActivityCreated binds
 * the views, builds the 60-second resend timer, wires the listeners and then queries the
 * free-login config in the background. A successful code send stores sessionId and sets verifyStep
 * to 2, and submitLogin starts a LoginTask only once verifyStep is 2. The SMS path and the one-tap
 * path both end in a LoginTask whose LoginResultListener shows toasts, sets preferences and
 * finishes the host activity with RESULT_OK.
 */
package com.fenritra.usercenter.ui.fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenritra.encrypt.DefaultCrypt;
import com.fenritra.usercenter.ThirdPartyLoginHandler;
import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.widgets.EditTextClear;

import java.lang.ref.WeakReference;

import unnamed.AgreementHelper;
import unnamed.KeyboardUtils;
import unnamed.AnimIds;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AppContextHolder;
import unnamed.AuthConstants;
import unnamed.BaseObserver;
import unnamed.ColorResIds;
import unnamed.ConfigParser;
import unnamed.TimeUtil;
import unnamed.DialogUtils3;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.IndexCallback;
import unnamed.LayoutResources;
import unnamed.LogHelper;
import unnamed.LoginResultData;
import unnamed.LoginTask;
import unnamed.MainPageSyncer;
import unnamed.MathUtils;
import unnamed.ProviderLocator;
import unnamed.R;
import unnamed.RxSchedulersKt;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TextWatcherAdapter;
import unnamed.ToastUtils;
import unnamed.UserPreferences;
import unnamed.ValidatorUtils;
import unnamed.ViewEnabledUtils;
import unnamed.ViewUtils;

/**
 * 短信验证码登录 or 手机注册 com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment
 */
public class SmsLoginOrMobileRegisterFragment extends BaseLoginFragment {

    /**
     * Holds the phone number. Its inner EditText drives whether the obtain-code and next buttons
     * are enabled.
     */
    public EditTextClear accountInput;
    public EditText verifyCodeInput;
    public Button obtainCodeBtn;
    public Button nextBtn;
    public TextView phoneErrorTv;

    public IndexCallback loginView;

    public TextView accountLoginTv;
    public RelativeLayout forgetPasswordLayout;
    public RelativeLayout eaccountLoginLayout;
    public RelativeLayout orLayout;

    /**
     * Copied from the inputs when a button is clicked, or from the one-tap login response, and
     * then handed to LoginTask. They do not follow typing.
     */
    public String phoneNumber;
    public String password;
    public String verifyCode;
    /**
     * Session id from the last successful code send. submitLogin sends it together with the typed
     * code.
     */
    public String sessionId;

    /**
     * Stays 0 until a code send succeeds and then becomes 2. submitLogin rejects any other value
     * with a prompt to request a code first.
     */
    public int verifyStep;

    public CountDownTimer countDownTimer;
    /**
     * Read again from the arguments in onCreate. The value 2 selects SMS-login mode and turns on
     * the codelogin tracking events.
     */
    public int requestStatus = 2;
    /**
     * Login source passed to LoginTask. After a successful login, the values 5 and 19 trigger
     * extra events.
     */
    public int requestFrom;
    public CheckBox protocolCheckBox;
    public TextView protocolTv;
    /**
     * When set, the next onResume opens the account login screen and clears the flag, so the
     * switch happens once.
     */
    public boolean pendingAccountLogin = false;

    public ThirdPartyLoginHandler thirdPartyLoginHandler;

    /**
     * Makes sure an arguments Bundle exists, so showFromLeft and the put helpers can write into it
     * and onCreate can read it without null checks.
     */
    public SmsLoginOrMobileRegisterFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    /**
     * Replaces the content of fragment_layout with a new instance, using the left animations, and
     * passes requestStatus in its arguments. commitAllowingStateLoss lets the commit go through
     * even after the activity has saved its state.
     */
    public static void showFromLeft(FragmentActivity activity, int requestStatus) {
        WeakReference<FragmentActivity> reference = new WeakReference<>(activity);
        SmsLoginOrMobileRegisterFragment fragment = new SmsLoginOrMobileRegisterFragment();
        fragment.setFromSwitch(true);
        fragment.getArguments().putInt("requestStatus", requestStatus);
        reference.get().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AnimIds.left_in, AnimIds.left_out).replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Passes no requestStatus, so onCreate falls back to 2 and the new instance opens in SMS-login
     * mode.
     */
    public static void showFromRight(FragmentActivity activity) {
        WeakReference<FragmentActivity> reference = new WeakReference<>(activity);
        BaseLoginFragment fragment = new SmsLoginOrMobileRegisterFragment();
        fragment.setFromSwitch(true);
        reference.get().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AnimIds.right_in, AnimIds.right_out).replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.sms_login_or_mobile_register_fragment;
    }

    /**
     * Also passed by submitLogin to LoginTask as the login source.
     */
    @Override
    public int getLoginSource() {
        return requestFrom;
    }

    /**
     * These write into another fragment's arguments. They must run before that fragment's onCreate
     * reads them, and requireArguments throws if the fragment has no Bundle.
     */
    public void putRequestFrom(Fragment f, int requestFrom) {
        f.requireArguments().putInt("requestFrom", requestFrom);
    }

    public void putRequestStatus(Fragment f, int requestStatus) {
        f.requireArguments().putInt("requestStatus", requestStatus);
    }

    public void putPhoneNumberArg(Fragment f, String phoneNumber) {
        f.requireArguments().putString("phoneNum", phoneNumber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, showFromRight stores no key, so the value is 2 and smsLoginMode is true;
        // showFromLeft with 1 gives smsLoginMode false.
        requestStatus = getArguments().getInt("requestStatus", 2);
        requestFrom = getArguments().getInt("requestFrom", 0);
        smsLoginMode = requestStatus == 2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (thirdPartyLoginHandler == null) {
            thirdPartyLoginHandler = new ThirdPartyLoginHandler(getActivity());
        }
        // The host must implement IndexCallback, because resetLoginPanel calls onIndex on it.
        // Any other host fails here instead of failing later.
        if (!(getActivity() instanceof IndexCallback)) {
            throw new IllegalStateException("this fragment parent activity must be IUserLoginView");
        }
        loginView = (IndexCallback) getActivity();
        // Order matters: initCountDown and initListeners use the views bound here, and
        // resetLoginPanel needs loginView, which is assigned just above.
        initViews();
        initCountDown();
        initListeners();
        resetLoginPanel();
        // Setting this text fires the account watcher, so a valid pre-filled number enables the
        // obtain-code button right away.
        String phoneNum = getArguments().getString("phoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            accountInput.setText(phoneNum);
        }
        if (requestStatus == 2) {
            EventTracker.trackEvent("codelogin_home");
            if (getActivity() instanceof UserLoginActivity) {
                ((UserLoginActivity) getActivity()).getLargeTitleText().setText("手机验证码登录");
            }
        }
        // Starts the background config query. The one-tap options become visible only if it
        // reports them enabled.
        checkEnableFreeLogin();
        EventTracker.trackEvent("LoginPage");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingAccountLogin) {
            UserLoginFragment.showPending(requireActivity());
            pendingAccountLogin = false;
        }
    }

    /**
     * Each later setup step dereferences these views, so this must run first.
     */
    public final void initViews() {
        accountInput = (EditTextClear) findViewById(R.id.account_etc);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code);
        obtainCodeBtn = (Button) findViewById(R.id.obtain_verify_code);
        nextBtn = (Button) findViewById(R.id.next_btn);
        phoneErrorTv = (TextView) findViewById(R.id.phone_error_tv);
        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.forget_password_rl);
        accountLoginTv = (TextView) findViewById(R.id.account_login_tv);
        orLayout = (RelativeLayout) findViewById(R.id.or_rl);
        eaccountLoginLayout = (RelativeLayout) findViewById(R.id.eaccount_login_rl);
        protocolCheckBox = (CheckBox) findViewById(R.id.cb_ok);
        protocolTv = (TextView) findViewById(R.id.tv_protocol);
    }

    public final void initListeners() {
        // Only records a tracking event. The checked state itself is read when next or one-tap
        // login is clicked.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventTracker.trackClick("LoginPage_accept").send();
            }
        });

        obtainCodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        accountInput.getEditText().setOnFocusChangeListener((v, hasFocus) -> onAccountFocusChanged(v, hasFocus));

        // Next is enabled only when the trimmed code is longer than 3 characters and the phone is
        // valid. For example, "1234" with a valid number enables it, while "123" does not.
        verifyCodeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String verify = s.toString().trim();
                if (StringUtils.isNotEmpty(verify)
                        && verify.length() > 3 && ValidatorUtils.isMobileNumber(accountInput.getText().trim())) {
                    ViewEnabledUtils.setEnabled(nextBtn, true);
                } else {
                    ViewEnabledUtils.setEnabled(nextBtn, false);
                }
            }
        });
        // Applies the same rule from the phone side. A valid number enables obtain-code and lets
        // the code length decide next; an invalid number disables both.
        accountInput.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (ValidatorUtils.isMobileNumber(s.toString().trim())) {
                    obtainCodeBtn.setEnabled(true);
                    if (verifyCodeInput.getText().toString().trim().length() > 3) {
                        ViewEnabledUtils.setEnabled(nextBtn, true);
                    } else {
                        ViewEnabledUtils.setEnabled(nextBtn, false);
                    }
                } else {
                    ViewEnabledUtils.setEnabled(nextBtn, false);
                    obtainCodeBtn.setEnabled(false);
                }
            }
        });
        accountLoginTv.setOnClickListener(this);
        eaccountLoginLayout.setOnClickListener(this);
    }

    /**
     * The error label appears only when the field loses focus holding an invalid number, and it
     * hides again on focus. The guard skips this while the fragment is hidden or being removed.
     */
    private void onAccountFocusChanged(View v, boolean hasFocus) {
        if (!isHidden() && !isRemoving() && isVisible()) {
            if (!hasFocus) {
                String phoneNumber = accountInput.getEditText().getText().toString();
                if (ValidatorUtils.isMobileNumber(phoneNumber)) {
                    ViewUtils.makeInvisible(phoneErrorTv);
                } else {
                    ViewUtils.show(phoneErrorTv);
                }
            } else {
                ViewUtils.makeInvisible(phoneErrorTv);
            }
        }

    }

    /**
     * Returns silently when the host activity is gone or finishing, so a late callback cannot show
     * a dialog on a dead window.
     */
    public final void showLoginFailDialog(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        DialogUtils3.showTwoButtonDialog(context, "登录失败", message,
                "确定", null, "", null);
        EventTracker.trackEvent("freelog_fail_pop");
    }

    /**
     * The background update is posted so it runs after layout, when the tip view has its real
     * height.
     */
    public final void showLoginOptions() {
        ViewUtils.show(orLayout);
        ViewUtils.show(eaccountLoginLayout);
        if (eaccountLoginLayout != null) {
            eaccountLoginLayout.post(() -> {
                updateTipBackground();
            });
        }
    }

    private void updateTipBackground() {
        TextView tvCmccLoginTips = eaccountLoginLayout.findViewById(R.id.cmcc_login_tips_tv);
        GradientDrawable background = new GradientDrawable();
        // The corner radius is derived from the measured height, which is why this has to wait for
        // layout.
        background.setCornerRadius(MathUtils.halveInt(tvCmccLoginTips.getHeight()));
        background.setColor(tvCmccLoginTips.getContext().getResources().getColor(ColorResIds.cmcc_login_tips_bg_color));
        tvCmccLoginTips.setBackground(background);
    }

    public final void requestSendCode() {
        sendVerifyCode();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further onTick calls from writing to a button whose view is being
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Shows the host's progress indicator before the third-party call. Each callback path clears
     * it through restoreLoginPage before showing a dialog or continuing.
     */
    public final void startFreeLogin() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).showProgress("登录中...");
        }
        thirdPartyLoginHandler.loginCmcc(new ThirdPartyLoginHandler.LoginCallback() {
            @Override
            public void onUnsupported(ThirdPartyLoginHandler.AuthData authData) {
                // There is no activity check here, but showLoginFailDialog repeats that check
                // itself.
                restoreLoginPage();
                showLoginFailDialog(authData.getErrorMessage());
            }

            @Override
            public void onStart(ThirdPartyLoginHandler.AuthData authData) {
            }

            @Override
            public void onCancel(ThirdPartyLoginHandler.AuthData authData) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                restoreLoginPage();
            }

            @Override
            public void onSuccess(ThirdPartyLoginHandler.AuthData authData) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                restoreLoginPage();
                // Exchanges the token in authData for account credentials on the server.
                loginWithAuth(authData);
                EventTracker.trackEvent("freelog_success");
            }

            @Override
            public void onError(ThirdPartyLoginHandler.AuthData authData) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                restoreLoginPage();
                showLoginFailDialog(authData.getErrorMessage());
                EventTracker.trackEvent("freelog_fail");
            }
        });
    }

    /**
     * Runs fetchAuthLoginResult in the background. On success it reads phone_no and password from
     * the data and starts a LoginTask flagged as one-key login. The progress indicator is
     * dismissed in onComplete or onError.
     */
    public final void loginWithAuth(@NonNull ThirdPartyLoginHandler.AuthData authData) {
        showProgress("登录中...");
        TaskScheduler.runAsync(() -> fetchAuthLoginResult(authData)
        ).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onResult(ApiResult t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (t.isSuccess()) {
                    // For example, when is_registered_user is false, setNewUser(true) is passed,
                    // and a successful login then sets the need-set-password preference.
                    boolean oldUser = ConfigParser.getBoolean(t.getData(), "is_registered_user");
                    phoneNumber = ConfigParser.getString(t.getData(),"phone_no");
                    password = ConfigParser.getString(t.getData(),"password");
                    new LoginTask(getActivity(), phoneNumber, password, requestFrom)
                            .setCallback(new LoginResultListener(false).enableOneKeyLogin().setNewUser(!oldUser))
                            .login();
                } else {
                    ToastUtils.show("获取账号信息失败");
                }
            }

            @Override
            public void onComplete() {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        });
    }

    /**
     * Decrypts the app secret on each call, then sends the app id, that secret, the token from
     * authData and the device id.
     */
    private static ApiResult fetchAuthLoginResult(ThirdPartyLoginHandler.AuthData authData) throws Exception {
        String appSecurity = DefaultCrypt.decrypt(AuthConstants.APP_SECRET);
        String r2Id = TimeUtil.getDeviceId();
        return ApiService.getInstance().cmccLogin(AuthConstants.APP_ID, appSecurity, authData.getToken(), r2Id);
    }


    /**
     * Asks LogHelper to prefetch phone info with an 8000 ms timeout. The result is only logged,
     * and any exception is caught and logged so the screen keeps working.
     */
    public final void prefetchMobileAuth() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            LogHelper l = LogHelper.getInstance(AppContextHolder.getContext().getApplicationContext());
            l.prefetchPhoneInfo(AuthConstants.APP_ID, AuthConstants.APP_SECRET, 8000L, (code, json) -> {
                TLogWrapper.debug("MobileRegisterFragment", "移动免密登录预取: " + json);
            });
        } catch (Exception e) {
            TLogWrapper.exception("其他", "usercenter", "MobileRegisterFragment", e);
        }
    }

    /**
     * Only dismisses the host's progress indicator; the page's fields are left untouched.
     */
    public final void restoreLoginPage() {
        if (getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).dismissProgress();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.obtain_verify_code) {
            // The number is re-read at click time and validated. An invalid number shows a toast
            // and sends nothing.
            phoneNumber = accountInput.getText().trim();
            if (!validatePhoneNumber(phoneNumber)) {
                return;
            }
            // Focus moves to the code field before the request goes out, so the user can type the
            // code as it arrives.
            verifyCodeInput.requestFocus();
            requestSendCode();
            EventTracker.trackClick("LoginPage_getcode").send();
            if (requestStatus == 2) {
                EventTracker.trackClick("codelogin_getcode").send();
            }
        } else if (v.getId() == R.id.next_btn) {
            // The protocol checkbox must be ticked here, as it must for one-tap login below.
            // Otherwise only the agreement tip is shown.
            if (protocolCheckBox.isChecked()) {
                phoneNumber = accountInput.getText().trim();
                // The password field receives the device id here.
                password = getDeviceId();
                verifyCode = verifyCodeInput.getText().toString();
                submitLogin(verifyStep);
                if (requestStatus == 2) {
                    EventTracker.trackClick("codelogin_login").send();
                }
                EventTracker.trackClick("LoginPage_login").send();
            } else {
                AgreementHelper.showAgreementTip(context);
            }
        } else if (v.getId() == R.id.account_login_tv) {
            EventTracker.trackClick("LoginPage_accountlogin").send();
            KeyboardUtils.hideSoftInput(hostActivity);
            UserLoginFragment.show(requireActivity());
        } else if (v.getId() == R.id.eaccount_login_rl) {
            if (protocolCheckBox.isChecked()) {
                KeyboardUtils.hideSoftInput(hostActivity);
                startFreeLogin();
                EventTracker.trackClick("LoginPage_freelogin").send();
            } else {
                AgreementHelper.showAgreementTip(context);
            }

        }
    }

    public final String getDeviceId() {
        return TimeUtil.getDeviceId();
    }

    /**
     * Validates the phone again, because it is copied from the field when the click happens. With
     * verifyStep 2 it logs in with sessionId, the constant 1, the phone, the code and the login
     * source.
     */
    public final void submitLogin(int verifyStep) {
        if (!validatePhoneNumber(phoneNumber)) {
            return;
        }
        if (verifyStep == 2) {
            LoginTask task = new LoginTask(hostActivity,
                    sessionId, 1, phoneNumber, verifyCode, getLoginSource());
            task.setCallback(new LoginResultListener(false)).login();
        } else {
            ToastUtils.show("请先获取验证码");
            TLogWrapper.warn("usercenter", "MobileRegisterFragment", "Unknown next step! " + verifyStep);
        }
    }

    /**
     * Called inside fromCallable, so it reads the phoneNumber field as it stands when the
     * subscription starts.
     */
    private ApiResult requestVerifyCode() throws Exception {
        return ApiService.getInstance().sendSmsCode(phoneNumber);
    }

    /**
     * doOnSubscribe starts the countdown before any response arrives, so the button stays locked
     * for 60 seconds even if the send fails. The disposable is registered so the request can be
     * torn down with the fragment.
     */
    @SuppressLint("CheckResult")
    public final void sendVerifyCode() {
        addDisposable(Observable.fromCallable(this::requestVerifyCode)
                .doOnSubscribe(disposable -> onVerifyCodeSent(disposable))
                .compose(RxSchedulersKt.mainThreadTransformer())
                .subscribe(
                        response -> handleVerifyCodeResponse(response),
                        throwable -> logVerifyCodeError(throwable)
                ));
    }

    /**
     * Runs at subscription time rather than after a reply. The button is disabled through postToUi
     * so the change happens on the UI thread.
     */
    private void onVerifyCodeSent(Disposable disposable) throws Exception {
        countDownTimer.start();
        postToUi(() -> disableObtainButton());
    }

    private void disableObtainButton() {
        obtainCodeBtn.setEnabled(false);
    }

    /**
     * A null response, or a host that is finishing, is ignored.
     */
    private void handleVerifyCodeResponse(ApiResult response) throws Exception {
        if (response == null || hostActivity.isFinishing()) {
            return;
        }
        // sessionId is read only when the response reports success, so a failed resend keeps
        // the session from an earlier successful send.
        if (response.isSuccess()) {
            sessionId = ConfigParser.getString(response.getData(), "session_id");
            // Setting 2 is what lets the next button's submitLogin go ahead.
            verifyStep = 2;
            ToastUtils.show("系统已经向您的手机：" + phoneNumber + " 发送了验证码!");
        } else {
            ToastUtils.show(response.getMessage());
        }
    }

    /**
     * Errors are only logged; the user sees no message and the countdown keeps running.
     */
    private static void logVerifyCodeError(Throwable throwable) throws Exception {
        TLogWrapper.error("登录", "usercenter", "MobileRegisterFragment", "发送验证码异常", throwable);
    }

    /**
     * Reports index 0 to the host, shows the forgot-password row and drops focus from the phone
     * field.
     */
    public final void resetLoginPanel() {
        loginView.onIndex(0);
        ViewUtils.show(forgetPasswordLayout);
        accountInput.clearFocus();
    }

    public final void initCountDown() {
        // Runs 60000 ms in total with a tick every 1000 ms. onTick receives the milliseconds left,
        // so 59800 / 1000 shows 59 on the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long seconds) {
                obtainCodeBtn.setText((seconds / 1000) + "秒后恢复");
            }

            @Override
            public void onFinish() {
                obtainCodeBtn.setText("重新发送");
                obtainCodeBtn.setEnabled(true);
            }
        };
        // Restricts the phone field to a numeric keyboard.
        accountInput.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ViewUtils.makeInvisible(phoneErrorTv);
        ViewEnabledUtils.setEnabled(nextBtn, false);
        MainPageSyncer.Companion.getInstance().bindProtocol(context, protocolTv);
    }

    /**
     * Returns a boxed Boolean that callers unbox. Null and invalid numbers each show their own
     * toast. An empty string is not null, so it goes to the mobile-number check.
     */
    public Boolean validatePhoneNumber(String phone) {
        if (phone == null) {
            ToastUtils.show("手机号不能为空!");
            return Boolean.FALSE;
        }
        if (!ValidatorUtils.isMobileNumber(phone)) {
            ToastUtils.show("您的手机号填写有误!");
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Returns null if this is called before initViews has bound the field.
     */
    @Override
    public String getAccountText() {
        if (accountInput != null) {
            return accountInput.getText().trim();
        }
        return null;
    }

    @Override
    public CheckBox getProtocolCheckBox() {
        return protocolCheckBox;
    }


    /**
     * quickRegistration is fixed at construction, and both callers here pass false. oneKeyLogin
     * and newUser are set by chained calls before login starts.
     */
    public class LoginResultListener implements LoginTask.LoginCallback {
        public boolean newUser;
        public boolean oneKeyLogin;
        public final boolean quickRegistration;

        public LoginResultListener(boolean quickRegistration) {
            this.quickRegistration = quickRegistration;
        }

        @Override
        public void onStart() {
            showProgress("登录中...");
        }

        @Override
        public void onFailure(int errorCode, int resultCode, LoginResultData extra) {
            // One-key login failures show a dialog, while SMS login failures show only a toast.
            if (oneKeyLogin) {
                showLoginFailDialog("一键登录失败，请尝试其他方式");
            } else {
                ToastUtils.show("登录失败");
            }
        }

        @Override
        public void onSuccess(LoginResultData result) {
            if (oneKeyLogin) {
                ToastUtils.show("免密登录成功");
                EventTracker.trackEvent("freelog_success_toast");
            } else {
                ToastUtils.show("登录成功");
            }
            // This runs before the null check, so a new user gets the preference set even when
            // result is null.
            if (newUser) {
                UserPreferences.setNeedSetPassword(true);
            }
            // A null result leaves the user on this page without finishing the activity.
            if (result == null) {
                return;
            }
            // The Runnable runs inline on this thread, so the host finishes before the tracking
            // below. Those calls still run, because finish() does not stop this method.
            new Runnable() {
                @Override
                public void run() {
                    finishLoginAndReturn();
                }
            }.run();
            if (isQuickRegistration()) {
                EventTracker.trackCustom("QuickRegistrationSuccess");
                UserPreferences.setNeedSetPassword(true);

                TLogWrapper.info("usercenter", "MobileRegisterFragment", ">>> 快速注册登录成功");
            }
            // Source 5 logs an event and source 19 sends a bus event; other sources do neither.
            if (requestFrom == 5) {
                EventTracker.logGetEvent("贷超快捷登陆引导页_登陆成功");
            } else if (requestFrom == 19) {
                EventBus.send("com.beltezo.sms.repay.fill.card.num");
            }
        }

        /**
         * 登录成功后，跳转到指定 activity
         *
         */
        private void finishLoginAndReturn() {
            // Records phone as the login source and starts the pending intent if there is one. It
            // then returns RESULT_OK with the login data intent and finishes the host.
            UserPreferences.setLoginFrom("phone");
            KeyboardUtils.hideSoftInput(getActivity());
            if (UserLoginActivity.getPendingIntent() != null) {
                startActivity(UserLoginActivity.getPendingIntent());
            }
            hostActivity.setResult(Activity.RESULT_OK, ProviderLocator.getMainProvider().generateLoginSuccessDataIntent("extraKeyDataLoginSuccess"));
            hostActivity.finish();
        }

        @Override
        public void onFinish() {
            // Called as the final callback, so the progress shown in onStart is always cleared.
            dismissProgress();
        }

        public boolean isQuickRegistration() {
            return quickRegistration;
        }

        /**
         * Returns this so the call can be chained with setNewUser when the listener is built.
         */
        public LoginResultListener enableOneKeyLogin() {
            oneKeyLogin = true;
            return this;
        }

        public LoginResultListener setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }
    }

    /**
     * 是否能够免密登录
     */
    public final void checkEnableFreeLogin() {
        // Queries the free-login config in the background. Only a successful response with enable
        // true shows the one-tap options and starts the prefetch; otherwise nothing changes.
        TaskScheduler.runAsync(() -> fetchLoginState()
        ).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onResult(@NonNull ApiResult t) {
                if (t.isSuccess()) {
                    boolean enable = ConfigParser.getBoolean(t.getData(), "enable");
                    if (enable) {
                        // Turns LogHelper debug mode off before the prefetch below uses it.
                        LogHelper.setDebugMode(false);
                        showLoginOptions();
                        prefetchMobileAuth();
                    }
                }

            }
        });

    }

    private static ApiResult fetchLoginState() throws Exception {
        return ApiService.getInstance().queryFreeLoginConfig();
    }
}
