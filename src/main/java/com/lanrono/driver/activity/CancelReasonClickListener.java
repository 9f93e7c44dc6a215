/*
 * Handles two buttons of the CancelOrder screen by view id. Confirm sends the chosen reason for
 * the order, with the user key and driver id, as a "complaint" request, and the other button opens
 * BaseWebView. The reply goes to the activity's observer, so it is handled there. Any other id
 * does nothing.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.example.lanrono_driver.R;

class CancelReasonClickListener implements View.OnClickListener {
	final CancelOrder activity;

	CancelReasonClickListener(CancelOrder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// A reason is required. A null or empty reason shows a toast and sends nothing.
			if (activity.selectedReason == null
					|| activity.selectedReason.equals("")) {
				AppContext.showToast(activity.pageContext, "请选择或输入理由");
			} else {
				ApiRequestParams params = new ApiRequestParams();
				// orderId + "" turns the id into text whatever its type, e.g. 42 becomes "42".
				String request = RequestBuilder.buildOrderContentRequest(
						AppContext.getUserKey(), AppContext.getDriverId(),
						activity.orderId + "", activity.selectedReason);
				params.postRequest(activity.pageContext, "complaint", request,
						activity.observer);
			}
			break;
		// The second button opens BaseWebView with type 1.
		case R.id.cancel_web_tv:
			Intent intent = new Intent(activity.pageContext, BaseWebView.class);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
			break;
		}
	}
}
