/*
 * Fluent builder that collects a title, message, message style, and button texts with listeners;
 * create then builds a non-cancelable CustomDialog from dialog_normal_layout. A button with no
 * text is hidden, the divider shows only when both buttons have text, and a message takes
 * precedence over a custom view. Button clicks are forwarded through PositiveButtonListener and
 * NegativeButtonListener, which read the listener fields.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanrono_driver.R;

/**
 * 自定义Dailog Builder
 * 
 */
public class DialogBuilder {
	
	private Context context;

	private String positiveText;
	
	private String negativeText;
	
	private String message;
	
	private String title;
	
	private View customView;
	
	private int messageStyle = 0;
	
	/**
	 * Package-private so that the button bridge classes can call these listeners at click time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	
	/**
	 * context must be an Activity for create to work, because the width calculation passes it to
	 * getScreenWidth, which casts it.
	 */
	public DialogBuilder(Context context) {
		this.context = context;
	}
	
	public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dialog = new CustomDialog(context,R.style.MyDialog);
        // Turns off the cancel behaviour, though CustomDialog's onKeyDown still dismisses the
        // dialog on BACK.
        dialog.setCancelable(false);
        
        // 获取自定义Dialog布局中的控件
        View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
	    View line = layout.findViewById(R.id.dialog_line);
	    LinearLayout textLayout = (LinearLayout)layout.findViewById(R.id.ly_xiazai);
	    
	    // 宽度等于屏幕宽度的80%，最大400dp
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
        // Width is 80% of the screen, capped at 400dp: a 1080 px screen at density 3.0 gives 864
        // px, while a 1600 px screen at density 2.0 gives 1280, capped to 800.
        float d = (float) (CustomDialog.getScreenWidth(context) * 0.8);
        if ( d > CustomDialog.dpToPx(context, 400) ) {
        	d = CustomDialog.dpToPx(context, 400);
        }
        params.width = (int) d;
        textLayout.setLayoutParams(params);

        dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));          
        
		// set the title
		((TextView) layout.findViewById(R.id.title)).setText(title);
        
		// A null text hides the button even when a listener was set.
		if (this.positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
		
			// Text set with a null listener leaves the button visible but with no click handler.
			// Neither bridge dismisses the dialog, so the supplied listener must dismiss it
			// itself.
			if (this.positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
                	.setOnClickListener(new PositiveButtonListener(this, dialog));
			}
		} else {
			// if no confirm button just set the visibility to GONE
			layout.findViewById(R.id.positiveButton).setVisibility(View .GONE);
		}
		
		if (this.negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
			if (this.negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
                	.setOnClickListener(new NegativeButtonListener(this, dialog));
			}
		} else {
			// if no cancel button just set the visibility to GONE
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		
		if (this.positiveText == null || this.negativeText == null) {
			// the divider is only shown when both buttons are present
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
		
		if (this.message != null) {
            // if message set, show the message.
			TextView messageView = (TextView) layout.findViewById(R.id.message);
            // messageStyle applies only to this message and has no effect on a custom view.
            messageView.setText(this.message);
            if ( messageStyle != 0 ) {
            	messageView.setTextColor(Color.RED);
            	messageView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            }
        } else if (customView != null) {
        	// if view set,add the view
        	((LinearLayout) layout.findViewById(R.id.message)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.message))
            	.addView(customView, new ViewGroup.LayoutParams(
            			ViewGroup.LayoutParams.WRAP_CONTENT,
            			ViewGroup.LayoutParams.WRAP_CONTENT));
        }

		
		dialog.setContentView(layout);
		
		return dialog;
	}
	
	/**
     * Set the message style; any non-zero value shows the message in red, centered at the top.
     * @param style The style flag.
     * @return This Dialog.Builder object.
     */
    public DialogBuilder setMessageStyle(final int style) {
    	messageStyle = style;
        return this;
    }
	
	/**
     * Set the Dialog message from String.
     * @param message
     * @return This Dialog.Builder object.
     */
    public DialogBuilder setMessage(final String message) {
        this.message = message;
        return this;
    } 
    
	/**
	 * Like the other setters, this only stores values; they take effect in the next create call,
	 * so call it before create.
	 */
	public DialogBuilder setPositiveButton(final String positiveText,
			final DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}
	/**
     * Set the Dialog title from String.
     * @param title The title from String.
     * @return This Dialog.Builder object.
     */
    public DialogBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }
    
    public DialogBuilder setNegativeButton(final String negativeText,
			final DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

}
