/*
 * Withdrawal screen: it shows the withdrawable amount from the float extra "money", the bank name
 * and card number from AppContext.personInfo, and a service phone line. It posts a withdrawal
 * request when the driver confirms. onCreate sets the layout and calls initViews, which wires the
 * phone, confirm and bank-card listeners. A result with request code 10 refreshes the card number,
 * and takeMoney sends the request with the stored user key and id.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.PersonInfo;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

public class GetMoney extends BaseActivity{
	
	private PersonInfo personInfo;
	
	Context context;
	
	private TextView bankNameView;
	
	private TextView bankCardNumView;
	
	private RelativeLayout bankCardLayout;
	
	EditText moneyInput;
	
	Button sureButton;
	
	private TextView psMoneyView;
	TextView servicePhoneView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_money);
		setPageName("GetMoney");
		initViews();
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result triggers a refresh, and code 10 re-reads the account from the
		// shared personInfo object rather than from the returned intent.
		if(data!=null)
		{
			 switch(requestCode){
				
				 case 10:
				
					 bankCardNumView.setText(personInfo.getBankAccount().getAccount());
					 break;
			 }
		}
	}

	private void initViews() {
		context=GetMoney.this;
		// Holds the same object as AppContext.personInfo, so updates made there show up here.
		personInfo=AppContext.personInfo;
        moneyInput=(EditText) findViewById(R.id.money_input);
        sureButton=(Button) findViewById(R.id.sure);
        psMoneyView=(TextView) findViewById(R.id.ps_money);
        servicePhoneView=(TextView) findViewById(R.id.setmoney_phone);
        psMoneyView.setText(Html.fromHtml("可提现金额:"
				+ "<font color='#e52f17'>￥"+getIntent().getFloatExtra("money", 0)+"</font> 元"));
        servicePhoneView.setText(Html.fromHtml("如有疑问，请拨打客服电话："
				+ "<font color='#e52f17'>40000-00000</font>"));
        servicePhoneView.setOnClickListener(new ServicePhoneClickListener(this));
        sureButton.setOnClickListener(new WithdrawClickListener(this));
        // A missing personInfo finishes the screen; the listeners above are already attached, but
        // the bank views stay unset.
        if (personInfo==null) {
			finish();
		}else {
		 	bankNameView=(TextView) findViewById(R.id.bank_name);
	        bankNameView.setText(personInfo.getBankAccount().getBankName());
	        
	        bankCardNumView=(TextView) findViewById(R.id.bankCard_num);
	        bankCardNumView.setText(personInfo.getBankAccount().getAccount());
	        
	        bankCardLayout=(RelativeLayout) findViewById(R.id.bankCard_area);
	        bankCardLayout.setOnClickListener(new ModifyInfoClickListener(this));
		}
       
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void initListener() {
		
	}
	
	/**
	 * The stored key defaults to null and the user id to 0 when absent; the request goes to
	 * "takemoney" and its reply to a new WithdrawObserver.
	 */
	final void takeMoney(String money) {
		 WithdrawObserver takemoneyResponse = new WithdrawObserver(this);
		 
		 String json = RequestBuilder.buildNewMoneyRequest(PreferenceUtils.getString(context, "mUserKey", null),PreferenceUtils.getInt(context, "mUserId", 0), money);
		 
		 ApiRequestParams takeMoneyRequest=new ApiRequestParams();
		 takeMoneyRequest.postRequest(context, "takemoney", json, takemoneyResponse);
	}
	
		
}
