/*
 * Answers PricePresenter's routeCallback exactly once for every drive-route result, with either
 * the first suggested path or null.
 */
package com.lanrono.driver.presenter;

import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * Hands the first path of a finished drive-route search to the presenter's routeCallback; a failed
 * or empty search hands on null, which only closes the progress dialog.
 */
class DriveRouteListener implements RouteSearch.OnRouteSearchListener {
    final PricePresenter presenter;

    DriveRouteListener(PricePresenter pricePresenter) {
        this.presenter = pricePresenter;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Only result code 0 with at least one path counts. A null result, a null path list or an
        // empty one takes the null branch.
        if (rCode == 0 && result != null && result.getPaths() != null
                && result.getPaths().size() > 0) {
            presenter.routeCallback.onPathReady(result.getPaths().get(0));
        } else {
            presenter.routeCallback.onPathReady(null);
        }
    }
}
