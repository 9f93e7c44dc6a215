/*
 * Supplies the welcome screen's ViewPager with a fixed list of page views. A view is added when
 * the pager instantiates its position and removed when that position is destroyed.
 */
package com.lanrono.driver.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 欢迎页面ViewPager适配器
 */
class WelcomePagerAdapter extends PagerAdapter {
    WelcomePagerAdapter(WelcomePage activity,ArrayList list) {
        this.activity = activity;
        pages = list;
    }
    final WelcomePage activity;

    /**
     * Elements are cast to View, so the list must hold only View objects.
     */
    private final ArrayList pages;

    /**
     * 获取显示总数
     */
    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     *增加页面显示到viewpager上
     */

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View) pages.get(position));
        // The view itself is returned as the key object, which is why isViewFromObject can compare
        // by identity.
        return pages.get(position);
    }

    /**
     *关闭显示的界面在viewpager上
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
