/*
 * First step of driver registration: the user enters a phone number, asks for an SMS code through
 * SmsCodePresenter, then types the code. initData sets the layout, initView finds the views and
 * attaches the listener objects, and initListener builds the presenter around the code field, so
 * the three must run in that order. When a code has been sent, refresh moves focus to the code
 * field and starts a 60-second countdown. verifySmsCode posts the number and code to "validsms",
 * and goToLicenseInfo carries both to RegisterLicenseInfo inside a RegisterDriverInfo.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.presenter.SmsCodePresenter;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.view.TokenView;
import com.example.lanrono_driver.R;

/**
 * 注册--->输入电话号码，验证码
 */
public class RegisterMain extends BaseActivity implements TokenView {
    Button getCodeButton;        //“获取验证码”按钮
    Button nextButton;        //“下一步”按钮
    private TextView agreeLinkTextView;
    private TextView agreeLink1TextView;

    private EditText phoneEditText;//手机号输入框
    private EditText codeEditText;//验证码编辑框
    Context context;
    /**
     * Seconds left in the resend countdown; refresh sets it to 60 just before it starts the
     * countdown thread.
     */
    int countdownSeconds;
    /**
     * Starts empty so getPhone can trim it before any input has arrived.
     */
    String phoneNumber = "";
    String smsCode = "";

    Handler countdownHandler = new RegisterMainCountdownHandler(this);

    private SmsCodePresenter smsCodePresenter;

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setContentView(R.layout.register);
        setPageName("RegisterMain");
        context = this;
    }

    @Override
    public void showStatus(Boolean isRefresh, String msg) {

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        agreeLink1TextView = (TextView) findViewById(R.id.agree_link1);
        agreeLinkTextView = (TextView) findViewById(R.id.agree_link);
        nextButton = (Button) findViewById(R.id.next_btn_1);
        getCodeButton = (Button) findViewById(R.id.getCode);
        phoneEditText = (EditText) findViewById(R.id.phone_num_et);
        codeEditText = (EditText) findViewById(R.id.code);

        bindListeners();
    }

    /**
     * 初始化事件
     */
    @Override
    public void initListener() {
        // Needs codeEditText already found by initView; run earlier, the presenter would get null.
        smsCodePresenter = new SmsCodePresenter(this, this, codeEditText);
    }

    @Override
    public String getToken() {
        return null;
    }

    public void requestSmsCode() {
        // Delegates the send to the presenter built in initListener, so calling this before
        // initListener would dereference null.
        smsCodePresenter.requestSms(true);
    }

    @Override
    public String getPhone() {
        return phoneNumber.trim().toString();
    }

    /**
     * 进入下一个界面
     */
    public void goToLicenseInfo() {
        Intent intent = new Intent();
        intent.setClass(context, RegisterLicenseInfo.class);
        RegisterDriverInfo info = new RegisterDriverInfo();
        info.setMobile(phoneNumber);
        info.setCode(smsCode);
        Bundle bundle = new Bundle();
        // Later screens read this object back under the key "info", as RegisterPassword does, so
        // the key must stay the same on both sides.
        bundle.putSerializable("info", info);
        intent.putExtra("type", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void refresh() {
        // Disables the send button so a second code can't be requested while the countdown runs.
        getCodeButton.setEnabled(false);
        phoneEditText.clearFocus();
        codeEditText.setFocusable(true);
        //获取焦点
        codeEditText.requestFocus();
        //设置可触摸
        codeEditText.setFocusableInTouchMode(true);
        // SHOW_IMPLICIT only hints that the keyboard should appear, so the system may not show it.
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeEditText, InputMethodManager.SHOW_IMPLICIT);
        countdownSeconds = 60;
        RegisterMainCountdownThread thread = new RegisterMainCountdownThread(this);
        thread.start();
    }

    /**
     * 验证验证码
     */
    final void verifySmsCode() {
        RegisterMainObserver observer = new RegisterMainObserver(this);

        // Sends phoneNumber and smsCode as they stand at the moment of the call.
        String params = RequestBuilder.buildCodeRequest(
                phoneNumber, smsCode);

        new ApiRequestParams()
                .postRequest(context, "validsms", params, observer);
    }


    private void bindListeners() {
        this.agreeLink1TextView.setOnClickListener(new RegisterMainAgreementClickListener(this));
        this.agreeLinkTextView.setOnClickListener(new RegisterMainPolicyClickListener(this));
        this.getCodeButton.setOnClickListener(new RegisterMainClickListener(this));
        this.phoneEditText.addTextChangedListener(new RegisterMainPhoneWatcher(this));
        this.codeEditText.addTextChangedListener(new RegisterMainCodeWatcher(this));
        this.nextButton.setOnClickListener(new RegisterMainSubmitClickListener(this));

        // Looked up here rather than in initView, so this view is not kept as a field.
        TextView onGetCodeTextView = (TextView) findViewById(R.id.ongetcode);
        onGetCodeTextView.setOnClickListener(new RegisterMainServiceDialogClickListener(this));
    }
}
