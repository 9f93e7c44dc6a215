/*
 * Feeds OrderDialog's ViewPager a fixed list of views that are already built, adding a page's view
 * to the pager when it is needed and removing it when it is dropped.
 */
package com.lanrono.driver.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * <strong>页面切换适配器</strong>
 * 
 */
public class OrderPagerAdapter extends android.support.v4.view.PagerAdapter {
	public List views;
	final OrderDialog dialog;

	public OrderPagerAdapter(OrderDialog dialog,List views) {
		this.dialog = dialog;
		this.views = views;
	}

	// 页面数量
	@Override
	public int getCount() {
		return views.size();
	}

	// 将对应页面加入容器
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) (views.get(position)));
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No page state is kept across saves, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void finishUpdate(View container) {
	}

	// 从容器中移除对应页面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}
}
