/*
 * Builds a list footer row from the xlistview_footer layout, keeping its content area, progress
 * bar and hint text. hide and show collapse the content to height 0 or restore wrap_content, and
 * the bottom margin of the content can be read and set. setState decides which of the hint and the
 * progress bar is visible.
 */
package com.lanrono.driver.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanrono_driver.R;

public class ListFooterView extends LinearLayout {
	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;
	private Context mContext;
	
	public ListFooterView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context){
		mContext=context;
		// The inflated view has no parent yet, so addView gives it default params and the next
		// line replaces them with full width and wrap_content height.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}	
	
	/**
	 * Only the inner content collapses; the footer itself stays in the list, so show can bring it
	 * back.
	 */
	public void hide(){
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}
	
	public void show(){
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin(){
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}
	/**
	 * A negative height is ignored and the previous margin stays.
	 */
	public void setBottomMargin(int height) {
		if (height < 0)
			return ;
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}
	// state: 1 ready, 2 loading, otherwise normal
	public void setState(int state){
		// Hint and progress bar are both hidden first, so exactly one of them ends up visible for
		// any state.
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.INVISIBLE);
		if(state == 1){
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_ready);
		}else if(state == 2){
			mProgressBar.setVisibility(View.VISIBLE);
		}else{
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

}
