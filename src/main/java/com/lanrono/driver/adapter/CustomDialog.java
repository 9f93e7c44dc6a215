/*
 * Dialog subclass with screen-size helpers used to size custom dialogs; it closes when the back
 * key is pressed.
 */
package com.lanrono.driver.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 自定义Dailog
 * 
 */
public class CustomDialog extends Dialog {
	
	

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		
	}
	
	
	// 获取屏幕宽度（px）
    public static int getScreenWidth(Context context) {
    	// Throws ClassCastException unless context is an Activity.
    	Activity app = (Activity) context;
        return app.getWindowManager().getDefaultDisplay().getWidth();
    }
	
	
	public static int dpToPx(Context context, float dp) {
        // Truncates toward zero: 400dp at density 2.0 gives 800 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }
	
	// 点击返回键，消失
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Dismisses on BACK key-down without checking whether the dialog is cancelable, so
		// setCancelable(false) does not stop it.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				this.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
