/*
 * Shows a dialog saying orders can't be taken because either the network (failureType 0) or
 * location (failureType 1) is unavailable, with buttons to open system settings, dial a support
 * number, or close. onCreate inflates the layout, routes all three buttons to onClick here, sizes
 * the main panel and fills the icon and texts from failureType. onClick dismisses first and then
 * starts the matching system activity, catching any failure to start it. The context must be an
 * Activity, because the width calculation casts it.
 */
package com.lanrono.driver.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.example.lanrono_driver.R;

public class ConnectFailDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ImageView iconView;
	private TextView contentText;
	private TextView interestText;
	private Button openButton;
	private Button cancelButton;
	private Button phoneButton;
	/**
	 * 0 picks the network texts and opens general settings on click; any other value opens
	 * location settings, but onCreate fills the icon and texts only for 0 and 1, so other values
	 * keep the layout's defaults.
	 */
	private int failureType;
	/**
	 * 连接失败，0，没有wifi，1没有定位
	 */
	
	
	
	public ConnectFailDialog(Context context,int failureType ) {
		super(context,
				R.style.MyDialog);
		this.context = context;
		this.failureType=failureType;
	}

	/**
	 * Casts to Activity, so any other Context throws ClassCastException; the width is in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.item_connect_open_btn:
			dismiss();
			if(failureType==0){
				try {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}else {
				// Location settings may fail to start; a toast is shown and general settings are
				// tried instead, and if that also fails only the stack trace is printed.
				try {
					Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(intent);
				} catch (Exception e) {
					AppContext.showToast(context, "打开失败，请手动设置");
					try {
						Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
						context.startActivity(intent);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
				}
				
			}
			
			break;
		case R.id.item_connect_phone_btn:
			dismiss();
			try {
				Uri uri = Uri.parse("tel:4001234567");
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL,uri); 
				context.startActivity(intent);
			} catch (Exception e) {
				AppContext.showToast(context, "检查手机的电话功能");
			}
			
			break;
		case R.id.item_connect_cancel_btn:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_connect);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.notice_dialog_main_ly);
		this.iconView = ((ImageView) findViewById(R.id.notice_dialog_img));
		this.contentText = ((TextView) findViewById(R.id.umeng_update_content));
		this.interestText = ((TextView) findViewById(R.id.umeng_update_interest_tv));
		this.openButton = ((Button) findViewById(R.id.item_connect_open_btn));
		this.cancelButton = ((Button) findViewById(R.id.item_connect_cancel_btn));
		this.phoneButton=(Button) findViewById(R.id.item_connect_phone_btn);
		this.openButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.phoneButton.setOnClickListener(this);
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// The panel is 86% of the screen width, capped at 400dp: on a 1080px screen d is 928.8,
		// and if 400dp converts to 1200px the width becomes 928 after the int cast; if 400dp is
		// only 400px, the cap of 400 is used.
		float d = (float) (getScreenWidth(this.context) * 0.86D);
		if (d > CommonUtils.dpToPxTruncated(this.context, 400.0F)) {
			params.width = CommonUtils.dpToPxTruncated(this.context,
					400.0F);
		} else
			params.width = (int) d;
		mainLayout.setLayoutParams(params);
		if (failureType==0) {
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.wifi_exist_big_icon));
			contentText.setText("网络连接失败，暂时无法接单");
			interestText.setText("请开启移动网络或wifi");
		}else if(failureType==1){
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.location_exist_icon));
			contentText.setText("无法确定你的位置，暂时无法接单");
			interestText.setText("请开启定位服务");
		}
		
	}
	
}
