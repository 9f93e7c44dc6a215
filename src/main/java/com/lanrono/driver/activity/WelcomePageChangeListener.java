package com.lanrono.driver.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanrono.driver.app.AppContext;

/**
 * 欢迎页面页面切换监听器
 */
public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    public WelcomePageChangeListener(WelcomePage activity) {
        this.activity = activity;
    }

    final WelcomePage activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only at page index 3 does each callback with zero pixel offset add to lastPageIdleCount; any
        // other position resets it to 0.
        if(position == 3) {
            if (positionOffsetPixels == 0) {
                activity.lastPageIdleCount++;
                // After more than 10 such callbacks the welcome screen closes.
                if (activity.lastPageIdleCount > 10) {
                    // A non-empty user key goes to HomePageOne, otherwise to MainPageActivity.
                    if (AppContext.getUserKey() != null && !AppContext.getUserKey().equals(""))
                        activity.startActivity(new Intent(activity.context, HomePageOne.class));
                    else
                        activity.startActivity(new Intent(activity.context, MainPageActivity.class));
                    activity.finish();
                }
            }
        } else
            activity.lastPageIdleCount = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keep selectedPage and the dot indicator in step with the selected page.
        activity.selectedPage = position;
        activity.selectDot(position);
    }
}
