/*
 * After the base WebChromeClient has handled it, each page title the web view reports is copied
 * into the web screen's title view.
 */
package com.lanrono.driver.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网络视图WebChromeClient
 */
class CarWebChromeClient extends WebChromeClient {
    CarWebChromeClient(CarWebView activity) {
        this.activity = activity;
    }

    final CarWebView activity;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }
}
