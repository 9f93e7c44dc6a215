/*
 * Final step of password recovery: the phone number and code from the previous screen are sent
 * with a new password to "findpassword". onCreate finds the views, gives the button a
 * SetNewPasswordClickListener, binds the text watchers and reads the extras. submitNewPassword
 * applies the same checks, in the same order, as registration and hands the reply to
 * PasswordChangeObserver.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.example.lanrono_driver.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码--->修改密码界面(设置新密码)
 */
public class SetNewPassword extends BaseActivity {

    EditText passwordEditText;
    EditText passwordAgainEditText;
    Button nextButton;
    Context context;

    String passwordText = "";
    String passwordAgainText = "";

    //上一界面传入的手机号及验证码
    private String phoneNum = "";
    /**
     * Both start empty but are replaced in onCreate; getStringExtra gives null when an extra is
     * absent.
     */
    private String code = "";


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
    }

    /**
     * 正则表达式判断是否包含首尾空格或中文
     */
    public boolean hasInvalidChars(String str) {
        // Same test as in RegisterPassword: a trimmed length shorter than the original means there
        // is leading or trailing whitespace. After that, any ideograph in the CJK range also
        // counts as invalid.
        if (str.trim().length() < str.length()) {
            return true;
        }
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 设置新密码(前后输入不一致错误等)
     */
    private void bindPasswordWatchers() {
        // Needs both fields already found, so it runs after findViewById in onCreate.
        passwordEditText
                .addTextChangedListener(new SetNewPasswordWatcher(this));
        passwordAgainEditText
                .addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * 点击确认之后触发的方法
     */
    final void submitNewPassword() {
        String password = passwordEditText.getText().toString();
        String passwordAgain = passwordAgainEditText.getText()
                .toString();
        // The order decides which message is shown: empty, over 16, repeat empty, mismatch, under
        // 6. "12345" entered twice fails only at the last check.
        if (password.equals("")) {
            AppContextDelegate.showToast(getApplicationContext(),
                    "请输入密码！");
            return;
        }
        if (password.length() > 16) {
            AppContextDelegate.showToast(getApplicationContext(),
                    "密码最多为16个字符");
            return;
        }
        if (passwordAgain.equals("")) {
            AppContextDelegate.showToast(getApplicationContext(),
                    "请输入重复密码！");
            return;
        }
        if (!password.equals(passwordAgain)) {
            AppContextDelegate.showToast(getApplicationContext(),
                    "前后密码不一致！");
            return;
        }
        if (password.length() < 6) {
            AppContextDelegate.showToast(getApplicationContext(),
                    "密码至少为6个字符！");
            return;
        }
        PasswordChangeObserver observer = new PasswordChangeObserver(this);
        new NetManager();
        // Sends phoneNum and code exactly as read from the extras.
        String params = RequestBuilder.buildResetRequest(
                phoneNum, code, password);

        new ApiRequestParams()
                .postRequest(context, "findpassword", params,
                        observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_newpassword);
        context = this;
        passwordEditText = (EditText) findViewById(R.id.password);
        passwordAgainEditText = (EditText) findViewById(R.id.password_again);
        nextButton = (Button) findViewById(R.id.next_btn_5);
        nextButton.setOnClickListener(new SetNewPasswordClickListener(this));
        bindPasswordWatchers();
        //上一界面传递过来的数据
        phoneNum = getIntent().getStringExtra("phoneNum");
        code = getIntent().getStringExtra("code");
        super.onCreate(savedInstanceState);
    }
}
