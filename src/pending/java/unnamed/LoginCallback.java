/*
 * Handles login callbacks for a fragment-hosted login page: it shows progress in the page view,
 * counts password failures per account key, and on success records how the user logged in. After
 * that it optionally tracks analytics, closes the activity stack and finishes the host activity
 * with a result. loginFailCounts is static, so one count per key is shared by all instances.
 * setAuthData must be called before success for a third-party login to be recorded by its platform
 * code; otherwise the view title is classed as an email or a phone number.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenritra.usercenter.ThirdPartyLoginHandler;
import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.ui.fragment.ForgetPasswordFragment;
import com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;

import java.util.HashMap;
import java.util.Map;

public class LoginCallback implements LoginTask.LoginCallback {

    public PageView view;
    public Fragment fragment;
    public ThirdPartyLoginHandler.AuthData authData;
    public boolean trackEvent;

    public static final Map<String, Integer> loginFailCounts = new HashMap<String, Integer>();

    public LoginCallback(Fragment fragment, PageView view, boolean trackEvent) {
        this.fragment = fragment;
        this.view = view;
        this.trackEvent = trackEvent;
    }

    @Override
    public void onStart() {
        view.setTitle("登录中...");
    }

    @Override
    public void onFailure(int custom, int code, LoginResultData result) {
        if (custom == 4112) {
            Integer count = loginFailCounts.get(result.getKey());
            count = (count == null) ? 1 : ++count;
            if (count >= 3 && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                //失败三次及以上，显示快捷登录
                DialogUtil.showDefaultCancelDialog(fragment.getActivity(), "温馨提示", "是不是忘记密码了？可以试试下面的方法！", "验证码快捷登录",
                        "忘记密码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fragment is read when the button is clicked, not when the
                                // dialog is built.
                                SmsLoginOrMobileRegisterFragment.showWithRequestStatus(getFragment(LoginCallback.this).getActivity(),
                                        2);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ForgetPasswordFragment.start(getFragment(LoginCallback.this).getActivity());
                            }
                        }, null).show();
            }
            loginFailCounts.put(result.getKey(), count);
        }
    }

    @Override
    public void onSuccess(LoginResultData result) {
        if (result == null) {
            return;
        }
        //保存登录来源
        recordLoginSource(authData, result);
        if (trackEvent) {
            trackLoginEvent(false, true);
        }
        startUserLoginActivity(result.getKey());
    }

    @Override
    public void onFinish2() {
        view.reload();
    }

    /**
     * The view title serves as the account; when it is empty nothing is tracked. isStart takes
     * precedence over isSuccess.
     */
    public final void trackLoginEvent(boolean isStart, boolean isSuccess) {
        String account = view.getTitle();
        if (!TextUtils.isEmpty(account)) {
            boolean isEmail = RegexMatcher.matches(account);
            if (isStart) {
                String trackString = isEmail ? "UserCenter_login_Email" : "UserCenter_login_Phone";
                EventTracker.trackLoginAttempt(trackString);
            } else if (isSuccess) {
                String trackString = isEmail ? "EmailLoginSuccess" : "PhoneLoginSuccess";
                EventTracker.trackLoginSuccessEvent(trackString);
            }
        }
    }

    /**
     * 跳转登录页面
     *
     * @param key 登录唯一标识
     */
    public final void startUserLoginActivity(String key) {
        //关闭该activity栈
        ActivityHelper.closeActivityStack(fragment.getActivity());

        // When there is no pending intent, the stack is still closed and the success result is
        // still set.
        Intent intent = UserLoginActivity.getPendingIntent();
        if (intent != null) {
            fragment.getActivity().startActivity(intent);
        }

        //关闭LoginActivity
        setLoginResult(true);
    }

    public static Fragment getFragment(LoginCallback loginCallback) {
        return loginCallback.fragment;
    }

    /**
     * 设置登录结果并关闭页面
     */
    public final void setLoginResult(boolean isLoginSuccess) {
        // Nothing happens when the activity is gone or finishing; a success attaches the login
        // data intent to RESULT_OK.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (isLoginSuccess) {
                fragment.getActivity().setResult(Activity.RESULT_OK, ProviderLocator.getMainProvider().generateLoginSuccessDataIntent("extraKeyDataLoginSuccess"));
            } else {
                fragment.getActivity().setResult(Activity.RESULT_CANCELED);
            }
            fragment.getActivity().finish();
        }
    }

    public void setAuthData(ThirdPartyLoginHandler.AuthData authData) {
        this.authData = authData;
    }


    /**
     * Third-party auth data takes precedence; with no auth data and an empty title, no login
     * source is stored.
     */
    public final void recordLoginSource(ThirdPartyLoginHandler.AuthData authData, LoginResultData result) {
        if (authData != null) {
            UserPreferences.setLoginFrom(authData.getPlatformCode());
        } else {
            String account = view.getTitle();
            if (!TextUtils.isEmpty(account)) {
                boolean isEmail = RegexMatcher.matches(account);
                if (isEmail) {
                    UserPreferences.setLoginFrom("email");
                } else {
                    UserPreferences.setLoginFrom("phone");
                }
            }

        }

    }

}
