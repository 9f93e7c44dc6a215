/*
 * On click, builds a request from the user key, driver id, the owner's receiveType, and the two
 * time values in the row of timeRanges at selectedIndex, then posts it to
 * setdriverreceivemessagetype_v3 with the dialog as the callback.
 */
package com.lanrono.driver.customview;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;

// Saves the selected receive type and time range via the API
class SettingSubmitListener implements View.OnClickListener {
    final CustomFeeDialog owner;

    SettingSubmitListener(CustomFeeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        ApiRequestParams request = new ApiRequestParams();
        // selectedIndex must be a valid row of timeRanges and that row needs at least two entries,
        // or an ArrayIndexOutOfBoundsException is thrown before anything is sent.
        String params = RequestBuilder.buildTimeRequest(
                AppContext.getUserKey(),
                AppContext.getDriverId(),
                owner.receiveType,
                owner.timeRanges[owner.selectedIndex][0],
                owner.timeRanges[owner.selectedIndex][1]);
        request.postRequest(owner.context, "setdriverreceivemessagetype_v3", params, owner);
    }
}
