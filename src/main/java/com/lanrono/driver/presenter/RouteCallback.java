/*
 * Receives the planned driving route for a PricePresenter. It stores the route length in km as
 * text, shows the trip length and time, and asks for the car fare. A null path only dismisses the
 * loading.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.activity.DrivePathCallback;
import com.amap.api.services.route.DrivePath;

class RouteCallback implements DrivePathCallback {
    final PricePresenter presenter;

    RouteCallback(PricePresenter pricePresenter) {
        this.presenter = pricePresenter;
    }

    @Override
    public void onPathReady(DrivePath path) {
        try {
            // A failure to dismiss the loading is printed and does not stop the route from being
            // handled.
            presenter.view.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path != null) {
            // Metres to km as a float string: 12345 m gives "12.345".
            presenter.distanceText = path.getDistance() / 1000.0f + "";
            presenter.view.setTripInfo("全程约 " + presenter.distanceText + " km，约 " + presenter.toMinutes(Double.valueOf(presenter.distanceText)) + " 分钟");
            presenter.requestCarMoney();
        }
    }
}
