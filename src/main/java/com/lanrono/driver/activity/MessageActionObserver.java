package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

/**
 * Handles the reply to a message action on MessageCenter. Every callback, onstart included,
 * dismisses the loading dialog. A failure shows a fixed connection-error toast, a successful JSON
 * reply shows the server's message, and an unsuccessful reply shows nothing.
 */
class MessageActionObserver implements JSONObserver {
	
	final MessageCenter messageCenter;
	
	MessageActionObserver (MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}

	@Override
	public void failure(String msg)
	{
		messageCenter.dismissLoading();
		AppContextDelegate.showToast(messageCenter.context, "服务器连接失败！");
	}
	
	@Override
	public void onstart()
	{
		// onstart dismisses rather than shows, so a dialog left open by an earlier request closes
		// as this one begins.
		messageCenter.dismissLoading();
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
			AppContextDelegate.showToast(messageCenter.context, returnMode.getMsg());
		}
	}
}
