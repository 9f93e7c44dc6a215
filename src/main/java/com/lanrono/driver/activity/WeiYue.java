/*
 * Insurance claim screen for one order. onCreate binds the views, reads orderID from the intent
 * and posts it with the driver's id and key to "getinsurance", with InsuranceObserver handling the
 * reply. submitInsurance posts the same order id and an email to "postinsurance", with
 * ApplySubmitObserver handling that reply. noEmail decides whether the typed email or an empty
 * string is sent, and isValidEmail offers a regex check for the typed text.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.DateUtils;
import com.example.lanrono_driver.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiYue extends BaseActivity {
	int orderId;
	TextView policyNumberView;
	TextView personView;
	TextView compensationView;
	TextView addressView;
	TextView timeView;
	EditText emailInput;
	Button submitButton;
	Context context;
	boolean noEmail;
	LinearLayout emailLayout;
	// 效验Email地址
	final boolean isValidEmail(final String email) {
		boolean isValid = false;
		String expression = "^([a-z0-9A-Z]+[-|_|\\.]?)+" + "[a-z0-9A-Z]@"
				+ "([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		// A null email makes matcher throw, and the catch turns that into false.
		try {
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(email);
			if (matcher.matches()) {
				isValid = true;
			}
		} catch (Exception e) {
		}
		return isValid;
	}
	private String email;
	@Override
	public void initData() {
	}

	private void loadInsurance() {
		// A missing extra gives 0, and that 0 is sent as the order id.
		orderId = getIntent().getIntExtra("orderID", 0);
		InsuranceObserver insuranceObserver = new InsuranceObserver(this);
		NetManager manager = new NetManager();
		ApiRequestParams params = new ApiRequestParams();
		String key = AppContext.getUserKey();
		int id = AppContext.getDriverId();
		String data = RequestBuilder.buildDriverOrderRequest(id, key, orderId);
		DateUtils.getTimestamp();
		params.postRequest(context, "getinsurance" , data, insuranceObserver);
	}
	boolean loaded;
	final void submitInsurance() {
		ApplySubmitObserver submitObserver = new ApplySubmitObserver(this);
		NetManager manager = new NetManager();
		ApiRequestParams params = new ApiRequestParams();
		String key = AppContext.getUserKey();
		int id = AppContext.getDriverId();
		// When the server already holds an email, the input is ignored and an empty email is sent.
		if (noEmail) {
			email="";
		}else {
			email = emailInput.getText().toString();
		}
		
		// orderId is set by loadInsurance, so a submit relies on onCreate having already run that
		// load.
		String data = RequestBuilder.buildEmailRequest(id, key, orderId, email);
		params.postRequest(context, "postinsurance", data, submitObserver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiyue);
		context = this;
		// bindViews runs before loadInsurance, and context is set just above because the request
		// posts with it.
		bindViews();
		loadInsurance();
	}

	public void bindViews() {
		emailLayout=(LinearLayout) findViewById(R.id.youxiang_layout);
		policyNumberView = (TextView) findViewById(R.id.baodan_num);
		personView = (TextView) findViewById(R.id.baoan_person);
		compensationView = (TextView) findViewById(R.id.peichang_money);
		addressView = (TextView) findViewById(R.id.chufa_address);
		timeView = (TextView) findViewById(R.id.time);
		emailInput = (EditText) findViewById(R.id.youxiang);
		submitButton = (Button) findViewById(R.id.shenqing);
		submitButton.setOnClickListener(new EmailSubmitClickListener(this));
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initView() {
	}
}
