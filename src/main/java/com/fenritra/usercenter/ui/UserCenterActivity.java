/*
 * Shows the signed-in user's profile and account bindings, and lets the user edit the avatar, bind
 * or unbind WeChat, QQ, Weibo, phone and email, and log out. onCreate first fills the screen from
 * UserPreferences, then asks the server for fresh data and redraws when that call ends. The
 * parallel arrays loginFlags and nicknames hold the binding state. Bind, unbind and refresh
 * handlers write to them and then call refreshBindViews. Network work runs through
 * TaskScheduler.runAsync, with results handled in BaseObserver callbacks. Avatar changes go
 * through request codes 5 (capture or pick), then 69 (crop), then compress and upload.
 */
package com.fenritra.usercenter.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.fenritra.base.widget.imageview.CircleImageView;
import com.fenritra.usercenter.ThirdPartyLoginHandler;
import com.fenritra.usercenter.service.UserLogoutService;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertDialog2;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.ApiUrls;
import unnamed.AppContextHolder;
import unnamed.AppRouter;
import unnamed.AuthDataSaver;
import unnamed.BaseObserver;
import unnamed.ChannelUtils;
import unnamed.ColorResIds;
import unnamed.ConfigParser;
import unnamed.DelayUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DimensionUtil;
import unnamed.DialogUtils3;
import unnamed.DrawableIds;
import unnamed.FileUriHelper;
import unnamed.ImageCompressor;
import com.soundcloud.android.crop.Crop;
import com.bumptech.glide.Glide;
import unnamed.IntentFactory;
import unnamed.LayoutResources;
import unnamed.ListDialog;
import unnamed.LoginChecker;
import unnamed.NetworkTypeUtil;
import unnamed.PermissionChecker;
import unnamed.PermissionRequest;
import unnamed.PermissionCallback;
import unnamed.PhotoPathHelper;
import unnamed.ProviderLocator;
import unnamed.RegexMatcher;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ValueHolder3;
import unnamed.RouterHelper;
import unnamed.StorageConstants;
import unnamed.StringIds;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.TokenPreferences;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.UrlConfig;
import unnamed.UserCenterHelper;
import unnamed.UserInfo;
import unnamed.UserPreferences;
import unnamed.ResourceIds;
import unnamed.ViewUtils;

/**
 * Registered with ARouter under the personal-center path. The extras value is passed to the router
 * as-is.
 */
@Route(extras = 2, path = "/usercenter/personalCenter")
public class UserCenterActivity extends BaseRefreshActivity implements View.OnClickListener {

    /**
     * Singleton client used by the bind, unbind, refresh and email calls. AvatarUploader fetches
     * its own instance instead.
     */
    public final ApiService api = ApiService.getInstance();

    /**
     * Rebuilt from UserPreferences by updateUserInfo. onActivityResult, onResume and the phone and
     * email handlers read its phone, so it must be set before they run.
     */
    public UserInfo userInfo;

    /**
     * Content URI for croptmp.jpg in the image directory, built by FileUriHelper. It is handed to
     * the camera as EXTRA_OUTPUT.
     */
    public Uri cameraImageUri;
    /**
     * Plain file URI for the same croptmp.jpg. Request 5 falls back to its path when the camera
     * returns no data URI.
     */
    public Uri tmpImageUri;
    /**
     * Crop destination in the app cache directory, used as the output of the request-69 crop.
     */
    public Uri cropOutputUri;


    /**
     * Created in initViews and given its title in initTitleBar.
     */
    public TitleBarHelper titleBar;

    public CircleImageView avatarImg;
    public TextView nicknameTv;
    public TextView userIdTv;
    public TextView phoneTv;
    public RelativeLayout wechatRl;
    public TextView wechatContentTv;
    public TextView qqContentTv;
    public TextView weiboContentTv;
    public TextView emailContentTv;

    /**
     * Each slot is 1 when that account is bound and 0 when it is not. Indices 0 to 2 are set from
     * the server bind list or from bind/unbind results, and index 3 from the stored email.
     */
    public int[] loginFlags = new int[4];//微信、QQ、微博 、邮箱顺序
    /**
     * Text shown for each bound slot, parallel to loginFlags. It holds a third-party nickname, or
     * the email address at index 3.
     */
    public String[] nicknames = new String[4];

    /**
     * 保存授权信息
     */
    public SsjOAuth oauth;

    //第三方登录
    public ThirdPartyLoginHandler loginHandler;
    /**
     * Created once in onCreate and passed to every loginWechat, loginQq and loginSina call, so all
     * bind results come back through AuthListener.
     */
    public AuthListener loginListener;

    /**
     * Becomes true only when refreshUserInfoFromServer gets a successful result. Until then
     * checkUserInfoReady blocks the bind actions.
     */
    public boolean userInfoSynced;
    /**
     * False while a refresh request is in flight and true once it has ended. checkUserInfoReady
     * starts a new refresh only when this is true, so it never stacks duplicate requests.
     */
    public boolean pendingSync;

