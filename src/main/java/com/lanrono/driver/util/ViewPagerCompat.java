/*
 * Lets a child of class com.amap.api.maps.MapView claim horizontal drags once
 * AppContext.initialized is set. The pager then does not switch pages over the map, and other
 * children keep the default behavior.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lanrono.driver.app.AppContext;

public class ViewPagerCompat extends ViewPager{

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v.getClass().getName().equals("com.amap.api.maps.MapView")
				&& AppContext.initialized) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
