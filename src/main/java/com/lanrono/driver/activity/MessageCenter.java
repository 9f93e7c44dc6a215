/*
 * Shows the driver's pushed messages as a paged list in an XListView. onCreate inflates the layout
 * and calls setupViews to bind the views, listeners, Handler and response observer, then requests
 * page 1. Each page request goes to the "messages" endpoint and its JSON reply is handled by a
 * MessageLoadObserver holding this activity. Pull-to-refresh and load-more are each deferred two
 * seconds to runnables that also hold this activity. The read-all button posts a "readmessages"
 * request whose reply goes to a MessageActionObserver.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.lanrono.driver.adapter.MessageAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.LoadListener;
import com.lanrono.driver.customview.XListView;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

import java.util.Date;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenter extends BaseActivity implements LoadListener {
	/**
	 * 消息列表控件
	 */
	XListView listView;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 消息集合
	 */
	List messages;
	/**
	 * 消息页数
	 */
	int page = 1;
	/**
	 * 消息数据适配器
	 */
	MessageAdapter adapter;
	/**
	 * 推送消息没数据的时候提示view
	 */
	TextView noDataView;
	/**
	 * 刷新和加载更多的延时处理
	 */
	private Handler refreshHandler;
	/**
	 * 推送消息网络请求返回事件
	 */
	private NetManager.JSONObserver messageObserver;
	/**
	 * 一键已读按钮
	 */
	TextView readAllButton;

	/**
	 * 加载推送消息数据网络请求实现
	 * @param page
	 */
	void loadMessages(int page) {
		// The reply is delivered to messageObserver, which setupViews creates, so this must not
		// run before setupViews or it would pass null.
		ApiRequestParams requestParams = new ApiRequestParams();
		// Credentials come from AppContext here, whereas markAllRead reads them from preferences.
		String json = RequestBuilder.buildPageOnlyRequest(AppContext.getUserKey(), AppContext.getDriverId(), page);
		requestParams.postRequest(context, "messages", json, messageObserver);
	}

	private void setupViews() {
		// context is used by every request in this class, so it is set before anything else in
		// setupViews.
		context = this;
		noDataView = (TextView) findViewById(R.id.nodata);
		listView = (XListView) findViewById(R.id.message_list);
		readAllButton = (TextView) findViewById(R.id.all_has_read);
		readAllButton.setOnClickListener(new MessageCenterClickListener(this));
		listView.setXListViewListener(this);
		// Enables the pull-up footer so that onLoadMore can fire.
		listView.setPullLoadEnable(true);// 是否可以上拉加载
		// Created on the UI thread during onCreate, so the delayed runnables also run on the UI
		// thread.
		refreshHandler = new Handler();
		messageObserver = new MessageLoadObserver(this);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}

	/**
	 * 停止加载动画，并更新加载时间
	 */
	final void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the header with the current time, formatted with the default locale.
		listView.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * 一键已读网络请求实现
	 */
	final void markAllRead() {
		NetManager.JSONObserver observer = new MessageActionObserver(this);
		ApiRequestParams requestParams = new ApiRequestParams();
		// If nothing is stored, the preferences supply null for the key and 0 for the id.
		String json = RequestBuilder.buildUserRequest(PreferenceUtils.getString(context, "mUserKey", null),
				PreferenceUtils.getInt(context, "mUserId", 0));
		requestParams.postRequest(context, "readmessages", json, observer);
	}

	@Override
	public void onRefresh() {
		// Waits 2000 ms before the refresh runnable runs, so the pull animation stays visible for
		// at least that long.
		refreshHandler.postDelayed(new MessageRefreshRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		refreshHandler.postDelayed(new MessageLoadMoreRunnable(this), 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		setPageName("MessageCenter");
		setupViews();
		// The page field starts at 1, so the first request fetches page 1.
		loadMessages(page);
	}
}
