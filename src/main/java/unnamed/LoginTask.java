/*
 * Runs an account login and reports the outcome to an optional callback through a main-thread
 * Handler. login posts onStart and then schedules requestToken on TaskScheduler. requestToken gets
 * a token by one of three routes chosen by loginType, then fetches user info with that token,
 * storing both results in fields. When the scheduled work emits, handleLoginSuccess reads those
 * fields. On success it saves the session, clears caches, sends login events and runs follow-up
 * steps. On failure it posts a toast and an onFailure call. setCallback must be called before
 * login for any callback to fire.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenritra.usercenter.ThirdPartyLoginHandler;
import com.fenritra.usercenter.ui.AccountBindPhoneHandleActivity;

import java.lang.ref.WeakReference;

public class LoginTask {
	public interface LoginCallback {
		void onStart();

		void onFinish();

		void onSuccess(LoginResultData loginResultData);

		void onFailure(int httpErrorCode, int httpCode, LoginResultData loginResultData);
	}

	/**
	 * Held weakly so the task does not keep a closed screen in memory. Once the reference is
	 * cleared, or the activity is finishing, the result step reports nothing.
	 */
	public final WeakReference<Activity> activityRef;

	public final ApiService apiService;

	public String account;

	public String credentialOne;

	public String credentialThree;

	public String credentialTwo;

	/**
	 * Starts as a default message. setErrorMessage replaces it with the server message plus code
	 * and suffix, and the failure toast shows it.
	 */
	public String errorMessage;

	/**
	 * Origin code that turns on extra steps after a successful login, such as account-switch
	 * checks, event variants or follow-up screens.
	 */
	public final int loginFrom;

	public String password;

	public String userName;

	public LoginCallback callback;
	public boolean isThirdPartyLogin;
	public ThirdPartyLoginHandler.AuthData authData;
	/**
	 * Picks the token route in requestToken: 1 uses an auth code, 2 uses userName and password,
	 * and any other value uses credentialOne and credentialThree.
	 */
	public int loginType;
	/**
	 * Both results start as new ApiResult objects, so notifyLoginFailed can read their codes even
	 * when requestToken returned before making that request.
	 */
	public ApiResult loginResult;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public ApiResult tokenResult;


	/**
	 * Password login: type goes into loginType, and userName and password feed route 2. The fifth
	 * argument is not stored.
	 */
	public LoginTask(Activity activity, int type, String userName, String password, String unused, int loginFrom) {
		this.callback = null;
		this.apiService = ApiService.getInstance();
		this.loginResult = new ApiResult();
		this.tokenResult = new ApiResult();
		this.errorMessage = "服务异常";
		this.isThirdPartyLogin = false;
		this.loginType = 0;
		this.userName = userName;
		this.password = password;
		this.activityRef = new WeakReference<>(activity);
		this.loginFrom = loginFrom;
		this.loginType = type;
	}


	/**
	 * loginType stays 0, so requestToken takes the third route, with account as credentialOne and
	 * the third argument as credentialThree.
	 */
	public LoginTask(@NonNull Activity activity, String account, String credentialOne, int loginFrom) {
		this.callback = null;
		this.apiService = ApiService.getInstance();
		this.loginResult = new ApiResult();
		this.tokenResult = new ApiResult();
		this.errorMessage = "服务异常";
		this.isThirdPartyLogin = false;
		this.loginType = 0;
		this.credentialOne = account;
		this.credentialThree = credentialOne;
		this.loginFrom = loginFrom;
		this.activityRef = new WeakReference<>(activity);
	}


	/**
	 * With type 1, requestToken first trades credentialOne, account and credentialTwo for an auth
	 * code.
	 */
	public LoginTask(@NonNull Activity activity, String account, int type, String credentialOne, String credentialTwo, int loginFrom) {
		this.callback = null;
		this.apiService = ApiService.getInstance();
		this.loginResult = new ApiResult();
		this.tokenResult = new ApiResult();
		this.errorMessage = "服务异常";
		this.isThirdPartyLogin = false;
		this.loginType = 0;
		this.account = account;
		this.credentialOne = credentialOne;
		this.credentialTwo = credentialTwo;
		this.loginFrom = loginFrom;
		this.loginType = type;
		this.activityRef = new WeakReference<>(activity);
	}


	/**
	 * Uses the credential route (loginType 0). A successful login stores authData and sends the
	 * third-party event only when isThirdPartyLogin is true and authData is not null.
	 */
	public LoginTask(@NonNull Activity activity, String userName, String password, ThirdPartyLoginHandler.AuthData authData, boolean isThirdPartyLogin, int loginFrom) {
		this.callback = null;
		this.apiService = ApiService.getInstance();
		this.loginResult = new ApiResult();
		this.tokenResult = new ApiResult();
		this.errorMessage = "服务异常";
		this.isThirdPartyLogin = false;
		this.loginType = 0;
		this.credentialOne = userName;
		this.loginFrom = loginFrom;
		this.credentialThree = password;
		this.isThirdPartyLogin = isThirdPartyLogin;
		this.authData = authData;
		this.activityRef = new WeakReference<>(activity);
	}

	public static void dispatchLoginResult(LoginTask loginTask) {
		loginTask.handleLoginSuccess();
	}


	/**
	 * Background step. requestToken records its results in fields rather than returning them, so a
	 * holder of null is emitted only to make the observer's onNext run.
	 */
	private ValueHolder3 executeLogin() throws Exception {
		requestToken();
		return ValueHolder3.of(null);
	}


	/**
	 * Only posted after callback has been checked for null.
	 */
	private void notifyCallbackSuccess(LoginResultData loginData) {
		this.callback.onSuccess(loginData);
	}


	/**
	 * The toast is shown whether or not a callback is set. onFailure gets the token result code
	 * first and the user-info code second.
	 */
	private void notifyLoginFailed() {
		ToastUtils.show("登录失败：" + this.errorMessage);

		if (this.callback != null) {
			LoginResultData loginResultData = new LoginResultData();
			loginResultData.setAccount(this.credentialOne);

			this.callback.onFailure(this.tokenResult.getCode(), this.loginResult.getCode(), loginResultData);

			TLogWrapper.error("登录", "usercenter", "AccountLoginTask", "登录错误, authMsg:" + this.errorMessage, new Exception(this.errorMessage));
		}
	}


	private void notifyStart() {
		this.callback.onStart();
	}


	/**
	 * Each failure sets errorMessage and returns early, leaving loginResult as it was. The token
	 * code and the user-info code both come from ApiResult.getCode.
	 */
	public final void requestToken() {
		String access_token;
		String token;
		if (this.loginType == 1) {
			ApiResult result = this.apiService.requestAuthCode(this.credentialOne, this.account, this.credentialTwo);
			access_token = ConfigParser.getString(result.getData(), "code");
			// A non-empty message in the auth-code response counts as failure and gives the error
			// text an empty suffix. Otherwise the code is traded for a token.
			if (TextUtils.isEmpty(ConfigParser.getString(result.getData(), "message"))) {
				this.tokenResult = this.apiService.requestTokenByCode(access_token);
			} else {
				setErrorMessage(result, "");
				return;
			}
		} else if (this.loginType == 2) {
			this.tokenResult = this.apiService.requestTokenByPassword(this.userName, this.password);
		} else {
			this.tokenResult = this.apiService.requestTokenByCredential(this.credentialOne, this.credentialThree);
		}
		if (!this.tokenResult.isSuccess()) {
			// Suffix -1 marks a token failure and -2 a user-info failure, so a token error with
			// message Bad and code 401 reads Bad(401-1).
			setErrorMessage(this.tokenResult, "-1");
			TLogWrapper.logModuleMessage("usercenter", "AccountLoginTask", "Ssj OAuth 请求Token错误： " + this.tokenResult.getCode() + this.tokenResult.getData() + " => " + this.tokenResult.getMessage());
			return;
		}
		access_token = ConfigParser.getString(this.tokenResult.getData(), "access_token");
		token = ConfigParser.getString(this.tokenResult.getData(), "token_type");
		// The access token and token type, together with credentialOne, fetch the user info. Its
		// result decides the branch in handleLoginSuccess.
		this.loginResult = this.apiService.requestUserInfo(access_token, token, this.credentialOne);
		ConfigParser.getString(this.loginResult.getData(), "uid");
		if (!this.loginResult.isSuccess()) {
			setErrorMessage(this.loginResult, "-2");
			TLogWrapper.logModuleMessage("usercenter", "AccountLoginTask", "Ssj OAuth 请求用户信息错误： " + this.loginResult.getCode() + this.loginResult.getData() + " => " + this.loginResult.getMessage());
		}
	}


	/**
	 * Posts onStart first, then schedules executeLogin. The result step runs from onNext when the
	 * scheduled work emits.
	 */
	public void login() {
		postNotifyStart();

		TaskScheduler.fromCallable(() -> executeLogin()).subscribe(new BaseObserver<Object>() {
			@Override
			public void onNext(Object o) {
				LoginTask.dispatchLoginResult(LoginTask.this);
			}
		});
	}


	/**
	 * Handles both outcomes: the success path runs when loginResult succeeded, and otherwise the
	 * failure notice is posted. If the activity is gone or finishing, nothing is reported, not
	 * even onFinish.
	 */
	public final void handleLoginSuccess() {
		LoginResultData loginData;
		Activity activity = this.activityRef.get();

		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (this.callback != null) {
			// onFinish runs on the calling thread, before the success or failure notice that is
			// posted to the main thread.
			this.callback.onFinish();
		}

		if (this.loginResult.isSuccess()) {
			boolean needClearData = false;

			// For this origin, the previous user id is read before logoutWithNotice runs, so the
			// comparison sees the old user. If it differs from the new user_number, data is
			// cleared near the end.
			if (this.loginFrom == 7) {
				String currentUserId = UserPreferences.getCurrentUserId();
				String string = ConfigParser.getString(this.loginResult.getData(), "user_number");

				UserCenterHelper.logoutWithNotice("");
				if (StringUtils.isNotEmpty(currentUserId) && StringUtils.notEquals(currentUserId, string)) {
					needClearData = true;
				}
			}

			// Saves the session from both results and credentialThree. Later steps read the new
			// user id from UserPreferences, so they must come after this call.
			loginData = AuthDataSaver.loginAndSave(this.tokenResult, this.loginResult, this.credentialThree);
			if (StringUtils.isNotEmpty(UserPreferences.getCurrentUserId())) {
				ProviderLocator.getMainProvider().getCategory(UserPreferences.getCurrentUserId());
			}
			ProviderLocator.getMainProvider().clearHeaderCache();

			FileCacheUtils.deletePath(StorageConstants.cacheDir);
			ProviderLocator.getMainProvider().execTaskAfterLoginSuccess(activity);

			// The third-party branch needs both authData and the flag; otherwise the plain
			// login-success event is sent. For origin 7, either event carries an empty Bundle.
			if (this.authData == null || !this.isThirdPartyLogin) {
				if (this.loginFrom == 7) {
					EventBus.send("com.beltezo.userLoginSuccess", new Bundle());
				} else {
					EventBus.send("com.beltezo.userLoginSuccess");
				}
			} else {
				UserPreferences.setThirdPartyAuthData(ThirdPartyLoginHandler.AuthData.toJson(this.authData));
				if (this.loginFrom == 7) {
					EventBus.send("com.beltezo.userNewThirdPartyAccountLogin", new Bundle());
				} else {
					EventBus.send("com.beltezo.userNewThirdPartyAccountLogin");
				}
			}

			if (this.callback != null) {
				// loginData is captured now, and the callback receives it later on the main
				// thread.
				this.mainHandler.post(() -> notifyCallbackSuccess(loginData));
			}

			if (this.loginFrom == 5) {
				EventTracker.logGetEvent("贷超登陆主页_登陆成功");
			} else if (this.loginFrom == 17) {
				ProviderLocator.getRepayModuleProvider().checkAuthedBeforeAddCreditCardFrom(activity, 17, 0);
			}

			// Clearing data for an account switch runs after the success events and after the
			// callback has been posted.
			if (needClearData) {
				ProviderLocator.getMainProvider().clearData();
			}
			ProviderLocator.getMainProvider().clearLockIfNeed();
			MainPageSyncer.Companion.getInstance().sync();

			// The phone-binding screen opens only for origin 101, and only when no phone number
			// was saved by this login.
			if (TextUtils.isEmpty(UserPreferences.getCurrentUserPhoneNo()) && this.loginFrom == 101) {
				AccountBindPhoneHandleActivity.start(activity, 1, 8);
			}
			return;
		}

		this.mainHandler.post(() -> notifyLoginFailed());
	}


	/**
	 * Does nothing when no callback is set, which is why setCallback must come before login.
	 */
	public final void postNotifyStart() {
		if (this.callback != null) {
			this.mainHandler.post(() -> notifyStart());
		}
	}


	/**
	 * A null result keeps the previous message. The suffix goes right after the code inside the
	 * parentheses.
	 */
	public final void setErrorMessage(ApiResult apiResult, String codeSuffix) {
		if (apiResult == null) {
			return;
		}
		this.errorMessage = apiResult.getMessage() + "(" + apiResult.getCode() + codeSuffix + ")";
	}


	/**
	 * Returns this for chaining, as in new LoginTask(...).setCallback(cb).login().
	 */
	public LoginTask setCallback(LoginCallback callback) {
		this.callback = callback;
		return this;
	}
}
