/*
 * Base class for the app's activities. onCreate runs initData, initView and initListener in that
 * order, then registers the activity with AppManager and with SocketClient.listeners and creates a
 * PendingTaskHelper; onDestroy undoes both registrations. Socket callbacks are forwarded as
 * Messages to the subclass's handler. The class also owns a shared loading dialog, a title bar
 * looked up by id, analytics page tracking in onPause and onResume, and an optional return to
 * HomePageOne on finish.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.app.callback.ConnectCallback;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageListener;
import com.lanrono.driver.connect.SocketClient;
import com.example.lanrono_driver.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity implements ConnectCallback,
		MessageListener {
	/**
	 * Passed to MobclickAgent as the page name in onResume and onPause, so it should be set
	 * through setPageName before the first onResume.
	 */
	public String pageName;
	public Context pageContext;
	public LoadingDialog loadingDialog;
	/**
	 * Supplied by the subclass; while it is null, socket responses and connection changes are
	 * dropped.
	 */
	public Handler handler;
	private TextView titleView, rightView;
	/**
	 * When true, finish starts HomePageOne if HomePageOne.instance is null.
	 */
	private boolean finishToHome = false;
	private Dialog dialog;
	/**
	 * Created at the end of onCreate, so it is still null while initData, initView and
	 * initListener run.
	 */
	public PendingTaskHelper taskHelper;

	/**
	 * Shows the right title view and sets its text. A null listener keeps whatever click listener
	 * was there before. Exceptions, such as a layout without titlebar_rigth_tv, are printed and
	 * swallowed.
	 */
	private void setRightButton(String rightField, View.OnClickListener listener) {
		try {
			/** 右侧按钮赋值 **/
			getRightView().setVisibility(View.VISIBLE);
			setRightText(rightField);
			if (listener != null)
				getRightView().setOnClickListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void initData();

	@Override
	public void onResponse(int code, ReturnMode message) {
		// Message.obtain takes a pooled message; it is only sent when a handler exists.
		Message mess = Message.obtain();
		mess.what = code;
		mess.obj = message;
		if (handler != null) {
			handler.sendMessage(mess);
		}
	}
	
	@Override
	public void showLoading(Context context, String msg) {
		// Each call replaces loadingDialog, so an earlier one still showing is closed first.
		try { 
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.cancel();
				loadingDialog = new LoadingDialog(context, msg);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * 统一设置标题栏和右侧按钮
	 * 
	 * @param title
	 *            标题
	 * @param rigth
	 *            按钮内容
	 * @param listener
	 *            按钮动作
	 */
	public void setTitleBar(String title, String rigth,
			View.OnClickListener listener) {
		// A null title hides the back view instead of setting the title, so the title keeps its
		// layout text.
		if (title == null) {
			final View backview = findViewById(R.id.titlebar_back);
			backview.setVisibility(View.GONE);
		} else {
			setTitle(title);
		}
		// A null right label leaves the right button as the layout defines it.
		if (rigth != null) {
			setRightButton(rigth, listener);
		}
	}

	public void setFinishToHome(boolean finishToHome) {
		this.finishToHome = finishToHome;
	}

	public abstract void initView();

	/**
	 * Shows the toast only while the activity is not finishing.
	 */
	public void setMessage2(String msgString) {
		if (!this.isFinishing()) {
			AppContext.showToast(BaseActivity.this, msgString);
		}
	}

	@Override
	public void onConnectionChange(boolean connected) {
		Message mss = Message.obtain();
		// Connection changes use what 0 with a Boolean obj, while onResponse uses the caller's
		// code. A handler that can receive response code 0 must tell the two apart by the obj
		// type.
		mss.what = 0;
		mss.obj = connected;
		if (handler != null) {
			handler.sendMessage(mss);
		}
	}

	/**
	 * Click target for the back view; plays the same slide animation as the back key.
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public abstract void initListener();

	public void setTitle(String title) {
		getTitleView().setText(title);
	}

	@Override
	public void dismissLoading() {
		// Stops a running pending task first, so the task and the dialog end together.
		if (taskHelper!=null&&taskHelper.running) {
			taskHelper.stop();
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				try {
					loadingDialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置右侧文字赋值
	 */

	public void setRightText(String name) {
		getRightView().setText(name);
	}

	public TextView getTitleView() {
		// The view is looked up on first use and cached. A missing id yields null, and setTitle's
		// setText then throws.
		if (titleView == null)
			titleView = (TextView) findViewById(R.id.titlebar_title);
		return titleView;
	}

	public TextView getRightView() {
		if (rightView == null)
			rightView = (TextView) findViewById(R.id.titlebar_rigth_tv);
		return rightView;
	}

	/**
	 * 增加从首页返回
	 */
	@Override
	public void finish() {
		super.finish();
		// Opens the home page only when no HomePageOne instance exists and finishToHome was set,
		// so a live home page is not duplicated.
		if (HomePageOne.instance == null && finishToHome) {
			startActivity(new Intent(this, HomePageOne.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before pageContext is assigned, so subclasses cannot use pageContext
		// inside initData.
		initData();
		pageContext = this;
		initView();// 页面控件初始化
		initListener();// 绑定事件监听
		AppManager.getInstance().addActivity(this);
		// The static listener list would keep this activity reachable unless onDestroy removes it
		// again.
		SocketClient.listeners.add(this);
		taskHelper=new PendingTaskHelper(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
			try {
				if (dialog!=null) {
					dialog.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Besides closing the dialog, dismissLoading also stops a running taskHelper.
		dismissLoading();
			SocketClient.listeners.remove(this);
			AppManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the slide animation and consumes the event; every other key
		// falls through to default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				BaseActivity.this.finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

}
