/*
 * Collects a driver's payout account for one of three account types (1, 2 and 4), each with its
 * own layout, taken from the "info" extra. When the "type" extra is 0, this is a registration
 * step: it copies the fields into the driver record and opens RegisterLicenseInfo. With any other
 * value, it posts an "updatebankaccount" request handled by AccountInfoObserver. All views, text
 * watchers and the bank selector are set up in onCreate.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.CleanableEditText;
import com.example.lanrono_driver.R;

public class RegisterAccountInfo extends BaseActivity implements View.OnClickListener{
	private EditText bankEdit;
	private RelativeLayout bankArea;
	EditText accountNumberEdit;
	CleanableEditText nameEdit;
	/**
	 * False only while a type-1 account still needs a bank picked; the picker result sets it to
	 * true.
	 */
	boolean bankChosen;
	private RegisterDriverInfo driverInfo;
	Context context;
	private TextView passText;
	Button nextButton;
	/**
	 * 0 means the registration flow; any other value means editing an existing account.
	 */
	private int pageType=0;
	@Override
	public void initData() {
				
	}

	@Override
	public void initView() {

	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void initListener() {

	}
	/**
	 * Maps account type 1, 2 or 4 to its label; any other type sends an empty label. The key and
	 * id fall back to null and 0 when they are not stored.
	 */
	private void updateBankAccount() {
		AccountInfoObserver callback = new AccountInfoObserver(this);
		String atype="";
		if(driverInfo.getAccountType() == 1){
			atype="银行卡";
		}else if(driverInfo.getAccountType() == 2){
			atype="支付宝";
		}else if(driverInfo.getAccountType() == 4){
			atype="财付通";
		}
		String accountNumber = this.accountNumberEdit.getText().toString().trim();
		ApiRequestParams params = new ApiRequestParams();
		String userkey = PreferenceUtils.getString(getApplicationContext(), "mUserKey",
				null);
		int userid = PreferenceUtils.getInt(getApplicationContext(), "mUserId",
				0);
		String pathParams = RequestBuilder.buildBankRequest(userkey, userid,
				atype, accountNumber, driverInfo.getAccountType());
		params.postRequest(context, "updatebankaccount", pathParams, callback);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 fills the bank field from the picker. The next button is enabled only if
		// accountNumberEdit already has text.
		if (data != null) {
			String bank;
			switch (requestCode) {
			case 0:
				bankChosen = true;
				if(!this.accountNumberEdit.getText().toString().equals("")){
					nextButton.setEnabled(true);
					 nextButton.setBackgroundResource(R.drawable.red_button);
				}
				bank = data.getStringExtra("bank");
				bankEdit.setText(bank);

				break;

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn_2:
			
				// All three fields must be non-empty after trimming. In registration mode the bank
				// field's text is stored as the account name, and the record goes on to
				// RegisterLicenseInfo.
				if (this.accountNumberEdit.getText().toString().trim().equals("")
						|| this.bankEdit.getText().toString().trim().equals("")
						||this.nameEdit.getText().toString().trim().equals("")) {
					AppContextDelegate.showToast(this.getApplicationContext(),
							"请将信息填写完整！");
				} else {
					if(pageType == 0){
						driverInfo.setAccountNumber(accountNumberEdit.getText().toString());
						driverInfo.setAccountName(bankEdit.getText().toString());
						driverInfo.setName(nameEdit.getText().toString());
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", driverInfo);
						
						intent.putExtras(bundle);
						intent.setClass(getApplicationContext(), RegisterLicenseInfo.class);
						startActivity(intent);
					}else{
						updateBankAccount();
					}
					
				}

			break;
		// Skips validation and forwards the record as it was received.
		case R.id.pass:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", driverInfo);
			intent.putExtras(bundle);
			intent.setClass(getApplicationContext(), RegisterLicenseInfo.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after every click, including a failed check.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageType = getIntent().getIntExtra("type",0);
		driverInfo  = (RegisterDriverInfo)getIntent().getSerializableExtra("info");
		// The layout is chosen by account type, so each view id looked up below must exist in all
		// three layouts.
		if(driverInfo.getAccountType() == 1)
		setContentView(R.layout.register_account_info);
		if(driverInfo.getAccountType() == 2)
		setContentView(R.layout.bank_zfb);
		if(driverInfo.getAccountType() == 4)
		setContentView(R.layout.bank_cft);
		
		this.context = this;
		setPageName("RegisterAccount");
		nextButton = (Button) findViewById(R.id.next_btn_2);
		passText = (TextView) findViewById(R.id.pass);
		if (pageType == 0) {
			passText.setVisibility(View.VISIBLE);
		} else {
			nextButton.setText("完成");
			passText.setVisibility(View.GONE);
		}
		bankArea = (RelativeLayout) findViewById(R.id.bank_area);
		bankEdit = (EditText) findViewById(R.id.bank);
		bankEdit.setOnClickListener(new BankSelectClickListener(this));
		accountNumberEdit = (EditText) findViewById(R.id.carStyle);
		passText = (TextView) findViewById(R.id.pass);
		nameEdit = (CleanableEditText) findViewById(R.id.Name);
		// A name passed in fills the name field and locks it against editing.
		if(this.getIntent().getStringExtra("name")!=null){
			nameEdit.setClearDrawableVisible(false);
			nameEdit.setFocusable(false);
			nameEdit.setText(getIntent().getStringExtra("name"));
		}
		bankEdit.addTextChangedListener(new BankTextWatcher(this));
		accountNumberEdit.addTextChangedListener(new AccountNumberTextWatcher(this));
		nameEdit.addTextChangedListener(new  AccountNameTextWatcher(this));
		// Only type 1 needs a bank picked. The field is made unfocusable, so it can't be typed
		// into and taps go to BankSelectClickListener.
		bankChosen = true;
		if (driverInfo.getAccountType() == 1) {
			bankChosen = false;
			bankEdit.setFocusable(false);
		}
		nextButton.setOnClickListener(this);
		passText.setOnClickListener(this);
	}

}