    /**
     * 第三方登录监听器
     * 需要调用绑定第三方接口
     */
    public class AuthListener implements ThirdPartyLoginHandler.LoginCallback {
        /**
         * Called when the chosen client can't be used. It re-enables the WeChat row whatever the
         * platform, shows a platform-specific toast for qq, wechat or sina, and clears the
         * progress message.
         */
        @Override
        public void onUnsupported(ThirdPartyLoginHandler.AuthData authData) {
            wechatRl.setEnabled(true);
            if ("qq".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u672a\u5b89\u88c5QQ\u6216\u7248\u672c\u592a\u4f4e");
            }else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u672a\u5b89\u88c5\u5fae\u4fe1\u6216\u7248\u672c\u592a\u4f4e");
            }else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u672a\u5b89\u88c5\u5fae\u535a\u6216\u7248\u672c\u592a\u4f4e");
            }
            dismissMessage();
        }

        /**
         * Shows a progress message that the later callbacks clear.
         */
        @Override
        public void onStart(ThirdPartyLoginHandler.AuthData authData) {
            showMessage("\u7ed1\u5b9a\u4e2d...");
        }

        /**
         * Cancellation also re-enables the WeChat row. Unlike onUnsupported, it covers huawei as
         * well.
         */
        @Override
        public void onCancel(ThirdPartyLoginHandler.AuthData authData) {
            wechatRl.setEnabled(true);
            if ("qq".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("QQ\u767b\u5f55\u53d6\u6d88");
            }else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u5fae\u4fe1\u767b\u5f55\u53d6\u6d88");
            }else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u5fae\u535a\u767b\u5f55\u53d6\u6d88");
            }else if ("huawei".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u534e\u4e3a\u767b\u5f55\u53d6\u6d88");
            }
            dismissMessage();
        }

        /**
         * Only auth data that passes isLoginValid is sent to the server. Otherwise nothing is
         * bound. The progress message is dismissed right after the async bind starts, so it does
         * not stay up for the bind request.
         */
        @Override
        public void onSuccess(ThirdPartyLoginHandler.AuthData authData) {
            if(ThirdPartyLoginHandler.AuthData.isLoginValid(authData)){
                //发送绑定请求
                bindThirdParty(authData);
            }
            dismissMessage();
        }

        /**
         * Toasts and logs a platform-specific failure. The WeChat row is not re-enabled here.
         */
        @Override
        public void onError(ThirdPartyLoginHandler.AuthData authData) {
            if ("qq".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("QQ\u767b\u5f55\u5931\u8d25");
                TLogWrapper.i("\u6ce8\u518c","usercenter","UserCenterActivity","QQ\u6ce8\u518c\u5931\u8d25",new Exception("QQ\u6ce8\u518c\u5931\u8d25"));
            }else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
                TLogWrapper.i("\u6ce8\u518c","usercenter","UserCenterActivity","\u5fae\u4fe1\u6ce8\u518c\u5931\u8d25",new Exception("\u5fae\u4fe1\u6ce8\u518c\u5931\u8d25"));
            }else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u5fae\u535a\u767b\u5f55\u5931\u8d25");
                TLogWrapper.i("\u6ce8\u518c","usercenter","UserCenterActivity","\u5fae\u535a\u6ce8\u518c\u5931\u8d25",new Exception("\u5fae\u535a\u6ce8\u518c\u5931\u8d25"));
            }else if ("huawei".equalsIgnoreCase(authData.getThirdPartyName())){
                ToastUtils.show("\u534e\u4e3a\u767b\u5f55\u5931\u8d25");
                TLogWrapper.i("\u6ce8\u518c","usercenter","UserCenterActivity","\u534e\u4e3a\u6ce8\u518c\u5931\u8d25",new Exception("\u534e\u4e3a\u6ce8\u518c\u5931\u8d25"));
            }
            dismissMessage();
        }
    }

    /**
     * 调用绑定接口
     */
    public final void bindThirdParty(final ThirdPartyLoginHandler.AuthData data) {
        // Sends the authorization to the server with the session token captured in onCreate. Both
        // oauth and the fields of data must be non-null here. On success, updateBindState with a
        // null accountFrom marks the slot as bound, and the account is also saved through
        // AuthDataSaver. A server refusal shows the server's message, and a thrown error shows a
        // generic failure toast.
        TaskScheduler.runAsync(new Callable<ApiResult>() {
            @Override
            public ApiResult call() throws Exception {
                ApiResult result = api.bindThirdParty(oauth.getAccessToken(), oauth.getTokenType(),
                        data.getUuid(), data.getThirdPartyName(), data.getNickName(), data.getToken(), data.getOpenId());
                return result;
            }
        }).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onNext(ApiResult result) {
                if (result.isSuccess()) {
                    ToastUtils.show("\u7ed1\u5b9a" + data.getThirdPartyName() + "\u6210\u529f");
                    // Passing null as accountFrom selects the bind branch of updateBindState.
                    updateBindState(data, null);
                    AuthDataSaver.saveThirdPartyAccount(data);
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            // Left empty on purpose: the progress message was already dismissed in
            // AuthListener.onSuccess.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u7ed1\u5b9a\u5931\u8d25");
            }
        });
    }

    /**
     * Loads the stored avatar URL into the round image only while logged in. The default icon is
     * shown during loading, and a coloured oval is used if loading fails.
     */
    public final void loadAvatar() {
        if (LoginChecker.isLoggedIn()){
            Glide.with(this)
                    .load(UserPreferences.getCurrentUserAvatarUrl())
                    .apply(new RequestOptions()
                            .placeholder(DrawableIds.new_fenritra_default_icon)
                            .error(createAvatarPlaceholder()))
                    .into(avatarImg);
        }
    }

    /**
     * Builds the error drawable: a 33.75 dp square filled with ColorResIds.CB2, with a corner
     * radius of half of 50.625 dp, all converted to pixels for the app context.
     */
    public final Drawable createAvatarPlaceholder() {
        return createRoundedDrawable(ColorResIds.CB2, DimensionUtil.dpToPx(AppContextHolder.getContext(), 33.75), DimensionUtil.dpToPx(AppContextHolder.getContext(), 33.75), DimensionUtil.dpToPx(AppContextHolder.getContext(), 50.625) / 2.0F);
    }

    /**
     * The color argument is a color resource ID that is resolved through getResources, not an ARGB
     * value. Bounds run from 0,0 to width,height.
     */
    public final Drawable createRoundedDrawable(int color, int width, int height, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(color));
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setBounds(0, 0, width, height);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * 加载绑定信息
     */
    public final void loadBindStatus() {
        // Rebuilds slots 0 to 2 from the stored bind list and slot 3 from the stored email, then
        // redraws the rows.
        String bindList = UserPreferences.getCurrentUserBindThirdList();

        // Initialize: 0 = wechat, 1 = qq, 2 = weibo, 3 = email
        final int WECHAT_INDEX = 0;
        final int QQ_INDEX = 1;
        final int WEIBO_INDEX = 2;
        final int EMAIL_INDEX = 3;

        // loginFlags.length - 1 is 3, so this clears only the WeChat, QQ and Weibo slots. The
        // email slot is always set explicitly below.
        for (int i = 0; i < loginFlags.length - 1; i++) {
            loginFlags[i] = 0;
            nicknames[i] = "";
        }

        // Parse bind list (only wechat, qq, weibo)
        try {
            // The list is a JSON array of objects with account_from and nickname. For example,
            // [{"account_from":"qq","nickname":"n"}] sets loginFlags[1] to 1 and nicknames[1] to
            // "n", and leaves slots 0 and 2 at 0.
            JSONArray array = new JSONArray(bindList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String accountFrom = item.optString("account_from");

                // Unknown sources are ignored. The Weibo entry must be spelled sinaWeiBo here,
                // while updateBindState uses sina.
                switch (accountFrom) {
                    case "wechat":
                        loginFlags[WECHAT_INDEX] = 1;
                        nicknames[WECHAT_INDEX] = item.optString("nickname");
                        break;
                    case "qq":
                        loginFlags[QQ_INDEX] = 1;
                        nicknames[QQ_INDEX] = item.optString("nickname");
                        break;
                    case "sinaWeiBo":
                        loginFlags[WEIBO_INDEX] = 1;
                        nicknames[WEIBO_INDEX] = item.optString("nickname");
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as malformed text, is only logged. Slots 0 to 2 stay
            // cleared, so the rows show as not bound.
            TLogWrapper.logException("\u5176\u4ed6","usercenter","UserCenterActivity",e);
        }

        // Handle email separately
        if (StringUtils.isNotEmpty(UserPreferences.getCurrentUserEmail())) {
            loginFlags[EMAIL_INDEX] = 1;
            nicknames[EMAIL_INDEX] = UserPreferences.getCurrentUserEmail();
        } else {
            loginFlags[EMAIL_INDEX] = 0;
            nicknames[EMAIL_INDEX] = "";
        }

        refreshBindViews();
    }

    /**
     * Refreshes just the email slot. It is used after email bind, change or unbind, where the
     * third-party slots have not changed.
     */
    public final void refreshBindFromPrefs() {
        // 仅用于邮箱等来自客户端存储的绑定信息
        final int EMAIL_INDEX = 3;
        if (StringUtils.isNotEmpty(UserPreferences.getCurrentUserEmail())) {
            loginFlags[EMAIL_INDEX] = 1;
            nicknames[EMAIL_INDEX] = UserPreferences.getCurrentUserEmail();
        } else {
            loginFlags[EMAIL_INDEX] = 0;
            nicknames[EMAIL_INDEX] = "";
        }
        refreshBindViews();
    }

    /**
     * 检查网络及用户信息是否已同步
     */
    public final boolean checkUserInfoReady() {
        // With no network it returns false without a toast. Callers just return.
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            return false;
        }
        // If a refresh is already running, pendingSync is false and no second request starts. If
        // the last one has ended without success, the user's tap retries it.
        if (!userInfoSynced) {
            ToastUtils.show("\u7528\u6237\u4fe1\u606f\u540c\u6b65\u4e2d");
            if (pendingSync) {
                refreshUserInfoFromServer();
            }
            return false;
        }
        return true;
    }

    public final void updateUserInfo() {
        // A new UserInfo is made on each call. Phone, user name and password come from
        // UserPreferences, and the ID and nickname views are filled directly.
        userInfo = new UserInfo();
        userInfo.setPassword(UserPreferences.getCurrentPassword());
        userInfo.setPhone(UserPreferences.getCurrentUserPhoneNo());
        userInfo.setUserName(UserPreferences.getCurrentUserName());
        userIdTv.setText(UserPreferences.getCurrentUserId());
        nicknameTv.setText(UserPreferences.getCurrentUserNickName());
        // Here the phone is shown unmasked. onActivityResult and onResume show it through
        // maskPhone.
        if (StringUtils.isNotEmpty(userInfo.getPhone())){
            phoneTv.setText(userInfo.getPhone());
        }else {
            phoneTv.setText(StringIds.no_bind);
        }
        loadAvatar();
    }

    /**
     * Must run before the avatar flow, because both the camera intent and the crop step read these
     * URIs.
     */
    public final void initImagePaths() {
        cameraImageUri = FileUriHelper.toSafeUri(activityContext, new File(StorageConstants.imageDir + "croptmp.jpg"));
        tmpImageUri = Uri.fromFile(new File(StorageConstants.imageDir + "croptmp.jpg"));
        cropOutputUri = Uri.fromFile(new File(this.getCacheDir(), "CropImage.jpg"));
        // Clears all four flags, including email. loadBindStatus then fills them.
        for (int i = 0; i < 4; i++) {
            loginFlags[i] = 0;
        }
    }

    /**
     * @param which 0解绑手机号，1更换手机号
     */
    private void handlePhoneOption(int which)
    {
        // which follows the dialog rows built in onClick: 0 is unbind, 1 is change, and 2, cancel,
        // does nothing. Unbinding the phone is refused while no email is bound, so the account
        // always keeps at least one login.
        if (which == 0) {
            if (loginFlags[3] == 0) {
                showTipDialog(activityContext, "\u8be5\u8d26\u53f7\u4e3a\u552f\u4e00\u767b\u5f55\u8d26\u53f7\uff0c\u8bf7\u7ed1\u5b9a\u90ae\u7bb1\u540e\u518d\u8fdb\u884c\u89e3\u7ed1\u3002");
            } else {
                // Mode 2 opens the phone screen for unbinding, and mode 3 below opens it for
                // changing the number. Neither expects a result.
                AccountBindPhoneHandleActivity.start(activityContext, 2);
            }
        } else if (which == 1) {
            AccountBindPhoneHandleActivity.start(activityContext, 3);
        }
    }

    /**
     * Mirrors handlePhoneOption. Unbinding email is refused when no phone is stored, and otherwise
     * it asks for confirmation first.
     */
    private void handleEmailOption(int which) {
        if (which == 0) {
            if (StringUtils.isEmpty(userInfo.getPhone())) {
                showTipDialog(activityContext, "\u8be5\u8d26\u53f7\u4e3a\u552f\u4e00\u767b\u5f55\u8d26\u53f7\uff0c\u8bf7\u7ed1\u5b9a\u624b\u673a\u540e\u518d\u8fdb\u884c\u89e3\u7ed1\u3002");
            } else {
                DialogUtils3.showConfirmDialog(activityContext, "\u6e29\u99a8\u63d0\u793a", "\u89e3\u9664\u540e\u5c06\u65e0\u6cd5\u518d\u4f7f\u7528\u8be5\u8d26\u53f7\u8fdb\u884c\u767b\u5f55\uff0c\u662f\u5426\u786e\u8ba4\u89e3\u7ed1", this::onConfirmUnbindEmail, null);
            }
        } else if (which == 1) {
            // Request code 10 brings the result back to onActivityResult, which re-reads the email
            // from preferences.
            AppRouter.openAccountBindEmailHandle(this, 10, 1);
        }
    }

    /**
     * Adapter for the confirm button's DialogInterface.OnClickListener shape. Both arguments are
     * ignored.
     */
    private void onConfirmUnbindEmail(DialogInterface dialog, int which) {
        unbindEmail();
    }

    /**
     * Asks the server to drop the email binding. The progress message is shown on subscribe and
     * cleared in onError or onComplete, because RxJava ends a stream with only one of the two.
     */
    public final void unbindEmail() {
        TaskScheduler.runAsync(new Callable<ApiResult>() {
            @Override
            public ApiResult call() throws Exception {
                return api.unbindEmail(oauth.getAccessToken(), oauth.getTokenType());
            }
        }).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showMessage("\u89e3\u7ed1\u4e2d...");
            }

            @Override
            public void onNext(ApiResult result) {
                if (result.isSuccess()) {
                    // The stored email is cleared before refreshBindFromPrefs reads it, so slot 3
                    // becomes 0 and the row shows as not bound.
                    UserPreferences.setCurrentUserEmail("");
                    ToastUtils.show("\u90ae\u7bb1\u8d26\u53f7\u89e3\u7ed1\u6210\u529f");
                    refreshBindFromPrefs();
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u89e3\u7ed1\u5931\u8d25");
                dismissMessage();
            }

            @Override
            public void onComplete(){
                dismissMessage();
            }
        });
    }

    /**
     * Static, so it can be used without this activity. A null or Application context returns
     * silently, because a dialog window needs an activity context.
     */
    public static void showTipDialog(Context context, String tipMsg) {
        if (context == null || context instanceof Application) {//context为null或applicationContext时，不进行dialog显示
            return;
        }

        new AlertDialog2.DialogBuilder(context)
                .setTitle("\u6e29\u99a8\u63d0\u793a")
                .setMessage(tipMsg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("\u786e\u5b9a", UserCenterActivity::dismissDialog)
                .create()
                .show();
    }

    /**
     * Used as the positive-button listener. It only dismisses the dialog.
     */
    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * 刷新绑定服务器
     */
    public final void refreshUserInfoFromServer() {
        // Cleared before the request so that checkUserInfoReady won't start a second one while
        // this one runs.
        pendingSync = false;
        // Fetches account data with the user name stored in preferences. On success, AuthDataSaver
        // stores it and the screen counts as synced. Whether the call succeeds or fails, the bind
        // rows are then re-read from UserPreferences and pendingSync is set back to true.
        TaskScheduler.runAsync(new Callable<ApiResult>() {
            @Override
            public ApiResult call() throws Exception {
                return api.refreshBindState(oauth.getAccessToken(), oauth.getTokenType(), UserPreferences.getCurrentUserName());
            }
        }).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onNext(ApiResult result) {
                if (result.isSuccess()){
                    AuthDataSaver.saveUserInfo(result, UserPreferences.getCurrentPassword());
                    userInfoSynced = true;
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            // The error path redraws from whatever is cached, and leaves userInfoSynced false so
            // that a later tap can retry.
            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u66f4\u65b0\u4fe1\u606f\u5931\u8d25");
                loadBindStatus();
                pendingSync = true;
            }

            // Runs after onNext. It re-reads the bind list and the profile from preferences, so
            // the data stored by saveUserInfo reaches the views.
            @Override
            public void onComplete(){
                loadBindStatus();
                pendingSync = true;
                updateUserInfo();
            }
        });
    }

    /**
     * @param accountFrom 为null时表示绑定，否则表示解绑
     */
    public final void updateBindState(ThirdPartyLoginHandler.AuthData data, String accountFrom){
        // A null accountFrom means bind, and data supplies the platform and nickname. Otherwise
        // accountFrom names the platform to clear and data is not read. Platform keys are wechat,
        // qq and sina, mapped to slots 0, 1 and 2.
        boolean flag;
        if (null==accountFrom){
            flag=true;
        }else {
            flag=false;
        }
        if (flag) {
            switch (data.getThirdPartyName()) {
                case "wechat":
                    loginFlags[0]=1;
                    nicknames[0]=data.getNickName();
                    break;
                case "qq":
                    loginFlags[1]=1;
                    nicknames[1]=data.getNickName();
                    break;
                case "sina":
                    loginFlags[2]=1;
                    nicknames[2]=data.getNickName();
                    break;
            }
        }else {
            switch (accountFrom){
                case "wechat":
                    loginFlags[0]=0;
                    nicknames[0]="";
                    break;
                case "qq":
                    loginFlags[1]=0;
                    nicknames[1]="";
                    break;
                case "sina":
                    loginFlags[2]=0;
                    nicknames[2]="";
                    break;
            }
        }
        // Redrawn for every call, even when the key matched no slot.
        refreshBindViews();
    }

    /**
     * accountFrom here is the display name passed by onClick and is inserted into the message. On
     * confirm, the three case labels match the strings passed for the WeChat, Weibo and QQ rows,
     * and map them to the server keys wechat, sina and qq.
     */
    public final void showUnbindDialog(String accountFrom) {
        DialogUtils3.showConfirmDialog(activityContext, "\u6e29\u99a8\u63d0\u793a", String.format("\u89e3\u7ed1\u540e\u5c06\u65e0\u6cd5\u4f7f\u7528%s\u767b\u5f55\u5361\u725b\uff0c\u786e\u5b9a\u89e3\u7ed1\u5417\uff1f", accountFrom),
                "\u786e\u5b9a", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The progress message starts here and is cleared in unbindThirdParty's
                        // onError or onComplete.
                        showMessage("\u89e3\u7ed1\u4e2d...");
                        switch (accountFrom) {
                            case "\u5fae\u4fe1":
                                unbindThirdParty("wechat");
                                break;
                            case "\u5fae\u535a":
                                unbindThirdParty("sina");
                                break;
                            case "QQ":
                                unbindThirdParty("qq");
                                break;
                            default:
                        }
                    }
                }, null,null);
    }

    /**
     * Unbinds the account with the server key account_from. On success it clears that slot through
     * updateBindState and removes the saved account with AuthDataSaver.
     */
    public final void unbindThirdParty(String account_from) {
        TaskScheduler.runAsync(new Callable<ApiResult>() {
            @Override
            public ApiResult call() throws Exception {
                return api.unbindThirdParty(oauth.getAccessToken(), oauth.getTokenType(), account_from);
            }
        }).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onNext(ApiResult result) {
                if (result.isSuccess()){
                    ToastUtils.show("\u89e3\u7ed1" + account_from + "\u6210\u529f");
                    updateBindState(null, account_from);
                    AuthDataSaver.removeThirdPartyAccount(account_from);
                }else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u89e3\u7ed1\u5931\u8d25");
                dismissMessage();
            }

            @Override
            public void onComplete(){
                dismissMessage();
            }
        });

    }

    /**
     * Uses the current OAuth from LoginChecker instead of the oauth field captured in onCreate.
     */
    public final void uploadAvatar(String path) {
        SsjOAuth oauth = LoginChecker.getCurrentOAuth();
        new AvatarUploader(path, oauth).start();
    }

    /**
     * 头像上传工具
     */
    public class AvatarUploader {

        /**
         * Path of the compressed image to send.
         */
        public String filePath;
        public SsjOAuth oauth;
        /**
         * Written on the background thread by requestUpload and read on delivery by
         * handleUploadResult. It stays null if the call returned nothing.
         */
        public ApiResult result;

        public AvatarUploader(String filePath, SsjOAuth oauth) {
            this.filePath = filePath;
            this.oauth = oauth;
        }

        /**
         * Shows a progress message, uploads off the main thread, then handles the stored result in
         * onNext. executeUpload returns a wrapper holding null, so the stream emits one item, and
         * the outcome itself is carried in the result field.
         */
        public void start() {
            showMessage("\u5934\u50cf\u4fee\u6539\u4e2d...");
            TaskScheduler.runAsync(() -> executeUpload())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onNext(Object t) {
                            handleUploadResult();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissMessage();
                            ToastUtils.show("\u4fee\u6539\u5931\u8d25");
                        }
                    });
        }

        private ValueHolder3 executeUpload() throws Exception {
            requestUpload();
            return ValueHolder3.of(null);
        }

        public final void requestUpload() {
            result = ApiService.getInstance().uploadAvatar(oauth.getAccessToken(), oauth.getTokenType(), filePath);
        }

        public final void handleUploadResult() {
            dismissMessage();
            // A null result ends quietly after the message is dismissed.
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                // On success the toast shows the server's message when it has one, and a default
                // text otherwise.
                if (TextUtils.isEmpty(result.getMessage())){
                    ToastUtils.show("\u4fee\u6539\u6210\u529f");
                }else {
                    ToastUtils.show(result.getMessage());
                }
                // The new URL is saved to preferences before loadAvatar, because loadAvatar reads
                // the URL from there. A missing avatar_url keeps the old avatar.
                String avatarUrl = ConfigParser.getString(result.getData(), "avatar_url");
                if (StringUtils.isNotEmpty(avatarUrl)){
                    UserPreferences.setCurrentUserAvatarUrl(avatarUrl);
                    loadAvatar();
                }
            } else {
                //如果登录失效
                if (LoginChecker.isValid(oauth) && result.getCode() == 0xFF00 && result.getStatus() == 401) {
                    // Opens the base class popup only when the local token still looks valid but
                    // the server answered with code 0xFF00 and HTTP status 401.
                    showPopup(true);
                }
                ToastUtils.show(result.getMessage());
            }
        }
    }

    /**
     * refreshBindViews runs here, so initViews must already have bound the content views. Some
     * channel builds hide third-party rows: the Huawei suffix hides QQ, and the Yingyongbao suffix
     * hides all three.
     */
    public final void initTitleBar(){
        titleBar.setTitle("\u4e2a\u4eba\u4e2d\u5fc3");
        refreshBindViews();
        if (ChannelUtils.isHuaweiProSuffix()){
            ViewUtils.hide(findViewOf(ResourceIds.preferencial_qq_rl));
        }else if (ChannelUtils.isYingyongbaoProSuffix()){
            ViewUtils.hide(findViewOf(ResourceIds.preferencial_wechat_rl));
            ViewUtils.hide(findViewOf(ResourceIds.preferencial_qq_rl));
            ViewUtils.hide(findViewOf(ResourceIds.preferencial_weibo_rl));
        }
    }

    /**
     * Binds view references only. Click listeners are not set here.
     */
    public final void initViews(){
        titleBar = new TitleBarHelper(this);
        wechatRl = (RelativeLayout) findViewOf(ResourceIds.preferencial_wechat_rl);
        userIdTv = (TextView) findViewOf(ResourceIds.user_id_tv);
        nicknameTv = (TextView) findViewOf(ResourceIds.nickname_tv);
        phoneTv = (TextView) findViewOf(ResourceIds.phone_tv);
        avatarImg = (CircleImageView) findViewOf(ResourceIds.user_center_avator_img);
        emailContentTv = (TextView) findViewOf(ResourceIds.preferencial_email_content_tv);
        wechatContentTv = (TextView) findViewOf(ResourceIds.preferencial_wechat_content_tv);
        qqContentTv = (TextView) findViewOf(ResourceIds.preferencial_qq_content_tv);
        weiboContentTv = (TextView) findViewOf(ResourceIds.preferencial_weibo_content_tv);
    }

    /**
     * Shared handler for every request code this screen starts: 5 is capture or pick, 69 and 7 are
     * crop, 8 is bind phone, 9 is bind email and 10 is change email.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLogWrapper.logTo("release", "UserCenterActivity", "onActivityResult -  requesonActitCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
        if (resultCode == RESULT_OK) {
            // For any successful result, the phone is re-read and shown masked before the switch,
            // since phone screens may have changed it.
            userInfo.setPhone(UserPreferences.getCurrentUserPhoneNo());
            phoneTv.setText(maskPhone(userInfo.getPhone()));
            switch (requestCode) {
                // Request 5 comes from both the camera and the gallery picker, so the source is
                // chosen by whether the intent carries a URI.
                case 5:
                    // 拍照或图库取图完成
                    ProviderLocator.getMainProvider().forbidCheckLockOnce();
                    String path;
                    // The gallery returns a content URI that PhotoPathHelper turns into a path.
                    // The camera wrote to croptmp.jpg, so the path of tmpImageUri is used instead.
                    if (data != null && data.getData() != null) {
                        path = PhotoPathHelper.getPathFromUri(activityContext, data.getData());
                    } else {
                        path = tmpImageUri.getPath();
                    }
                    TLogWrapper.logTo("release","UserCenterActivity","\u53d6\u56fe\u5b8c\u6210\uff0c\u4e0b\u4e00\u6b65\u88c1\u526a\uff1a " + path);
                    // An empty path skips cropping, and nothing is uploaded.
                    if (!TextUtils.isEmpty(path)) {
                        Uri inputUri = FileUriHelper.toSafeUri(activityContext, new File(path));
                        // Requests a square crop no larger than 300 by 300, written to
                        // cropOutputUri. The result comes back here as request 69.
                        startActivityForResult(Crop.of(inputUri, cropOutputUri)
                                .withAspect(1, 1)
                                .withMaxSize(300, 300)
                                .getIntent(this), 69);
                    }
                    break;
                case 7:
                case 69:
                    // 裁剪完成，压缩后上传
                    TLogWrapper.logMessage("UserCenterActivity", "\u88c1\u526a\u56fe\u7247\u5b8c\u6210\uff0c\u4e0b\u4e00\u6b65\u4e0a\u4f20\u5934\u50cf: " + Crop.getOutput(data).getPath());
                    // Compresses the cropped file with bounds of 300 by 300 and a third argument
                    // of 120, then uploads the returned path. This reads Crop.getOutput from data,
                    // so the crop result intent must be present.
                    String compressPath = ImageCompressor.compress(activityContext, Crop.getOutput(data).getPath(), 300, 300, 120);
                    uploadAvatar(compressPath);
                    break;
                case 8:
                    //设置登录密码
                    if (UserPreferences.isSystemPwdEnabled()) {
                        AppRouter.openSetPasswordForQuickRegister(false);
                    }
                    break;
                // Both email flows come back here: 9 is bind and 10 is change. The email slot is
                // refreshed from preferences, and the set-password screen opens if a system
                // password is active.
                case 9:
                case 10:
                    refreshBindFromPrefs();
                    //设置登录密码
                    if (UserPreferences.isSystemPwdEnabled()) {
                        AppRouter.openSetPasswordForQuickRegister(false);
                    }
                    break;
                default:
                    break;
            }
        }else {
            // A cancelled or failed capture or pick also calls forbidCheckLockOnce, matching the
            // success path.
            if (requestCode == 5) {
                ProviderLocator.getMainProvider().forbidCheckLockOnce();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The phone, email and third-party rows first pass checkUserInfoReady, so they act only on
        // synced data.
        if (v.getId() == ResourceIds.preferencial_center_phone) {//绑定手机号
            if (!checkUserInfoReady()) {
                return;
            }
            if (StringUtils.isEmpty(userInfo.getPhone())) {
                AccountBindPhoneHandleActivity.startForResult(activity, 1, 8);
            } else {
                // Milliseconds since the stored phone-bind time for this user name.
                long bindPhoneTime = System.currentTimeMillis() - TokenPreferences.getPhoneBindTime(UserPreferences.getCurrentUserName());
                // 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is seven days. A phone bound three
                // days ago gives about 259,200,000 ms, so it is still blocked.
                if (bindPhoneTime < 7l * 24l * 3600l * 1000l) {
                    ToastUtils.show("\u7ed1\u5b9a\u540e7\u5929\u5185\u65e0\u6cd5\u66f4\u6362\u624b\u673a");
                } else {
                    ListDialog dialog = new ListDialog(activityContext, null, new String[]{"\u89e3\u7ed1\u624b\u673a\u53f7", "\u66f4\u6362\u624b\u673a\u53f7", "\u53d6\u6d88"});
                    // The row index of the chosen item goes to handlePhoneOption.
                    dialog.setOnItemClickListener(this::handlePhoneOption);
                    dialog.show();
                }
            }
        }else if (v.getId() == ResourceIds.user_center_avator_rl) {
            ListDialog dialog = new ListDialog(activityContext, "\u4fee\u6539\u5934\u50cf", new String[]{"\u62cd\u7167", "\u56fe\u7247\u5e93", "\u53d6\u6d88"});
            dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            // Camera path: with CAMERA granted, the capture intent writes into
                            // cameraImageUri and returns as request 5.
                            PermissionChecker.request(new PermissionRequest.Builder().with(UserCenterActivity.this).permission(Manifest.permission.CAMERA).callback(new PermissionCallback() {
                                @Override
                                public void onGranted(@NonNull String[] permission) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                    TLogWrapper.logTo("release","UserCenterActivity","ImageUri : " + cameraImageUri.toString());

                                    startActivityForResult(intent, 5);
                                }

                                @Override
                                public void onDenied(@NonNull String[] permission) {
                                    ToastUtils.show("\u60a8\u672a\u5f00\u542f\u5361\u725b\u7684\u76f8\u673a\u6743\u9650\uff0c\u8bf7\u5728\u6743\u9650\u8bbe\u7f6e\u4e2d\u5f00\u542f\u3002");
                                }
                            }).build());
                            return;
                        case 1:
                            // Gallery path: the picker opens only with WRITE_EXTERNAL_STORAGE
                            // granted, and returns as request 5 like the camera.
                            PermissionChecker.request(new PermissionRequest.Builder().with(UserCenterActivity.this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull String[] permission) {
                                    ToastUtils.show("\u5361\u725b\u4f7f\u7528\u5b58\u50a8\u6743\u9650\u6743\u9650\u6765\u8bbf\u95ee\u60a8\u7684\u76f8\u518c\uff0c\u5728\"\u6743\u9650\"\u4e2d\u5f00\u542f\"\u5b58\u50a8\"\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u5361\u725b\u3002");
                                }

                                @Override
                                public void onGranted(@NonNull String[] permission) {
                                    Intent intent = IntentFactory.createPickImageIntent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    // The pick intent from IntentFactory is forced to ACTION_PICK
                                    // before it starts.
                                    startActivityForResult(intent, 5);
                                }
                            }).build());
                            break;
                    }
                }
            });
            dialog.show();
        }else if (v.getId() == ResourceIds.nick_name_rl) {//跳转到修改昵称页面
            AppRouter.openModifyNickName();
        }else if (v.getId() == ResourceIds.preferencial_feedback_rl) {//跳转到意见反馈页面
            AppRouter.openFeedbackWithUrl(activityContext, UrlConfig.getInstance().getAccountUrl());
        }else if (v.getId() == ResourceIds.preferencial_email_rl) {
            if (!checkUserInfoReady()) {
                return;
            }
            // An unbound email opens the bind screen with request code 9 and mode 2. A bound one
            // uses the same seven-day limit as the phone.
            if (loginFlags[3] == 0) {//未绑定，绑定邮箱账号
                AppRouter.openAccountBindEmailHandle(this, 9, 2);
            } else {
                long bindEmailTime = System.currentTimeMillis() - TokenPreferences.getEmailBindTime(UserPreferences.getCurrentUserName());
                if (bindEmailTime < 7l * 24l * 3600l * 1000l) {
                    ToastUtils.show("\u7ed1\u5b9a\u540e7\u5929\u5185\u65e0\u6cd5\u66f4\u6362\u90ae\u7bb1");
                } else {
                    ListDialog dialog = new ListDialog(activityContext, null, new String[]{"\u89e3\u7ed1\u90ae\u7bb1\u8d26\u53f7", "\u66f4\u6362\u90ae\u7bb1\u8d26\u53f7", "\u53d6\u6d88"});
                    dialog.setOnItemClickListener(UserCenterActivity.this::handleEmailOption);
                    dialog.show();
                }
            }
        }else if (v.getId() == ResourceIds.preferencial_wechat_rl) {//绑定微信
            if (!checkUserInfoReady()) {
                return;
            }
            // Slot 0 decides between starting a WeChat login to bind it and asking to unbind it.
            // The QQ and Weibo rows below use slots 1 and 2 the same way.
            if (loginFlags[0] == 0) {//微信未绑定
                EventTracker.onEvent("\u5fae\u4fe1\u7ed1\u5b9a");
                loginHandler.loginWechat(loginListener);
            } else {
                showUnbindDialog("\u5fae\u4fe1");
            }
        }else if (v.getId() == ResourceIds.preferencial_qq_rl) {//绑定QQ
            if (!checkUserInfoReady()) {
                return;
            }
            if (loginFlags[1] == 0) {
                EventTracker.onEvent("QQ\u7ed1\u5b9a");
                loginHandler.loginQq(loginListener);
            } else {
                showUnbindDialog("QQ");
            }
        }else if (v.getId() == ResourceIds.preferencial_weibo_rl) {//绑定微博
            if (!checkUserInfoReady()) {
                return;
            }
            if (loginFlags[2] == 0) {
                EventTracker.onEvent("\u5fae\u535a\u7ed1\u5b9a");
                loginHandler.loginSina(loginListener);
            } else {
                showUnbindDialog("\u5fae\u535a");
            }
        } else if (v.getId() == ResourceIds.logout_ll) {
            // Does nothing when not logged in. Otherwise logout runs only after the user confirms.
            if (!LoginChecker.isLoggedIn()) {
                return;
            } else {
                DialogUtils3.showTwoButtonDialog(activityContext, "\u9000\u51fa\u767b\u5f55", "\u786e\u5b9a\u9000\u51fa\u60a8\u7684\u8d26\u6237", "\u786e\u5b9a", this::onConfirmLogout, "\u53d6\u6d88", null);
            }
        } else if (v.getId() == ResourceIds.logoff_tv) {
            // Opens the account-cancellation page under ApiUrls.BASE_URL through the router, then
            // records the event.
            RouterHelper.routeUrl(activityContext, ApiUrls.BASE_URL + "feidee-logout/#/");
            EventTracker.trackEvent("\u4e2a\u4eba\u4e2d\u5fc3\u9875_\u6ce8\u9500\u8d26\u53f7");
        }
    }

    /**
     * Adapter for the dialog's positive button. It ignores its arguments.
     */
    private void onConfirmLogout(DialogInterface dialog, int which) {
        logout();
    }

    /**
     * Only one branch really logs out. The other two either send the user to set a password or
     * block the exit with a toast, and in both the activity stays open.
     */
    public final void logout() {
        if (UserPreferences.isSystemPwdEnabled()) {//登录是面向手机号快速注册登录用户的登录，有系统密码但没有用户的登录密码显示修改密码
            TLogWrapper.d("usercenter","UserCenterActivity",">>> \u767b\u5f55\u5c5e\u4e8e\u624b\u673a\u5feb\u901f\u6ce8\u518c\u767b\u5f55\uff0c\u9000\u51fa\u9700\u8981\u4fee\u6539\u5bc6\u7801\uff0c\u524d\u5f80\u4fee\u6539\u5bc6\u7801");
            AppRouter.openSetPasswordForQuickRegister(true);
        } else if (ProviderLocator.getMainProvider().isBillImporting()) {//后台正在导入帐单时拦截退出功能
            ToastUtils.show("\u540e\u53f0\u6b63\u5728\u4e3a\u60a8\u5bfc\u5165\u5e10\u5355\u4e2d,\u8bf7\u7a0d\u540e\u518d\u64cd\u4f5c.");
            return;
        } else {
            TLogWrapper.d("usercenter","UserCenterActivity",">>> \u9000\u51fa\u767b\u5f55\u6210\u529f");
            UserLogoutService.logout(activityContext);
            UserCenterHelper.logout();
            // Calls DelayUtils.schedule with a 400 ms delay before finish.
            DelayUtils.schedule(activity, 400L);
            finish();
        }
    }

    /**
     * For input that RegexMatcher.isMobile accepts, it keeps characters 0 to 2 and 7 to 10 with
     * four asterisks between. An 11-digit number keeps its first three and last four digits. Other
     * input, including empty, is returned unchanged.
     */
    public final String maskPhone(String input) {
        if (RegexMatcher.isMobile(input)) {
            StringBuilder builder = new StringBuilder(input.substring(0, 3));
            builder.append("****").append(input.substring(7, 11));
            return builder.toString();
        } else {
            return input;
        }
    }

    /**
     * 刷新列表
     */
    public final void refreshBindViews() {
        // Bound third-party nicknames are set as HTML text, while the email is set as plain text.
        // Any slot whose flag is not 1 shows the not-bound string.
        if (loginFlags[0] == 1) {//微信已绑定
            ViewUtils.setHtmlText(wechatContentTv, nicknames[0]);
        } else {
            wechatContentTv.setText(StringIds.no_bind);
        }
        if (loginFlags[1] == 1) {
            ViewUtils.setHtmlText(qqContentTv, nicknames[1]);
        } else {
            qqContentTv.setText(StringIds.no_bind);
        }
        if (loginFlags[2] == 1) {
            ViewUtils.setHtmlText(weiboContentTv, nicknames[2]);
        } else {
            weiboContentTv.setText(StringIds.no_bind);
        }
        if (loginFlags[3] == 1) {
            emailContentTv.setText(nicknames[3]);
        } else {
            emailContentTv.setText(StringIds.no_bind);
        }
    }

    /**
     * Event names this screen receives through the base class. handleEvent gets them.
     */
    @Override
    public String[] getExtraEventNames() {
        return new String[]{
                "com.beltezo.userUpdateInfo",
                "com.beltezo.userLogoutSuccess"
        };
    }

    @Override
    public void handleEvent(String action, Bundle extras) {
        TLogWrapper.logMessage("UserCenterActivity", "\u63a5\u6536\u5230\u901a\u77e5\uff1a " + action);
        // A profile update re-reads the profile from preferences. A logout success closes this
        // screen. Other actions are ignored.
        switch (action) {
            case "com.beltezo.userUpdateInfo":
                updateUserInfo();
                break;
            case "com.beltezo.userLogoutSuccess":
                finish();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(LayoutResources.user_center_activity);
        // The login handler and listener are created only when absent, so one instance of each
        // serves every bind attempt.
        if (loginHandler == null){
            loginHandler = new ThirdPartyLoginHandler(this);
        }
        if (loginListener == null){
            loginListener = new AuthListener();
        }
        // Captured once. bindThirdParty, unbindEmail, unbindThirdParty and
        // refreshUserInfoFromServer all read this field.
        oauth = LoginChecker.getCurrentOAuth();
        initImagePaths();
        // initViews must come before initTitleBar and updateUserInfo, which write to the bound
        // views.
        initViews();
        initTitleBar();
        updateUserInfo();
        // Cached bindings are drawn first, and refreshUserInfoFromServer replaces them when the
        // server answers.
        loadBindStatus();
        refreshUserInfoFromServer();
        // Runs last and may finish the activity while the refresh above is still in flight.
        checkSessionValid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // userInfo is null only if onCreate never reached updateUserInfo. The phone is shown
        // masked, and the nickname comes from LoginChecker instead of UserPreferences.
        if (userInfo != null){
            userInfo.setPhone(UserPreferences.getCurrentUserPhoneNo());
            if (phoneTv != null){
                phoneTv.setText(StringUtils.isNotEmpty(userInfo.getPhone()) ? maskPhone(userInfo.getPhone()) : "\u672a\u7ed1\u5b9a");
            }
            userInfo.setNickName(LoginChecker.getNickname());
            nicknameTv.setText(LoginChecker.getNickname());
        }
    }

    /**
     * Runs only for a logged-in user whose current OAuth fails LoginChecker.isValid. It then logs
     * out, opens login with request code 100 and closes this screen.
     */
    public final void checkSessionValid() {
        if (LoginChecker.isLoggedIn()) {
            SsjOAuth oauth = LoginChecker.getCurrentOAuth();
            if (!LoginChecker.isValid(oauth)) {
                ToastUtils.show("\u7528\u6237\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                UserCenterHelper.logout();
                AppRouter.openUserLoginForResult(activity, 100);
                finish();
            }
        }
    }

}
