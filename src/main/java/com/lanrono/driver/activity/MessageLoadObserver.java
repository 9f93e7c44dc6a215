package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.Entity.Message;
import com.lanrono.driver.adapter.MessageAdapter;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Applies the reply of a paged message request to MessageCenter. onstart shows a loading dialog
 * and every other callback dismisses it. Page 1 with data builds a new MessageAdapter and shows
 * the list and the mark-all button; later pages append to that adapter. An empty result shows the
 * no-data view on page 1 and a toast on later pages.
 */
class MessageLoadObserver implements JSONObserver {
	
	final MessageCenter messageCenter;
	
	MessageLoadObserver (MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}

	@Override
	public void failure(String msg)
	{
		messageCenter.dismissLoading();
		AppContextDelegate.showMessage(messageCenter.context, msg);
	}
	
	@Override
	public void onstart()
	{
		messageCenter.showLoading(messageCenter.context, "正在获取数据");
	}
	
	@Override
	public void success(String result)
	{
		messageCenter.dismissLoading();
	}
	
	@Override
	public void success(JSONObject result)
	{
		messageCenter.dismissLoading();
		ReturnMode returnMode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) 
		{
			// messages holds only this page's items; the adapter receives them below.
			messageCenter.messages = JSON.parseArray(returnMode.getData().toString().trim(), Message.class);
			if (messageCenter.messages != null && messageCenter.messages.size() > 0) 
			{
				// The refresh runnable sets page to 1 before the request, so page 1 means the list
				// starts over.
				if (messageCenter.page == 1) 
				{
					messageCenter.readAllButton.setVisibility(View.VISIBLE);
					messageCenter.listView.setVisibility(View.VISIBLE);
					messageCenter.noDataView.setVisibility(View.GONE);
					
					messageCenter.adapter = new MessageAdapter(messageCenter.context, messageCenter.messages);
					messageCenter.listView.setAdapter(messageCenter.adapter);
				} 
				else
				{
					messageCenter.adapter.addMessages(messageCenter.messages);
					messageCenter.adapter.notifyDataSetChanged();
				}
			} 
			else if (messageCenter.page == 1) 
			{
				messageCenter.listView.setVisibility(View.GONE);
				messageCenter.noDataView.setVisibility(View.VISIBLE);
			} 
			else 
			{
				AppContextDelegate.showToast(messageCenter.context, "无最新数据");
			}
		} 
		else 
		{
			// A reply whose success flag is false shows its message and leaves the list unchanged.
			AppContextDelegate.showMessage(messageCenter.getApplicationContext(),
					returnMode.getMsg());
		}
	}
}
