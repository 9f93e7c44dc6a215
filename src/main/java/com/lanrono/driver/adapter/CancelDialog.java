/*
 * Two-button confirmation dialog with a two-line message. Its texts are stored by the constructor
 * and applied in onCreate. The confirm button reports through the handler passed in, which
 * ConfirmClickListener reads through the package-private field. The cancel button gets a
 * CancelDialogCloseListener. onCreate also sizes the inner loading layout to a share of the screen
 * width.
 */
package com.lanrono.driver.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.app.CommonUtils;
import com.example.lanrono_driver.R;

public class CancelDialog extends Dialog {
	LinearLayout loadingLayout;
	private TextView messageView;
	private TextView messageLine2View;
	public RelativeLayout sureButton;
	public RelativeLayout cancelButton;
	private TextView cancelTextView;
	private TextView sureTextView;

	public String message;
	public Context context;
	Handler handler;
	private String cancelText;
	private String sureText;
	private String messageLine2;
	public CancelDialog(final Context context, String message, String messageLine2,
			int layout, final Handler handler, String cancelText, String sureText) {

		super(context, R.style.dialog);
		this.context = context;
		this.message = message;
		this.handler = handler;
		this.cancelText = cancelText;
		this.sureText = sureText;
		this.messageLine2 = messageLine2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_dialog);
		// Views are looked up here rather than in the constructor because findViewById needs the
		// content view that setContentView has just set.
		messageView = (TextView) findViewById(R.id.dialog_message);
		messageLine2View = (TextView) findViewById(R.id.dialog_message_line2);
		messageLine2View.setText(messageLine2);
		messageView.setText(message);
		sureButton = (RelativeLayout) findViewById(R.id.sure_button);
		cancelButton = (RelativeLayout) findViewById(R.id.cancel_button);
		cancelTextView = (TextView) findViewById(R.id.dialog_cancel_tv);
		cancelTextView.setText(cancelText);
		sureTextView = (TextView) findViewById(R.id.dialog_sure_tv);
		sureTextView.setText(sureText);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_width_ly);
		cancelButton.setOnClickListener(new CancelDialogCloseListener(this));
		sureButton.setOnClickListener(new ConfirmClickListener(this));

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) loadingLayout
				.getLayoutParams();
		// The width is 85% of the screen width, truncated and capped at 1200 px. A 1080 px screen
		// gives 918. A 1600 px screen gives 1360, which is capped to 1200.
		int width = (int) (CommonUtils.getScreenWidth(context) * 0.85);
		int maxWidth = 1200;
		linearParams.width = width > maxWidth ? maxWidth : width;
	}

}
