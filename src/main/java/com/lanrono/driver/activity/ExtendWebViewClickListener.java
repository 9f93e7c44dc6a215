package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.android.cofig.ClicentCofig;

/**
 * 点击事件
 */
class ExtendWebViewClickListener implements View.OnClickListener {
    ExtendWebViewClickListener(ExtendWebView view) {
        this.view = view;
    }

    final ExtendWebView view;

    @Override
    public void onClick(View v) {
        // Always loads the same fixed page into the shared static webView, whichever view was
        // clicked.
        ExtendWebView.webView.loadUrl(ClicentCofig.getAddress("http://203.0.113.48:8002/role.html"));
    }
}
