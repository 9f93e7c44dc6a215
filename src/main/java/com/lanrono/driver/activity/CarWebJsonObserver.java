/*
 * Handles the network reply for the car web screen by parsing the JSON object into ReturnMode.
 * When the reply reports success, a JSON map is read from its data and its "url" entry is loaded
 * into the screen's web view. The start, string-success and failure callbacks do nothing.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.connect.MessageBuilder;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

/**
 * 活动有关回调
 */
class CarWebJsonObserver implements NetManager.JSONObserver {
    CarWebJsonObserver(CarWebView activity) {
        this.activity = activity;
    }

    final CarWebView activity;

    @Override
    public void onstart() {

    }

    @Override
    public void success(String json) {

    }

    @Override
    public void success(JSONObject json) {
        ReturnMode returnMode = MessageBuilder.parseObject(json.toString(),ReturnMode.class);
        if(returnMode.getSuccess()){
            String content = returnMode.getData().toString().trim();
            Map dataMap = JSON.parseObject(content);
            // An empty data map skips loading. A non-empty map must hold a url key, because its
            // value is dereferenced directly.
            if(dataMap.size() > 0){
                String url = dataMap.get("url").toString();
                activity.webView.loadUrl(url);
            }
        }
    }

    @Override
    public void failure(String exception) {

    }
}
