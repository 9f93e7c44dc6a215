/*
 * Builds a full-screen popup that pages through ad images in a ViewPager, with a row of indicator
 * dots below it. The constructor walks the ad list once and inflates one dot and one page per
 * AdMode, so dot i always belongs to page i. Each page gets its image from Picasso, and a click
 * listener only when the ad has a usable link. getInstance keeps one window per context and list,
 * and toggle shows or hides it. setSelectedDot moves the highlight to a given dot.
 */
package com.lanrono.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanrono.driver.bean.AdMode;
import com.example.lanrono_driver.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdPopupWindow extends PopupWindow {

	/**
	 * Window shared through getInstance; it is replaced whenever the context or the list object
	 * changes.
	 */
	private static AdPopupWindow instance;
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;

	Context context;

	private List ads;
	private List dotViews;
	int selectedIndex = 0;

	public AdPopupWindow(Context context, List ads) {
		super(context);
		this.context = context;
		this.ads = ads;

		// The context must be an Activity, because the cast is needed for its inflater; any other
		// Context throws ClassCastException here.
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.new_addialog, null);
		viewPager = (ViewPager) view.findViewById(R.id.course_viewpager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.page_select);
		viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
		ImageView btnclose = (ImageView) view
				.findViewById(R.id.addialog_cancle);

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);

		// Color 0 is fully transparent, so only the inflated layout is visible over the screen.
		setBackgroundDrawable(new ColorDrawable(0));

		btnclose.setOnClickListener(new DismissClickListener(this));

		ArrayList<View> pageViews = new ArrayList<View>();
		dotViews = new ArrayList<View>();
		// Each ad adds one dot to indicatorLayout and one page to pageViews, in list order, which
		// keeps dot and page indexes aligned.
		for (AdMode m : (List<AdMode>) ads) {

			LinearLayout layout = (LinearLayout) View.inflate(
					context, R.layout.new_adview_yuan, null);

			ImageView dotImageView = (ImageView) layout
					.findViewById(R.id.page1_select);
			dotImageView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.board_layout));
			dotViews.add(dotImageView);

			indicatorLayout.addView(layout);

			ImageView imageView = (ImageView) View.inflate(context,
					R.layout.new_adview, null);

			// A failed or missing URL shows R.drawable.ad instead; RGB_565 stores 2 bytes per
			// pixel instead of 4, halving bitmap memory.
			Picasso.with(context).load(m.getImgUrl()).error(R.drawable.ad)
					.config(Bitmap.Config.RGB_565).into(imageView);

			pageViews.add(imageView);
			// Only ads whose link is non-null, non-empty and not the literal text "null" become
			// clickable.
			if ((m.getHrefUrl() != null)
					&& (!m.getHrefUrl()
							.equals(""))
					&& (!m.getHrefUrl()
							.equals("null"))) {
				imageView.setOnClickListener(new AdClickListener(this, ads));
			}

		}
		// With an empty ad list there are no dots to highlight, so the guard skips the initial
		// selection.
		if (dotViews.size() > 0) {
			((ImageView) dotViews.get(0))
					.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.viewpage_select_layout));
		}

		viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
	}

	/**
	 * The cached window is reused only for the same context and ad list; otherwise it is rebuilt.
	 */
	public static AdPopupWindow getInstance(Context context, List ads) {
		// Context and list are compared by reference, so a distinct list with equal contents still
		// builds a new window.
		if (instance == null || instance.context != context || instance.ads != ads) {
			instance = new AdPopupWindow(context, ads);
		}
		return instance;
	}

	/**
	 * Resets every dot to the plain drawable, then highlights the one at index; index must be
	 * below the number of ads or get throws.
	 */
	public void setSelectedDot(int index) {
		for (ImageView v : (List<ImageView>) dotViews) {
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.board_layout));
		}
		((ImageView) dotViews.get(index)).setBackgroundDrawable(context
				.getResources().getDrawable(R.drawable.viewpage_select_layout));
	}

	public void toggle(View parent) {
		// Failures from showing or dismissing, such as a detached parent view, are printed and
		// otherwise ignored.
		try {
			if (!isShowing()) {
				showAtLocation(parent, Gravity.CENTER, 0, 0);

			} else {
				this.dismiss();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
