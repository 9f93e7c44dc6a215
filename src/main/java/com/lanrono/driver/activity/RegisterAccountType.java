/*
 * Lets a registering driver choose how they will be paid, using the RegisterDriverInfo received in
 * the "info" extra. The two account areas stamp an account type code onto that record: 2 for the
 * zfb area and 4 for the cft area. Each then forwards the record, the incoming "type" and an
 * optional "name" to RegisterAccountInfo and waits for a result. The bank-card area only shows a
 * notice, and the skip button goes straight to RegisterLicenseInfo without waiting for a result.
 * onCreate must run before any click, because it loads info and type.
 */
package com.lanrono.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.example.lanrono_driver.R;

public class RegisterAccountType extends BaseActivity implements View.OnClickListener
{

	private RelativeLayout zfbArea;
	private RelativeLayout cftArea;
	private TextView skipButton;
	private RelativeLayout bankCardArea;
	/**
	 * Read from the "type" extra in onCreate and forwarded unchanged to RegisterAccountInfo; 0,
	 * also the default when the extra is absent, is the only value that shows the skip button.
	 */
	private int type = 0;
	/**
	 * Registration record shared across the sign-up screens; the account-area clicks set its
	 * account type before it is forwarded.
	 */
	private RegisterDriverInfo info;

	Dialog dialog;

	/**
	 * Built with this activity; it receives the delayed message posted at the end of
	 * showBankDialog.
	 */
	private Handler dialogHandler = new RegisterTypeHandler(this);


	/**
	 * 创建对话框
	 */
	private void showBankDialog()
	{
		dialog = new Dialog(this, R.style.check_Dialog);
		final View view = getLayoutInflater().inflate(R.layout.dialog_check_pass, null);
		TextView tip = (TextView) view.findViewById(R.id.message);
		TextView image = (TextView) view.findViewById(R.id.right);
		tip.setText("银行卡到账速度太慢，\n接口升级中，暂时不支持");
		image.setBackgroundResource(R.drawable.ico_warm);

		dialog.setContentView(view);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Cancelable, so the user can close the notice with back before the delayed message
		// arrives.
		dialog.setCancelable(true);
		dialog.show();

		// The width is applied after show(), at 80% of the display width; a 1080-pixel-wide
		// display gives an 864-pixel-wide dialog.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (display.getWidth() * 0.8); // 宽度
		dialog.getWindow().setAttributes(lp);
		// RegisterTypeHandler closes the notice after a second, as the pass dialog of the license step
		Message close = dialogHandler.obtainMessage();
		// arg1 is the tag the handler reads to tell this message apart.
		close.arg1 = 3;
		dialogHandler.sendMessageDelayed(close, 1000);
	}

	@Override
	public void back(View v)
	{
		this.finish();
	}

	@Override
	public void initData()
	{}

	@Override
	public void initView()
	{}

	@Override
	public void initListener()
	{}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// If RegisterAccountInfo finishes without result data, data is null and this screen stays
		// open so another account type can be chosen.
		if (data != null)
		{
			Intent intent = new Intent();
			// Result code 0 is numerically RESULT_CANCELED; the caller gets an empty intent and
			// this screen closes, so a finished account step unwinds the chain.
			setResult(0, intent);
			finish();
		}

	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId())
		{
		// Skip forwards the record without setting an account type.
		case R.id.tiaoguo:
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			intent.setClass(getApplicationContext(), RegisterLicenseInfo.class);
			startActivity(intent);
			break;
		case R.id.zfb:
			info.setAccountType(2);

			// The name is copied only when the caller supplied one, so the key is absent rather
			// than holding null.
			if (getIntent().getStringExtra("name") != null)
			{
				intent.putExtra("name", getIntent().getStringExtra("name"));
			}
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			intent.putExtra("type", type);
			intent.setClass(getApplicationContext(), RegisterAccountInfo.class);
			startActivityForResult(intent, 1);
			break;
		// Same forwarding as the zfb case but with account type 4; both use request code 1, so
		// onActivityResult treats them alike.
		case R.id.cft:
			info.setAccountType(4);
			bundle.putSerializable("info", info);
			if (getIntent().getStringExtra("name") != null)
			{
				intent.putExtra("name", getIntent().getStringExtra("name"));
			}
			intent.putExtra("type", type);
			intent.putExtras(bundle);
			info.setAccountType(4);
			intent.setClass(getApplicationContext(), RegisterAccountInfo.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.bankCard:
			showBankDialog();
			break;
		default:
			break;
		}
		// Runs after every click, including the bank-card and unmatched cases where no screen is
		// started.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_account_type);
		setPageName("RegisterType");
		type = getIntent().getIntExtra("type", 0);
		bankCardArea = (RelativeLayout) findViewById(R.id.bankCard);
		zfbArea = (RelativeLayout) findViewById(R.id.zfb);
		cftArea = (RelativeLayout) findViewById(R.id.cft);
		skipButton = (TextView) findViewById(R.id.tiaoguo);
		skipButton.setOnClickListener(this);

		bankCardArea.setOnClickListener(this);
		zfbArea.setOnClickListener(this);
		cftArea.setOnClickListener(this);

		info = (RegisterDriverInfo) getIntent().getSerializableExtra("info");
		// Only type 0 offers the skip; any other value hides the button with GONE, so it takes no
		// space.
		if (type == 0)
		{
			skipButton.setVisibility(View.VISIBLE);

		} else
		{
			skipButton.setVisibility(View.GONE);
		}
	}

}
