package com.lanrono.driver.presenter;

import android.os.Handler;
import android.os.Message;

/**
 * Unregisters the presenter's current SMS observer on any message it gets, whatever its content,
 * so the observer stops after one notice or whenever the handler is messaged.
 */
class SmsObserverHandler extends Handler {
    final SmsCodePresenter presenter;

    SmsObserverHandler(SmsCodePresenter codePresenter) {
        this.presenter = codePresenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // The observer is read from the presenter when the message arrives, so the one removed is
        // the latest registered by success(JSONObject).
        super.handleMessage(msg);
        if (presenter.smsObserver != null)
            presenter.context.getContentResolver().unregisterContentObserver(presenter.smsObserver);

    }
}
