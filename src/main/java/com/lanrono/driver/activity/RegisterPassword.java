/*
 * Last registration step: the user picks a password, and the RegisterDriverInfo gathered on
 * earlier screens, read from the "info" extra, is sent with it to "reg_v3". onCreate does all
 * set-up and routes the button to onClick, which calls submitRegistration. That method checks the
 * two entries in a fixed order and stops at the first failure with a toast. It then builds the
 * form fields and attaches up to three image files before posting, and
 * RegisterPasswordRegisterObserver handles the reply.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.example.lanrono_driver.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册--->设置密码
 */
public class RegisterPassword extends BaseActivity implements View.OnClickListener {

    Context context;
    EditText passwordEditText;    //密码编辑框
    EditText passwordAgainEditText;    //再次输入密码编辑框
    /**
     * Set only when submitRegistration runs, so it holds the last password submitted.
     */
    String password;
    private Button nextButton;        //“下一步”按钮

    RegisterDriverInfo driverInfo;

    JSONObserver loginObserver = new RegisterPasswordLoginObserver(this);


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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_password);
        // Cast back from the serializable extra written by the earlier steps; submitRegistration
        // reads many of its fields, so the extra must be present.
        driverInfo = (RegisterDriverInfo) getIntent().getSerializableExtra(
                "info");
        context = this;
        setPageName("RegisterPassword");
        passwordEditText = (EditText) findViewById(R.id.password);
        passwordAgainEditText = (EditText) findViewById(R.id.password_again);
        nextButton = (Button) findViewById(R.id.next_btn_5);
        nextButton.setOnClickListener(this);
        passwordEditText.addTextChangedListener(new RegisterPasswordFirstWatcher(this));
        passwordAgainEditText
                .addTextChangedListener(new RegisterPasswordSecondWatcher(this));
    }

    /**
     * 返回
     *
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }

    /**
     * 初始化事件监听器
     */
    @Override
    public void initListener() {

    }

    /**
     * 通过正则表达式来判断是否包含首尾空格或中文
     *
     * @param str
     * @return
     */
    public boolean hasInvalidChars(String str) {
        // trim drops leading and trailing characters up to U+0020, so " ab" (3 chars) trims to 2
        // and returns true.
        if (str.trim().length() < str.length()) {
            return true;
        }
        // Matches a single character in the common CJK ideograph block; find succeeds if one
        // appears anywhere in the string.
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 点击确认提交注册
     */
    private void submitRegistration() {
        password = passwordEditText.getText().toString();
        String passwordAgain = passwordAgainEditText.getText()
                .toString();
        // The checks run in this order: empty, over 16, repeat empty, mismatch, under 6. A
        // 17-character password is reported as too long even when the repeat is blank, and "abc"
        // typed twice passes the match check but fails the length check.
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
        RegisterPasswordRegisterObserver observer = new RegisterPasswordRegisterObserver(this);

        String params = RequestBuilder.buildRegisterRequest(
                driverInfo.getMobile(), driverInfo.getCode(),
                driverInfo.getAccountType(),
                driverInfo.getAccountNumber(), driverInfo.getAccountName(),
                driverInfo.getCarModel(), driverInfo.getCarNumber(),
                driverInfo.getName(), driverInfo.getDriverNumber(),
                driverInfo.getCompanyID(), password,
                driverInfo.getSeatNum(),
                driverInfo.getCarType(),
                driverInfo.getCarColor());

        ApiRequestParams requestParam = new ApiRequestParams();
        // Volley mode is set on this instance before any file is added.
        requestParam.setVolleyEnabled(true);

        // Each image path is attached only when it is non-empty. A missing file throws
        // FileNotFoundException, which is printed and skipped, so registration still goes out
        // without that image.
        if (!driverInfo.getHead().equals("")) {
            File file = new File(driverInfo.getHead());
            try {
                requestParam.put("head", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!driverInfo.getDriverImage().equals("")) {
            File file = new File(driverInfo.getDriverImage());
            try {
                requestParam.put("driverImage", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!driverInfo.getCarPic().equals("")) {
            File file = new File(driverInfo.getCarPic());
            try {
                requestParam.put("carPic", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Posted with the form text plus whatever files were attached above.
        requestParam.postRequest(context, "reg_v3", params, observer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn_5:
                submitRegistration();
                break;

            default:
                break;
        }
    }
}
