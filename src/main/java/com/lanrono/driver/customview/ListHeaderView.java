/*
 * Builds a pull-to-refresh header from the xlistview_header layout, with an arrow, a progress bar
 * and a hint text. The container starts at height 0 and is aligned to the bottom, so raising its
 * height through setVisiableHeight reveals it from below. setState takes 0, 1 or 2: the arrow
 * rotates up when entering 1 and back down when going from 1 to 0, and 2 swaps the arrow for the
 * progress bar. The last state is stored so repeated calls with the same value do nothing.
 */
package com.lanrono.driver.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lanrono_driver.R;

public class ListHeaderView extends LinearLayout {
	private LinearLayout headerContainer;
	private ImageView arrowImage;
	private ProgressBar proBar;
	private TextView txtView;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;
	
	/**
	 * Both arrow rotations last 180 ms.
	 */
	private final int animDuration=180;
	/**
	 * Starts at 0, so an initial setState(0) returns without touching the views.
	 */
	private int state=0;
	
	public ListHeaderView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		// A height of 0 keeps the header hidden until setVisiableHeight is called.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(headerContainer, lp);
		setGravity(Gravity.BOTTOM);
		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		txtView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		proBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// Both animations pivot on the arrow's centre; setFillAfter keeps the arrow at its end
		// angle after the animation finishes.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(animDuration);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(animDuration);
		rotateDownAnim.setFillAfter(true);
	}
	
	/**
	 * getHeight reflects the last layout pass, so right after setVisiableHeight it can still
	 * return the old value.
	 */
	public int getVisiableHeight() {
		return headerContainer.getHeight();
	}
	
	// state: 0 normal, 1 ready, 2 loading
	public void setState(int thisState){
		// An unchanged state returns early, so an arrow animation is never restarted by a repeated
		// call.
		if(thisState == state)
			return ;
		
		if(thisState == 2){
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			proBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			proBar.setVisibility(View.INVISIBLE);
		}
		
		switch(thisState){
		case 0:
			// From 1 the arrow turns back down; from 2 the arrow was cleared and hidden, so it
			// reappears unrotated.
			if(state == 1){
				arrowImage.startAnimation(rotateDownAnim);
			}
			if(state == 2){
				arrowImage.clearAnimation();
			}
			txtView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if(state != 1){
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnim);
				txtView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			txtView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		
		state = thisState;
	}
	
	public void setVisiableHeight(int height)
	{
		// Negative heights are clamped, so -20 becomes 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}
}
