/*
 * Receives the server's highest allowed price for an order, adds a fixed extra fee, stores the sum
 * in PricePresenter.maxPrice and shows it rounded to a whole number; callbacks other than a
 * successful JSON reply do nothing.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;

import java.text.DecimalFormat;

import org.json.JSONObject;

class PriceObserver implements NetManager.JSONObserver {
    final PricePresenter presenter;
    private final double extraFee;

    PriceObserver(PricePresenter pricePresenter, double extraFee) {

        this.presenter = pricePresenter;
        this.extraFee = extraFee;
    }

    @Override
    public void failure(String message) {
    }

    @Override
    public void onstart() {
    }

    @Override
    public void success(String response) {

    }

    @Override
    public void success(JSONObject json) {

        ReturnMode mode = MessageBuilder.parseObject(
                json.toString(), ReturnMode.class);
        if (mode.getSuccess()) {

            // With data 38.6 and extraFee 0, maxPrice becomes 38.6 and the view shows "39".
            // DecimalFormat("0") rounds half to even, so 38.5 would show "38".
            presenter.maxPrice = Double.valueOf(mode.getData().toString()) + extraFee;
            String st = new DecimalFormat("0").format(Double
                    .valueOf(presenter.maxPrice + ""));
            presenter.view.setHighPrice(Integer.parseInt(st) + "");
        }

    }
}
