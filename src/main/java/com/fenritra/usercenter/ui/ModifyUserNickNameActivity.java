/*
 * Lets the signed-in user edit their nickname and save it to the server. onCreate inflates the
 * layout, then initViews binds the widgets and setupViews fills the title bar and prefills the
 * field, so setupViews must run after initViews. Tapping save runs onSaveClick, which validates
 * locally and hands the name to saveNickName. That runs requestNickNameUpdate through
 * TaskScheduler and, on a successful response, stores the name in UserPreferences, broadcasts an
 * update event and closes the screen.
 */
package com.fenritra.usercenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.BaseObserver;
import unnamed.EventBus;
import unnamed.LayoutResources;
import unnamed.LoginChecker;
import unnamed.StringIds;
import unnamed.StringUtils;
import unnamed.TaskScheduler;
import unnamed.TextWatcherAdapter;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UserPreferences;
import unnamed.ResourceIds;
import unnamed.ViewUtils;

@Route(path = "/usercenter/modifyUserNickNameActivity")
public class ModifyUserNickNameActivity extends BaseActivity {
    public TitleBarHelper titleBar;
    public EditText nickNameEt;
    public ImageView clearButton;

    public final void initViews() {
        titleBar = new TitleBarHelper(this);
        nickNameEt = (EditText) findViewOf(ResourceIds.nick_name_et);
        clearButton = (ImageView) findViewOf(ResourceIds.nick_name_text_clear_btn);
    }

    public final void setupViews() {
        titleBar.setTitle("编辑昵称");
        titleBar.setRightText(getString(StringIds.save));
        titleBar.setRightClickListener(this::onSaveClick);
        titleBar.getRightButton().setTextColor(Color.parseColor("#FFF95C06"));

        nickNameEt.setText(LoginChecker.getNickname());
        // Puts the cursor after the trimmed nickname; with no trailing whitespace that is the end
        // of the text, so typing appends.
        nickNameEt.setSelection(nickNameEt.getText().toString().trim().length());
        nickNameEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, even a single space, shows the clear button; only an empty field
                // hides it.
                if (StringUtils.isNotEmpty(editable.toString())) {
                    ViewUtils.show(clearButton);
                } else {
                    ViewUtils.hide(clearButton);
                }
            }
        });
        clearButton.setOnClickListener(this::onClearClick);

    }

    /**
     * Checks stop at the first failure, in order: empty, unchanged, then format. The text is not
     * trimmed, so " abc" fails the space check instead of being saved.
     */
    private void onSaveClick(View view) {
        String nickName = nickNameEt.getText().toString();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.show("请填写昵称");
            return;
        }
        // The comparison ignores case, so changing "Tom" to "tom" counts as no change and nothing
        // is sent.
        if (nickName.equalsIgnoreCase(LoginChecker.getNickname())) {
            ToastUtils.show("昵称没有变化哦~");
            return;
        }

        // Length counts UTF-16 chars: "ab" (2) and "abcdefghijk" (11) are rejected, while "abc"
        // and "abcdefghij" pass; a space anywhere rejects.
        if (nickName.length() < 3 || nickName.contains(" ") || nickName.length() > 10) {
            ToastUtils.show("昵称长度需3~10个字符,可以为中文、字母、数字");
            return;
        }

        saveNickName(nickName);

    }

    public final void saveNickName(final String nickName) {
        showMessage("昵称修改中...");
        TaskScheduler.runAsync(() -> requestNickNameUpdate(nickName)).subscribe(new BaseObserver<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                dismissMessage();
                // The local nickname changes only when the server reports success, so a failed
                // save leaves preferences and the screen as they were.
                if (result.isSuccess()) {
                    UserPreferences.setCurrentUserNickName(nickName);
                    showResultMessage(result.getMessage(), "保存成功");
                    EventBus.send("com.beltezo.userUpdateInfo");
                    finish();
                } else {
                    showResultMessage(result.getMessage(), "操作失败");
                }
            }

            // Prefers the server's message and falls back to the fixed text when it is null or
            // empty.
            public final void showResultMessage(String message, String defaultMessage) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.show(defaultMessage);
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Builds the request from the current OAuth access token and token type; any exception is
     * thrown on to the runAsync task.
     */
    public static ApiResult requestNickNameUpdate(String nickName) throws Exception {
        SsjOAuth oAuth = LoginChecker.getCurrentOAuth();
        ApiService api = ApiService.getInstance();
        return api.updateNickName(oAuth.getAccessToken(), oAuth
                .getTokenType(), nickName);
    }

    private void onClearClick(View view) {
        nickNameEt.setText("");
        ViewUtils.hide(clearButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.modify_user_nick_name_activity);
        initViews();
        setupViews();
    }
}
