/*
 * On any click, loads the page address returned by ClicentCofig.getAddress into ExtendWebView's
 * static web view. The activity field is kept but not read here.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.android.cofig.ClicentCofig;

/**
 * 点击事件
 */
class ExtendWebViewClickListener implements View.OnClickListener {
    ExtendWebViewClickListener(ExtendWebView activity) {
        this.activity = activity;
    }

    final ExtendWebView activity;

    @Override
    public void onClick(View v) {
        ExtendWebView.webView.loadUrl(ClicentCofig.getAddress("http://203.0.113.48:8002/role.html"));
    }
}
