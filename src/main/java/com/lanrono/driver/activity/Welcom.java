/*
 * Splash screen that reads the stored user key, using an empty string when none is stored. It
 * starts CityDatabaseInitTask on a plain background thread and, 2000 ms later, sends one message
 * to a WelcomeHandler built with that key.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

public class Welcom extends BaseActivity {
	Context context;
	boolean firstRun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		this.setPageName("Welcom");
		context = this;
		String key = PreferenceUtils.getString(context, "mUserKey", "");
		welcomeHandler = new WelcomeHandler(this,key);
		// Nothing waits for this thread, so the delayed message fires after 2000 ms whether or not
		// the task has finished.
		new Thread(new CityDatabaseInitTask(this)).start();
		welcomeHandler.sendMessageDelayed(Message.obtain(), 2000);
	}

	@Override
	public void initData() {
	}

	private Handler welcomeHandler;
	@Override
	public void initView() {
	}

	
	@Override
	public void initListener() {
	}

	

}
