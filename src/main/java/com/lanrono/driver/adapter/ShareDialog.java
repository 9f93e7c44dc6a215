/*
 * Dialog that shares a web page link through the WeChat SDK, either to one chat or to the
 * timeline. The constructor registers the app with the API and stores the link in a static field.
 * onCreate builds the two-button layout and records the dialog in the static instance field, which
 * the click listeners and the back key use to dismiss it. sendWebpage wraps the link with a fixed
 * title, description and a PNG thumbnail of the app icon, then sends it.
 */
package com.lanrono.driver.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.lanrono_driver.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareDialog extends Dialog {

	private Context context;

	/**
	 * The field is static, so creating a new dialog replaces the link used by every instance.
	 */
	private static String shareUrl;

	private LinearLayout friendCircleLayout;

	private LinearLayout weixinLayout;

	private View rootView;
	
	private IWXAPI api; 

	/**
	 * Null until some dialog's onCreate runs, then set to the dialog whose onCreate ran last.
	 */
	public static ShareDialog instance;
	public ShareDialog(Context context,String shareUrl, int theme){
		super(context, theme);
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
				false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		this.context = context;
		ShareDialog.shareUrl = shareUrl;
		
	}

	/**
	 * Builds the request's transaction id from the type followed by the current time in
	 * milliseconds, so "webpage" at 123456 gives "webpage123456". A null type gives just the
	 * digits.
	 */
	private String makeUniqueId(String type) {
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return type + System.currentTimeMillis();
	}

	void sendWebpage(boolean isSendToFriendCircle) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "蓝鲸出行全国补贴1亿元！轻松赚取养车钱！";
		msg.description = "蓝鲸出行司机端，专为司机服务";

		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		msg.thumbData = compressBitmap(thumb, false);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = msg;
		// true selects the timeline scene, and false selects a single chat session.
		req.scene = isSendToFriendCircle ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	public static byte[] compressBitmap(Bitmap bitmap, boolean isNeedRecycled) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compresses to PNG in memory. When isNeedRecycled is true, the source bitmap is recycled
		// and must not be used afterwards.
		bitmap.compress(CompressFormat.PNG, 4, output);
		if (isNeedRecycled) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(result.length);
		return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast requires the dialog to be created with an Activity context.
		WindowManager mWindowManager = ((Activity) context).getWindowManager();
		Display display = mWindowManager.getDefaultDisplay();
		int dialogWidth = display.getWidth();
		int dialogHeight = display.getHeight();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.weixin_share, null);
		// Insets the content by 10% of the display width on each side, which is 108 px on a 1080
		// px display.
		rootView.setPadding((int) (dialogWidth * 0.10), 0,
				(int) (dialogWidth * 0.10), 0);
		setContentView(rootView);
		friendCircleLayout = (LinearLayout) rootView
				.findViewById(R.id.friend_circle);
		weixinLayout = (LinearLayout) rootView.findViewById(R.id.weixin);
		friendCircleLayout.setOnClickListener(new CircleShareListener(this));
		weixinLayout.setOnClickListener(new WeixinShareListener(this));
		instance = this;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses close the dialog through the static instance and are consumed. Other keys
		// fall through to the usual Dialog handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			instance.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
