/*
 * Drives the first step of password recovery: the user enters a phone number, asks for an SMS
 * code, types it, and then moves on to SetNewPassword. Clicks and text changes go to helper
 * listener classes that are each given this activity. SmsCodePresenter and SmsValidatePresenter
 * are also given this activity as their view, and they call back through the StatusView and
 * TokenView methods below. The layout must be set in initData before initView looks up widgets,
 * because findViewById only finds views after setContentView.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.presenter.SmsCodePresenter;
import com.lanrono.driver.presenter.SmsValidatePresenter;
import com.lanrono.driver.view.StatusView;
import com.lanrono.driver.view.TokenView;
import com.example.lanrono_driver.R;

public class ForgetPassword extends BaseActivity implements StatusView, TokenView {
    private EditText phoneNumEt;
    private EditText codeEt;
    Button getCodeButton;
    Button nextButton;
    /**
     * These are what openNewPassword passes to SetNewPassword. Nothing in this class writes them
     * after they start empty, unlike getPhone and getSmsCode, which read the input fields live.
     */
    String phoneNum = "";
    String code = "";
    //获取验证码倒计时
    int countdown;
    /**
     * Built in initListener with this activity passed in both view roles, plus the code input
     * field.
     */
    SmsCodePresenter smsController;

    SmsValidatePresenter requestHelper;


    @Override
    public void initData() {
        setContentView(R.layout.forget_password);
    }

    @Override
    public void initView() {
        nextButton = (Button) findViewById(R.id.next_btn_1);
        getCodeButton = (Button) findViewById(R.id.getCode);
        phoneNumEt = (EditText) findViewById(R.id.phone_num_et);
        codeEt = (EditText) findViewById(R.id.code);
        bindListeners();
    }

    @Override
    public void initListener() {
        smsController = new SmsCodePresenter(this,this,codeEt);
        requestHelper = new SmsValidatePresenter(this);
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(new ForgetPasswordClickListener(this));
        phoneNumEt.addTextChangedListener(new PhoneTextWatcher(this));
        codeEt.addTextChangedListener(new CodeTextWatcher(this));
        nextButton.setOnClickListener(new NextClickListener(this));

    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getSmsCode() {
        // Trimmed so spaces around the digits are not sent; an empty field yields an empty string,
        // not null.
        return codeEt.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneNumEt.getText().toString().trim();
    }

    @Override
    public void openNewPassword() {
        Intent intent = new Intent();
        // Sends the two fields, not the current text of the inputs.
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("code", code);
        intent.setClass(pageContext, SetNewPassword.class);
        startActivity(intent);
        // Finishing here removes this screen, so going back from SetNewPassword does not return to
        // it.
        finish();
    }

    @Override
    public void setMessage2(String message) {
        AppContext.showToast(pageContext, message);
    }

    @Override
    public void refresh() {
        // Locks the get-code button, moves focus and the soft keyboard from the phone field to the
        // code field, and then starts a countdown thread.
        getCodeButton.setEnabled(false);
        phoneNumEt.clearFocus();
        codeEt.setFocusable(true);
        codeEt.requestFocus();
        codeEt.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeEt, InputMethodManager.SHOW_IMPLICIT);
        // Reset before the thread starts, so each new countdown begins at 60 rather than at a
        // leftover value.
        countdown = 60;
        new CountdownThread(ForgetPassword.this).start();
    }

    @Override
    public void showStatus(Boolean showStatus, String message) {
        // Behaves the same as showState: true shows a loading indicator with the message, and
        // false hides it.
        if (showStatus)
            showLoading(pageContext, message);
        else
            dismissLoading();

    }

    @Override
    public void showState(boolean showStatus, String message) {
        if (showStatus)
            showLoading(pageContext, message);
        else
            dismissLoading();
    }

    /**
     * Initialised when the activity object is constructed, so it already exists before refresh
     * starts any CountdownThread.
     */
    Handler countdownHandler = new CountdownHandler(this);
}
