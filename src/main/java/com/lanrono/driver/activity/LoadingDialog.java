package com.lanrono.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanrono_driver.R;

/**
 * ProgressDialog with a custom layout. The message is held in a field until onCreate inflates
 * R.layout.loading and writes it into the text view. setLoadingText only changes the field, so it
 * affects the shown text only when called before the dialog is first shown.
 */
public class LoadingDialog extends ProgressDialog{
    public TextView messageText;
    LinearLayout loadingLayout;
    private Context context;
    /** 提示文字 */
    private String message;
    
    

   public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, String message) {
         super(context);
         this.context = context;
         this.message = message;
     }
    
    public void setLoadingText(String message)
    {
    	this.message = message;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_width_ly);
		
		
		messageText = (TextView) findViewById(R.id.toas_text);
		// Concatenating with "" turns a null message into the text "null".
		messageText.setText(message+"");
		LinearLayout.LayoutParams menuLp = (LinearLayout.LayoutParams) loadingLayout.getLayoutParams();
		loadingLayout.setLayoutParams(menuLp);
		
	}
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	  // The back key calls dismiss, not cancel, so the dialog closes even after
    	  // setCancelable(false), and no cancel listener runs.
    	  if (event.getAction() == KeyEvent.ACTION_DOWN) {
              switch (event.getKeyCode()) {
              case KeyEvent.KEYCODE_BACK:
            	 dismiss();
                  return true;
              }
          }
          return super.onKeyDown(keyCode, event);
    }
}
