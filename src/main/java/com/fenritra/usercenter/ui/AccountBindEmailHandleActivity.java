package com.fenritra.usercenter.ui;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;

import unnamed.ApiService;
import unnamed.LoginChecker;
import unnamed.R;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UserPreferences;
import unnamed.ValidatorUtils;

/** 绑定/更换邮箱 (route /usercenter/accountBindEmailHandleActivity, extra handleType). */
@Route(path = "/usercenter/accountBindEmailHandleActivity")
public class AccountBindEmailHandleActivity extends BaseActivity {

    public EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getLayoutInflater().inflate(R.layout.common_titlebar_layout, root, false));
        emailInput = new EditText(this);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint("请输入邮箱地址");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> submit());
        root.addView(emailInput);
        root.addView(ok);
        setContentView(root);
        // handleType 1 changes the bound email, 2 binds one
        new TitleBarHelper(this).setTitle(getIntent().getIntExtra("handleType", 2) == 1 ? "更换邮箱" : "绑定邮箱");
    }

    public void submit() {
        String email = emailInput.getText().toString().trim();
        if (!ValidatorUtils.isValidEmail(email)) {
            ToastUtils.show("邮箱格式有误");
            return;
        }
        SsjOAuth oAuth = LoginChecker.getCurrentOAuth();
        TaskScheduler.runAsync(() -> ApiService.getInstance().bindEmail(oAuth.getAccessToken(), oAuth.getTokenType(), email))
                .subscribe(r -> {
                    if (r.isSuccess()) {
                        UserPreferences.setCurrentUserEmail(email);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(r.getMessage());
                    }
                }, e -> ToastUtils.show("操作失败"));
    }
}
