package com.fenritra.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.ConfigParser;
import unnamed.LoginChecker;
import unnamed.R;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UserPreferences;

/**
 * 绑定/解绑/更换手机号 (route /usercenter/bindPhone). handleType 1 binds, 2 unbinds and 3
 * changes the phone; binding and changing send an SMS code to the new number first.
 */
@Route(path = "/usercenter/bindPhone")
public class AccountBindPhoneHandleActivity extends BaseActivity {

    public int handleType;
    public EditText phoneInput;
    public EditText codeInput;
    public String sessionId;

    public static void start(Context context, int handleType) {
        context.startActivity(newIntent(context, handleType));
    }

    public static void start(Activity activity, int handleType, int requestCode) {
        startForResult(activity, handleType, requestCode);
    }

    public static void startForResult(Activity activity, int handleType, int requestCode) {
        activity.startActivityForResult(newIntent(activity, handleType), requestCode);
    }

    public static Intent newIntent(Context context, int handleType) {
        return new Intent(context, AccountBindPhoneHandleActivity.class).putExtra("handleType", handleType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleType = getIntent().getIntExtra("handleType", 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getLayoutInflater().inflate(R.layout.common_titlebar_layout, root, false));
        phoneInput = new EditText(this);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint(handleType == 3 ? "请输入新手机号" : "请输入手机号");
        codeInput = new EditText(this);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("请输入验证码");
        Button send = new Button(this);
        send.setText("获取验证码");
        send.setOnClickListener(v -> TaskScheduler.runAsync(() -> ApiService.getInstance()
                .sendSmsCode(phoneInput.getText().toString().trim()))
                .subscribe(r -> sessionId = ConfigParser.getString(r.getData(), "session_id"), e -> ToastUtils.show("发送失败")));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> submit());
        if (handleType != 2) {
            root.addView(phoneInput);
            root.addView(codeInput);
            root.addView(send);
        }
        root.addView(ok);
        setContentView(root);
        new TitleBarHelper(this).setTitle(handleType == 2 ? "解绑手机号" : handleType == 3 ? "更换手机号" : "绑定手机号");
    }

    public void submit() {
        SsjOAuth oAuth = LoginChecker.getCurrentOAuth();
        String phone = handleType == 2 ? "" : phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        TaskScheduler.runAsync(() -> ApiService.getInstance().bindPhone(oAuth.getAccessToken(), oAuth.getTokenType(),
                phone, sessionId, code)).subscribe(r -> onResult(r, phone), e -> ToastUtils.show("操作失败"));
    }

    private void onResult(ApiResult result, String phone) {
        if (result.isSuccess()) {
            UserPreferences.setCurrentUserPhoneNo(phone);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(result.getMessage());
        }
    }
}
