/*
 * Login screen built through BaseActivity's hooks. initData reads the "exit" extra, initView
 * prefills the saved phone number and shows an error dialog for exit codes 1000 or 1001, and
 * initListener creates the LoginPresenter with this activity. The TokenView methods (getPhone,
 * getToken, showStatus, setMessage2, refresh) are what that presenter is given to work with.
 * initView relies on exitCode already being set by initData.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.presenter.LoginPresenter;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.TokenView;
import com.lanrono.driver.adapter.DialogBuilder;
import com.example.lanrono_driver.R;

import java.util.regex.Pattern;

public class Login extends BaseActivity implements View.OnClickListener, TokenView
{
	private TextView forgetPasswordView;
	EditText passwordEdit;
	private Button nextButton;
	private EditText phoneEdit;
	/**
	 * Stays 0 unless the starting intent carries "exit"; 1000 shows the network-error dialog and
	 * 1001 the account-error dialog, and HomePageOne sends 1001.
	 */
	private int exitCode = 0;
	private LoginPresenter loginManager;

	/**
	 * Clears the stored user key before the dialog appears, so HomePageOne.checkLogin will treat
	 * the driver as logged out.
	 */
	private void showAccountError()
	{
	    PreferenceUtils.putString(pageContext, "mUserKey", "");
		DialogBuilder alertDialog = new DialogBuilder(pageContext);
		alertDialog.setMessage("账号认证失败请重新登录!");
		alertDialog.setTitle("提醒！");
		alertDialog.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		alertDialog.create().show();
	}

	/**
	 * Same as showAccountError apart from the message text.
	 */
	private void showNetworkError()
	{
	    PreferenceUtils.putString(pageContext, "mUserKey", "");
		DialogBuilder alertDialog = new DialogBuilder(pageContext);
		alertDialog.setMessage("网络异常,请重新登录!");
		alertDialog.setTitle("提醒！");
		alertDialog.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		alertDialog.create().show();
	}

    @Override
    public void initData()
    {
        setContentView(R.layout.login);
        exitCode = getIntent().getIntExtra("exit", 0);
        setPageName("Login");
    }

    @Override
    public void showStatus(Boolean show, String title)
    {
        if (show)
            showLoading(pageContext, title);
        else
        {
            // Hiding is deferred 100 ms through LoginHideLoadingRunnable rather than done at once.
            new Handler().postDelayed(new LoginHideLoadingRunnable(this), 100);

        }
    }

	@Override
	public void initView()
	{
		nextButton = ((Button) findViewById(R.id.next_btn_5));
		phoneEdit = ((EditText) findViewById(R.id.phoneNum));
		passwordEdit = ((EditText) findViewById(R.id.password));
		forgetPasswordView = ((TextView) findViewById(R.id.forgetPassword));

		forgetPasswordView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		String phone = PreferenceUtils.getString(pageContext, "phone", "");
		if (!phoneEdit.equals("") || phoneEdit != null)
		{
			phoneEdit.setText(phone);
			phoneEdit.setSelection(phoneEdit.length());
		}

		if (exitCode == 1000)
		{
			showNetworkError();
		}
		else if (exitCode == 1001)
		{
			showAccountError();
		}

		passwordEdit.addTextChangedListener(new LoginInputWatcher(this));
	}

	@Override
	public void setMessage2(String msg)
	{
		AppContext.showToast(pageContext, msg);
	}

	@Override
	public void initListener()
	{
		this.loginManager = new LoginPresenter(this);
	}

	/**
	 * Returns true when trimming shortens the string, meaning it has leading or trailing
	 * whitespace, or when it contains a character from U+4E00 to U+9FA5. For example, " abc" trims
	 * to length 3, which is less than 4, so it is invalid.
	 */
	public boolean isInvalidPassword(String pass)
	{
		if (pass.trim().length() < pass.length()
				|| Pattern.compile("[一-龥]").matcher(pass).find())
			return true;
		else
			return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.next_btn_5:
			loginManager.login();
			break;
		case R.id.forgetPassword:
			Intent intent = new Intent();
			intent.setClass(pageContext, ForgetPassword.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The password is returned trimmed, so surrounding spaces never reach the presenter.
	 */
	@Override
	public String getToken()
	{
		return passwordEdit.getText().toString().trim();
	}

	@Override
	public String getPhone()
	{
		return phoneEdit.getText().toString().trim();
	}

	/**
	 * A touch that reaches the activity hides the soft keyboard; the return value is true only
	 * when the keyboard was actually hidden.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(Login.this.getCurrentFocus()
						.getWindowToken(), 0);
	}

	/**
	 * Opens HomePageOne, finishes this screen, then finishes every activity tracked by AppManager;
	 * a failure there is only logged.
	 */
	@Override
	public void refresh()
	{
		Intent intent = new Intent();
		intent.setClass(pageContext, HomePageOne.class);
		startActivity(intent);
		finish();

		try
		{
			AppManager.getInstance().finishAll();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
