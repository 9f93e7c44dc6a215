/*
 * Version screen that, on creation, posts a version request to the "version" endpoint and lets
 * VersionCheckObserver handle the reply. The request is built from the stored user key, the stored
 * user id and the app's version. The back handler simply finishes the screen.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

public class VersionCheck extends BaseActivity {
	Context context;
	@Override
	public void initView() {
	}
	@Override
	public void back(View v){
		this.finish();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}
	TextView versionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_check);
		this.setPageName("VersionCheck");
		// context has to be set and versionView bound before checkVersion runs, because the
		// request reads preferences through context and the observer gets this screen.
		context=this;
		versionView=(TextView) findViewById(R.id.info);
		checkVersion();
	}
	private void checkVersion(){
		VersionCheckObserver versionObserver = new VersionCheckObserver(this);
		ApiRequestParams params = new ApiRequestParams();
		// A missing key is read as null and a missing id as 0. These defaults go into the request
		// unchanged.
		String key = PreferenceUtils.getString(context.getApplicationContext(), "mUserKey", null);
		int id = PreferenceUtils.getInt(context.getApplicationContext(), "mUserId", 0);
		String data = RequestBuilder.buildVersionRequest(key, id, AppContext.getAppVersion());
		params.postRequest(this, "version", data, versionObserver);
	}
	
}
