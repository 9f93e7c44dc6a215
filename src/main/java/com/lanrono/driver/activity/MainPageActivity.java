/*
 * Entry screen whose two buttons open Login and RegisterMain. onCreate starts an update check that
 * is not limited to Wi-Fi and refreshes the online config. It then stores forceUpdateKey as 1
 * unless the installed versionName is found in the comma-separated ForcingUpdateDriver_Android
 * value. The update and dialog listeners are registered last.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class MainPageActivity extends BaseActivity implements View.OnClickListener
{
	private Button loginButton;
	private Button registButton;

	Context context;
	protected UpdateResponse updateResponse;

	/**
	 * Starts true and is cleared when any config entry contains the installed versionName.
	 */
	boolean needsUpdateCheck = true;
	private String forcingConfig;

	@Override
	public void initData()
	{

	}

	@Override
	public void initView()
	{

	}

	@Override
	public void initListener()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.login_btn:
			Intent loginIntent = new Intent();
			loginIntent.setClass(getApplicationContext(), Login.class);
			startActivity(loginIntent);
			break;
		case R.id.regist_btn:
			Intent registerIntent = new Intent();
			registerIntent.setClass(getApplicationContext(), RegisterMain.class);
			startActivity(registerIntent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);

		setPageName("MainPage");
		setFinishToHome(false);

		context = this;

		registButton = (Button) findViewById(R.id.regist_btn);
		loginButton = (Button) findViewById(R.id.login_btn);

		loginButton.setOnClickListener(MainPageActivity.this);
		registButton.setOnClickListener(MainPageActivity.this);

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// 增量更新
		UmengUpdateAgent.setDeltaUpdate(false);

		// The online config is refreshed before the ForcingUpdateDriver_Android value is read.
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.getConfigParams(context, "");
		forcingConfig = MobclickAgent.getConfigParams(context,
				"ForcingUpdateDriver_Android");

		if (!forcingConfig.equals(""))
		{
			try
			{
				PackageManager manager = this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						this.getPackageName(), 0);
				String version = info.versionName;

				String[] vers = forcingConfig.split(",");

				for (String s : vers)
				{
					// This tests containment without trimming, unlike the trimmed equality in
					// HomePageOne. So an entry " 2.1.0" matches versionName "2.1.0", and an entry
					// "2.1.10" also matches versionName "2.1.1".
					if (s.contains(version))
					{
						needsUpdateCheck = false;
						break;
					}
				}

				if (needsUpdateCheck)
				{
					PreferenceUtils.putInt(context,
							AppConfig.forceUpdateKey, 1);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));
		UmengUpdateAgent.setDialogListener(new MainUpdateDialogListener(this));
	}
}
