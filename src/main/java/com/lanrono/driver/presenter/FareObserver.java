/*
 * Handles the fare-estimate response for a PricePresenter: a loading dialog is shown on start, and
 * a successful ReturnMode fills the view's price and trip text. Only the first successful
 * response, while pending is 0, sets the integer money, maxPrice and the low and high price
 * bounds; pending is raised after each success.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.PreferenceUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

class FareObserver implements JSONObserver {

	FareObserver(PricePresenter pricePresenter) {
		this.estimator = pricePresenter;
	}

	final PricePresenter estimator;

	@Override
	public void onstart() {
		estimator.view.showLoading(estimator.context, "正在计算费用");
	}

	@Override
	public void success(JSONObject result) {
		estimator.view.dismissLoading();
		ReturnMode mode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
		if (mode.getSuccess()) {
			estimator.view.setPrice( mode.getData().toString());
			if (estimator.pending == 0) {
				DecimalFormat df = new DecimalFormat("0");
				// DecimalFormat("0") rounds half-even, so a fare of 23.5 becomes 24 and 22.5
				// becomes 22.
				estimator.money =Integer.parseInt(df.format(Double.valueOf(mode.getData().toString()))) ;
				float shang = PreferenceUtils.getFloat(estimator.context, "ShangFloat", 1.5f);
				float xia = 1f;
				// shang defaults to 1.5 when unsaved: a fare of 20 gives maxPrice 50, shown high
				// price 50 and low price 20.
				estimator.maxPrice = (1 + shang) * estimator.money;
				float max =  (1 + shang) * Float.parseFloat(mode.getData().toString());
				float min =  xia * Float.parseFloat(mode.getData().toString());
				// The int casts truncate, so 20.9 is shown as 20.
				estimator.view.setTaxiPrice("" + (int) min);
				estimator.view.setHighPrice("" + (int) max);
			}
			estimator.view.setTripInfo("全程约 "+estimator.distanceText+" km，约 "+estimator.toMinutes(Double.valueOf(String.valueOf(estimator.distanceText)))+" 分钟");
			estimator.pending++;
		}

	}

	@Override
	public void success(String result) {
		estimator.view.dismissLoading();
	}

	@Override
	public void failure(String error) {
		estimator.view.dismissLoading();
		AppContext.showToast(estimator.context, error);
	}

}
