/*
 * Four-page first-run guide. onCreate clears the isFirstRun preference, inflates four page layouts
 * into a ViewPager through WelcomePagerAdapter, and reports page changes to
 * WelcomePageChangeListener. selectDot highlights the dot for one page index. kaishi opens Login
 * and finishes the guide.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

import java.util.ArrayList;

public class WelcomePage extends Activity {
	Context context;
	// 底部小点图片
	private ImageView dot0;
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;

	/**
	 * Static, so its value outlives any one instance of this screen within the process.
	 */
	private static int pageIndex = 0;
	private void initDots() {
		dot0 = (ImageView) findViewById(R.id.page0_select);
		dot1 = (ImageView) findViewById(R.id.page1_select);
		dot2 = (ImageView) findViewById(R.id.page2_select);
		dot3 = (ImageView) findViewById(R.id.page3_select);
	}
	/**
	 * 这只当前的引导页
	 */
	public void selectDot(int i) {
		// All four dots are reset first, so for an index from 0 to 3 exactly one stays
		// highlighted, and any other index leaves all four plain.
		dot0.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.board_layout));
		dot1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.board_layout));
		dot2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.board_layout));
		dot3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.board_layout));
		switch (i) {
		case 0:
			dot0.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.viewpage_select_layout));
			break;
		case 1:
			dot1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.viewpage_select_layout));
			break;
		case 2:
			dot2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.viewpage_select_layout));
			break;
		case 3:
			dot3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.viewpage_select_layout));
			break;
		default:
			break;
		}
	}
	/**
	 * Finishing after starting Login means the back button does not return to the guide.
	 */
	public void kaishi(View v){
		Intent intent = new Intent();
		intent.setClass(WelcomePage.this, Login.class);
		startActivity(intent);
		finish();
	}
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// The low-profile flag, which dims the system bars, is only set above
			// ICE_CREAM_SANDWICH. Any exception is printed and setup continues.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				WindowManager.LayoutParams param = getWindow().getAttributes();
				param.systemUiVisibility=View.SYSTEM_UI_FLAG_LOW_PROFILE;
				getWindow().setAttributes(param);
				}
			} catch (Exception e) {
			e.printStackTrace();
		} 
		setContentView(R.layout.viewpager);
		context = this;
		// Must follow setContentView, since the dots are looked up in the viewpager layout.
		initDots();
		viewPager = (ViewPager) findViewById(R.id.course_viewpager);
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		// The flag is cleared as soon as the guide opens, before the user reaches the last page.
		PreferenceUtils.putBoolean(this, "isFirstRun", false);
		LayoutInflater lf = LayoutInflater.from(this);
		View page1 = lf.inflate(R.layout.firsrt_page_1, null);
		View page2 = lf.inflate(R.layout.firsrt_page_2, null);
		View page3 = lf.inflate(R.layout.firsrt_page_3, null);
		View page4 = lf.inflate(R.layout.firsrt_page_4, null);
		RelativeLayout wellcomeLayout = (RelativeLayout) page4
				.findViewById(R.id.wellcom);
		TextView im_kaishi = (TextView) page4.findViewById(R.id.im_kaishi);
		// The start text is made visible here whatever the page layout sets, and only page4 gets a
		// click listener.
		im_kaishi.setVisibility(View.VISIBLE);
		im_kaishi.setOnClickListener(new WelcomeClickListener(this));
		ArrayList<View> pageViews = new ArrayList<View>();
		// The order of adds sets the page order, so indices 0 to 3 line up with the cases in
		// selectDot.
		pageViews.add(page1);
		pageViews.add(page2);
		pageViews.add(page3);
		pageViews.add(page4);
		WelcomePagerAdapter wpa = new WelcomePagerAdapter(this,pageViews);
		viewPager.setAdapter(wpa);
	}
	int selectedPage=0;
	private ViewPager viewPager;
	int lastPageIdleCount=0;
	
}
