// Stand-in for the WeChat SDK's response base: errCode 0 ok, -1 failed, -2 cancelled, -4 denied.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	/** 5 = pay. */
	public abstract int getType();
}
