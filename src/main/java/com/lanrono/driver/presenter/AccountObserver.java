/*
 * Receives the reply to the account request and shows the driver's balances on the
 * RecordPresenter's view. It is the observer RecordPresenter passes with its account request, and
 * it reaches the view only through that presenter. A successful reply fills the whole and
 * fractional parts of the available balance and of the message money. A failed reply shows the
 * server's message instead.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.Entity.Account;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.FloatFormatUtils;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class AccountObserver implements NetManager.JSONObserver {
    final RecordPresenter presenter;

    AccountObserver(RecordPresenter recordPresenter) {
        this.presenter = recordPresenter;
    }

    @Override
    public void failure(String message) {
        // The failure text is not shown; the busy indicator is only turned off.
        presenter.view.showStatus(false, "请稍后");
    }

    @Override
    public void onstart() {
        presenter.view.showStatus(true, "请稍后");
    }

    @Override
    public void success(String response) {
        presenter.view.showStatus(false, "请稍后");
    }

    @Override
    public void success(JSONObject jsonResponse) {
        // Locks on this observer, so two replies handled through the same observer update the view
        // one after the other.
        synchronized (this) {
            presenter.view.showStatus(false, "请稍后");
            ReturnMode mode = MessageBuilder.parseObject(jsonResponse.toString(), ReturnMode.class);
            if (mode.getSuccess()) {
                Account account = JSON.parseObject(mode.getData().toString().trim(), Account.class);

                // The cast truncates toward zero and a dot is added, so an available balance of
                // 12.5 shows "12." next to the fraction that FloatFormatUtils gives.
                presenter.view.setAvailableWhole(((int) (account.getAvailable())) + ".");
                presenter.view.setAvailableFraction(FloatFormatUtils.getDecimalPart(account.getAvailable()));

                presenter.view.setMessageMoneyWhole(((int) (account.getMessageMoney())) + ".");

                presenter.view.setMessageMoneyFraction(FloatFormatUtils.getDecimalPart(account.getMessageMoney()));
                // The screen also keeps the available balance as a number.
                presenter.view.setAvailable(account.getAvailable());

            } else {
                presenter.view.setMessage2(mode.getMsg());
            }
        }
    }
}
