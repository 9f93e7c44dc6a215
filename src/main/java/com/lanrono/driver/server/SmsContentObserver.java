/*
 * onChange runs on the handler's thread, because the handler is passed to ContentObserver, so the
 * code field is written on that thread. Each change reads only the body of the newest inbox
 * message by date and takes the first number that fits. A message without such a number changes
 * nothing.
 */
package com.lanrono.driver.server;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches content://sms/. On a change it reads the newest inbox message, puts the first run of 4
 * to 6 digits into the code field and tells the handler, which unregisters this observer.
 */
public class SmsContentObserver extends ContentObserver {
	private Context context;
	private Handler handler;
	private EditText codeInput;

	public SmsContentObserver(Context context, Handler handler, EditText codeInput) {
		super(handler);
		this.context = context;
		this.handler = handler;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				// The lookarounds keep the match from being part of a longer number: "code 123456"
				// gives "123456", while "12345678" gives nothing.
				Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body == null ? "" : body);
				if (matcher.find()) {
					codeInput.setText(matcher.group());
					// Puts the cursor at the end so that further typing appends.
					codeInput.setSelection(codeInput.getText().length());
					// Message 1 is sent only when a code was filled in.
					handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			// A query failure, such as a missing SMS read permission, is only logged; the cursor
			// is still closed.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
