/*
 * Handles the network callbacks of a password change from SetNewPassword. A loading dialog that
 * the user cannot dismiss shows while the request runs. On success the app broadcasts
 * registerFinish, closes the tracked activities and opens MainPageActivity; otherwise it shows the
 * server's message.
 */
package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class PasswordChangeObserver implements NetManager.JSONObserver {
    final SetNewPassword page;

    PasswordChangeObserver(SetNewPassword page) {
        this.page = page;
    }

    @Override
    public void failure(String s) {
        page.dismissLoading();
        AppContextDelegate.showToast(page.context, s);
    }

    @Override
    public void onstart() {
        page.showLoading(page.context, "正在修改密码...");
        // Made non-cancelable so the user cannot dismiss the dialog while the change is pending.
        page.loadingDialog.setCancelable(false);
    }

    @Override
    public void success(String s) {
        page.dismissLoading();
    }

    @Override
    public void success(JSONObject result) {
        page.dismissLoading();
        ReturnMode mode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
        if (mode.getSuccess()) {
            page.getApplicationContext().sendBroadcast(new Intent("registerFinish"));
            Intent intent = new Intent();
            intent.setClass(page.getApplicationContext(), MainPageActivity.class);
            // This page and all tracked activities finish before the intent, built on the
            // application context, is started, so MainPageActivity opens after the earlier screens
            // are closed.
            page.finish();
            AppManager.getInstance().finishAllActivities();
            page.startActivity(intent);
            AppContextDelegate.showMessage(page.getApplicationContext(), "密码修改成功");
            return;
        } else {
            AppContextDelegate.showMessage(page.getApplicationContext(), mode.getMsg());
            return;
        }
    }
}
