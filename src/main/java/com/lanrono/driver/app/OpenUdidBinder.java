package com.lanrono.driver.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

class OpenUdidBinder extends Binder {

	final OpenUdidService service;

	OpenUdidBinder(OpenUdidService service) {
		this.service = service;
	}
	/**
	 * Binder重写的onTransact方法：执行逻辑首先获取SharedPreferences信息 <br/>
	 * 将读取到的整数写回reply，并写入SharedPreferences中键为openudid的存储值，返回true。
	 * @param code 事务的代码
	 * @param data 数据
	 * @param reply 结果
	 * @param flags 整型标示
	 */
	@Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {// --用于执行客户端进程调用的事务处理
		// This is the same file OpenUdidManager writes.
		SharedPreferences prefs = service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);// 获取SharedPreferences信息
		// Replies with the caller's first int, then the stored id, which is null when none is
		// saved. The code and flags are ignored and the call always returns true.
		reply.writeInt(data.readInt());// 写入对象
		reply.writeString(prefs.getString("openudid", null));// 写入OPENUDID
		return true;
	}

}
