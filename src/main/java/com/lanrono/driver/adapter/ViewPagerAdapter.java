/*
 * Pager adapter over a prebuilt list of page views for an AdPopupWindow. instantiateItem adds the
 * view at the position to the pager and returns that same view as the page key, so
 * isViewFromObject can compare by identity. destroyItem removes the view again, and the page count
 * is the list's size.
 */
package com.lanrono.driver.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class ViewPagerAdapter extends PagerAdapter {

	final AdPopupWindow popup;
	private final ArrayList views; 

	ViewPagerAdapter(AdPopupWindow popup, ArrayList views){
		this.popup = popup;
		this.views = views;
	}
	
	@Override
    public int getCount() {
        return views.size();
    }
 
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }
 
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
        
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
