/*
 * Wallet screen: it shows the available balance split into whole and fraction text views, a paged
 * list of account records, and buttons for withdrawal, top-up and a voucher. RecordPresenter loads
 * the balance, records and voucher, and reports back through the RatingView methods implemented
 * here. Pull-to-refresh and load-more on the XListView post delayed tasks on refreshHandler.
 * pageIndex is shared with those tasks and decides in showList whether to replace the list or
 * append to it. Withdrawal opens GetMoney only when payType and bindAccount allow it, and
 * otherwise shows a dialog about setting up an account.
 */
package com.lanrono.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrono.driver.Entity.Record;
import com.lanrono.driver.adapter.RecordAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.LoadListener;
import com.lanrono.driver.customview.XListView;
import com.lanrono.driver.presenter.RecordPresenter;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.RatingView;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMoney extends BaseActivity implements View.OnClickListener,
		LoadListener, RatingView {

	private Button cashButton;
	private Button topUpButton;

	private TextView accountIntView1, accountFloatView1;
	private TextView accountIntView2, accountFloatView2;
	private TextView hongbaoView;

	/**
	 * Holds the page-1 records as Record objects; a new list is made for every page-1 response.
	 */
	private List records;
	private RecordAdapter recordAdapter;
	private XListView logList;

	private Context context;
	private Handler refreshHandler;

	private TextView emptyView;

	private RecordPresenter presenter;

	/**
	 * The last value from setAvailable, sent to GetMoney as the "money" extra.
	 */
	float money;

	Dialog dialog;
	/**
	 * When payType equals "支付宝", bindAccount must not be null, because onClick calls equals on it.
	 */
	String bindAccount;
	int pageIndex = 1;
	String payType = "";
	String bindName = "";

	// 请求第page页的账户流水数据
	void loadData(int page) {
		presenter.loadRecords(page);
	}

	private void loadAccount() {
		presenter.loadAccount();
	}

	final void stopRefreshing() {
		logList.stopRefresh();
		logList.stopLoadMore();
		logList.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * The dialog width is set after show() to 80% of the display width; for example, a
	 * 1080-pixel-wide display gives 864. The bandzfb link in the dialog gets a
	 * BindAccountClickListener.
	 */
	private void showCashDialog() {
		dialog = new Dialog(this, R.style.check_Dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		TextView textView = (TextView) view.findViewById(R.id.message);

		textView.setTextSize(17);
		TextView bandZfbView = (TextView) view.findViewById(R.id.bandzfb);
		View line = view.findViewById(R.id.line);
		line.setVisibility(View.VISIBLE);
		bandZfbView.setVisibility(View.VISIBLE);

		textView.setText("因银行卡转账速度太慢平台在升级接口，请设置支付宝提现。");

		dialog.setContentView(view);

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = (int) (display.getWidth() * 0.8);
		dialog.getWindow().setAttributes(p);

		bandZfbView.setOnClickListener(new BindAccountClickListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void setAvailable(float available) {
		money = available;
	}

	@Override
	public void showStatus(Boolean show, String message) {
		if (show) {
			showLoading(context, message);
		} else {
			dismissLoading();
		}
	}

	@Override
	public void showList(List orders) {
		if (records == null || pageIndex == 1) {
			records = new ArrayList();
		}

		// Only page 1 refills records. Later pages go straight to the adapter through addRecords,
		// so recordAdapter must already exist from a page-1 response.
		if (pageIndex == 1) {
			for (Object order : orders) {
				records.add((Record) order);
			}
		}
		// && binds tighter than ||, so the empty view shows only when records is null or when page
		// 1 came back empty. An empty later page still goes through the adapter branch.
		if (records == null || records.size() == 0 && pageIndex == 1) {
			logList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if (pageIndex == 1) {
				logList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				recordAdapter = new RecordAdapter(getApplicationContext(),
						records);
				logList.setAdapter(recordAdapter);
			} else {
				recordAdapter.addRecords(orders);
				recordAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void setMessage2(String message) {
		AppContext.showToast(context, message);
	}

	@Override
	public void initListener() {

	}

	/**
	 * Builds a user request from the stored "mUserKey" (default null) and "mUserId" (default 0)
	 * and posts it to "center". MoneyAccountCallback carries refreshOnly: onCreate passes true and
	 * onActivityResult passes false.
	 */
	public void refreshData(boolean refreshOnly) {
		ApiRequestParams params = new ApiRequestParams();
		String request = RequestBuilder.buildUserRequest(
				PreferenceUtils.getString(getApplicationContext(),
						"mUserKey", null),
				PreferenceUtils.getInt(getApplicationContext(),
						"mUserId", 0));
		MoneyAccountCallback moneyAccountCallback = new MoneyAccountCallback(
				this, refreshOnly);
		params.postRequest(context, "center", request,
				moneyAccountCallback);

	}

	@Override
	public void setAvailableWhole(String message) {
		accountIntView1.setText(message);
	}

	@Override
	public void setAvailableFraction(String message) {
		accountFloatView1.setText(message);
	}

	@Override
	public void onRefresh() {
		// The 2 second delay is posted on refreshHandler, which is created in onCreate. A pull
		// before onCreate finishes would find it null.
		refreshHandler.postDelayed(new MoneyRefreshTask(this), 2000);
	}

	@Override
	public void setMessageMoneyWhole(String message) {
		accountIntView2.setText(message);
	}

	@Override
	public void onLoadMore() {
		refreshHandler.postDelayed(new MoneyLoadTask(this), 2000);
	}

	@Override
	public void setMessageMoneyFraction(String message) {
		accountFloatView2.setText(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Activity.RESULT_CANCELED, so the refresh runs when a started screen
		// returns canceled with a data intent.
		if (resultCode == 0 && data != null) {
			refreshData(false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.mymoney_gethongbao:
			presenter.loadVoucher();
			break;
		case R.id.getCash:
			intent = new Intent();
			// GetMoney is opened with request code 1 only for a non-empty payType equal to "支付宝"
			// together with a non-empty bindAccount; every other case shows the dialog.
			if (payType != null && payType.length() > 0) {
				if ("支付宝".equals(payType) && !bindAccount.equals("")) {
					intent.setClass(getApplicationContext(), GetMoney.class);
					intent.putExtra("money", money);
					startActivityForResult(intent, 1);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);

				} else {
					showCashDialog();
				}
			} else {
				showCashDialog();
			}
			break;
		case R.id.top_up:
			intent = new Intent();
			intent.setClass(this, MessageMoneyPay.class);
			startActivity(intent);
			break;
		default:
			break;
		}

		// This transition runs after every click, including the voucher and default cases. On the
		// GetMoney branch it is applied a second time.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mymoney);

		setPageName("MyMore");

		context = this;

		refreshData(true);
		emptyView = (TextView) findViewById(R.id.nodata);
		// 初始化界面元素
		accountIntView1 = (TextView) findViewById(R.id.account_int_1);
		accountIntView2 = (TextView) findViewById(R.id.account_int_2);
		accountFloatView1 = (TextView) findViewById(R.id.account_float_1);
		accountFloatView2 = (TextView) findViewById(R.id.account_float_2);
		hongbaoView = (TextView) findViewById(R.id.mymoney_gethongbao);
		cashButton = (Button) findViewById(R.id.getCash);
		topUpButton = (Button) findViewById(R.id.top_up);

		topUpButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);

		logList = (XListView) findViewById(R.id.logs);
		logList.setPullLoadEnable(true);
		logList.setXListViewListener(this);

		hongbaoView.setOnClickListener(this);

		// The handler and presenter are created last in onCreate. onResume, which always follows
		// onCreate, relies on presenter being set.
		refreshHandler = new Handler();
		presenter = new RecordPresenter(this);

		Intent intent = getIntent();
		if (null != intent) {
			// When the "yue" extra is "1", GetMoney opens straight away. The extra is written back
			// onto this activity's own intent, and GetMoney gets no "money" extra on this path.
			if ("1".equals(intent.getStringExtra("yue"))) {
				Intent getMoneyIntent = new Intent();
				intent.putExtra("yue", "1");
				getMoneyIntent.setClass(getApplicationContext(), GetMoney.class);
				startActivity(getMoneyIntent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, so the balance and the records from page 1 reload each time
		// the screen returns to the front (a later page would be appended again).
		loadAccount();
		pageIndex = 1;
		loadData(pageIndex);

	}

}
