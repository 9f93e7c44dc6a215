/*
 * Shows the Data field of a network reply as a toast, then reloads ExtendWebView's shared web
 * view. Start and failure events are ignored.
 */
package com.lanrono.driver.activity;

import android.widget.Toast;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.net.NetManager;
import com.alibaba.fastjson.JSONObject;

/**
 * 提示信息弹框观察者
 */
class ToastJsonObserver implements NetManager.JSONObserver {
    @Override
    public void onstart() {

    }

    @Override
    public void success(String json) {
        try {
            // Square brackets are stripped so that a one-element JSON array string parses as an
            // object. Brackets inside values are removed too.
            String strJson = json.replace("[", "").replace("]", "");
            JSONObject object = JSONObject.parseObject(strJson);
            String msg = object.get("Data").toString();
            Toast.makeText(AppContext.appContext, msg, 1000).show();
            ExtendWebView.webView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(org.json.JSONObject json) {
        try {
            // optString returns an empty string when Data is absent, so an empty toast still shows
            // and the view still reloads.
            String msg = json.optString("Data");
            Toast.makeText(AppContext.appContext, msg, 1000).show();
            ExtendWebView.webView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failure(String exception) {

    }
}
