/*
 * Plans a route on the SetPrice screen. After closing its dialog, it checks that both place fields
 * are filled, then passes the presenter's stored coordinates to planRoute.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.util.AppContextDelegate;
import com.amap.api.navi.model.NaviLatLng;

class NavigateClickListener implements android.view.View.OnClickListener {
    final SetPrice price;

    NavigateClickListener(SetPrice price) {
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        price.dialog.cancel();
        if (price.startPlace.getText().toString().equals("") || price.endPlace.getText().toString().equals("")) {
            AppContextDelegate.showToast(price.pageContext, "请填写完整起点和终点位置！");
            return;
        } else {
            // The coordinates come from the presenter, not from the text fields, which serve only
            // for the filled-in check.
            NaviLatLng start = new NaviLatLng(price.pricePresenter.getStartLat(), price.pricePresenter.getStartLng());
            NaviLatLng end = new NaviLatLng(price.pricePresenter.getEndLat(), price.pricePresenter.getEndLng());
            price.pricePresenter.planRoute(start, end);
            return;
        }
    }
}
