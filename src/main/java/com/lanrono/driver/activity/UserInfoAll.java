/*
 * Shows the account hub with links to the profile, level and verification screens. Every onResume
 * posts a "getinfo" request with the stored user key and driver id and hands the reply to
 * UserInfoObserver. bindModel writes the member title, its level icon and the verification status
 * into the hub. Opening the profile or verification screen passes the userInfo field as the "user"
 * extra, which those screens read in onCreate.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.UserInfoModel;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.ImageUtils;
import com.example.lanrono_driver.R;

//  个人信息总节点
public class UserInfoAll extends BaseActivity implements OnClickListener {



	private LinearLayout profileItem;
	private LinearLayout levelItem;
	private LinearLayout authItem;
	private TextView levelIcon;
	private TextView levelName;
	private TextView successText;
	UserInfoModel userInfo;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_mine);
		context=this;
		initViews();	
	}

    private void initViews() {
        profileItem = (LinearLayout) findViewById(R.id.user_info_item_one_ry);
        authItem = (LinearLayout) findViewById(R.id.user_info_item_three_ly);
        levelItem = (LinearLayout) findViewById(R.id.user_info_item_two_ry);
        levelIcon = (TextView) findViewById(R.id.user_info_level_img);
        levelName = (TextView) findViewById(R.id.user_info_level_name);
        successText = (TextView) findViewById(R.id.user_info_success);
        profileItem.setOnClickListener(this);
        authItem.setOnClickListener(this);
        levelItem.setOnClickListener(this);
    }

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void initListener() {
		
		
	}
	
	/**
	 * Each item opens its screen, and the slide transition is applied after the switch; the level
	 * screen gets no extras.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_info_item_one_ry:
			intent = new Intent();
			intent.setClass(context,UserInfo.class);
			Bundle profileBundle=new Bundle();
			profileBundle.putSerializable("user", userInfo);
			intent.putExtras(profileBundle);
			startActivity(intent);
			break;
		case R.id.user_info_item_two_ry:
			intent = new Intent();
			intent.setClass(context,MyLevel.class);
			startActivity(intent);
			break;
		case R.id.user_info_item_three_ly:
			intent = new Intent();
			intent.setClass(context,UserAuthentication.class);
			Bundle authBundle=new Bundle();
			authBundle.putSerializable("user", userInfo);
			intent.putExtras(authBundle);
			startActivity(intent);
			break;

		default:
			break;
		}
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Reloading on every resume refreshes the hub after the user returns from the edit screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadUserInfo();
	}
	
	
	 /**
	  * The icon is set only when the title maps to a non-zero resource. Status 0, 1 and 2 give the
	  * review, failure and passed texts; any other value leaves the previous text in place.
	  */
	 void bindModel(UserInfoModel userInfo)
	    {
	        levelName.setText(userInfo.getTitle());
	        int resId = ImageUtils.getMemberLevelIcon(userInfo.getTitle());
	        if(resId!=0){
	        levelIcon.setBackgroundResource(resId);
	        } 
	        if (userInfo.getStatus() == 0) {
	        	successText.setText("快速审核中");
			} else if (userInfo.getStatus() == 1) {
				successText.setText("认证失败");
			}
	        if (userInfo.getStatus() == 2) {
	        	successText.setText("已通过审核");
			} 
	    }
    private void loadUserInfo() {
        UserInfoObserver observer = new UserInfoObserver(this);
        ApiRequestParams ar = new ApiRequestParams();
        String contentString = RequestBuilder.buildUserRequest(
                AppContext.getUserKey(), AppContext.getDriverId());// 请求
        ar.postRequest(context, "getinfo", contentString, observer);
    }

}
