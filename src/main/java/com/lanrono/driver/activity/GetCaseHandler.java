/*
 * Receives communication results for the GetCaseSuccess screen. A what of 404 marks a connection
 * timeout and 0 is ignored. Any other code is passed, with its ReturnMode, to the order presenter.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.SocketClient;

/**
 * 通讯更新状态
 */
class GetCaseHandler extends Handler {
    GetCaseHandler(GetCaseSuccess activity) {
        this.activity = activity;
    }

    final GetCaseSuccess activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 连接超时
            case 404:
                // On timeout, the loading indicator is dismissed and the shared AppContext socket
                // client is closed. It is then replaced with a new SocketClient, so later requests
                // use a fresh connection.
                activity.dismissLoading();
                if (AppContext.socketClient != null) {
                    AppContext.socketClient.closeConnection();
                }
                AppContext.socketClient = new SocketClient();
                AppContext.showToast(activity.context, "网络连接超时请稍后重试！");
                break;
            case 0:
                break;
            default:
                // For these codes, msg.obj must hold a ReturnMode, or the cast throws.
                activity.orderPresenter.handleResponse(msg.what, (ReturnMode) msg.obj);
                break;
        }
    }
}
