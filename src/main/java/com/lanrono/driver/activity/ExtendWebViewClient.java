/*
 * Controls navigation in ExtendWebView's static web view. It shows the view when a page starts
 * loading, and hides it with a failure toast when loading fails. Every link click is intercepted
 * and sent, by URL prefix, to the phone dialer, a share dialog, or loading in the same view.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.adapter.ShareDialog;
import com.example.lanrono_driver.R;

/**
 * 网页视图WebViewClient
 */
class ExtendWebViewClient extends WebViewClient {
    ExtendWebViewClient(ExtendWebView activity) {
        this.activity = activity;
    }

    final ExtendWebView activity;


    /**
     * 页面加载完成时的监听
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ExtendWebView.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ExtendWebView.webView.setVisibility(View.GONE);
        AppContext.showToast(activity.context, "网页加载失败");
    }

    /**
     * 设置点击网页里面的链接还是在当前的webview里面跳转。
     *
     * @param view WebView
     * @param url  路径
     * @return 始终返回true
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // indexOf(...) == 0 acts as a prefix test. A tel link opens the dialer with the number
        // filled in, without placing the call.
        if (url.indexOf("tel") == 0) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
        } else if(url.indexOf("http://aapinchesharedriver") == 0) {
            // The text after the shareWeiXin: marker becomes the share content. A matching URL
            // must contain that marker, since element 1 of the split is read.
            String urlStr = url.split("shareWeiXin:")[1];
            ShareDialog dialog = new ShareDialog(activity.context, urlStr, R.style.mmdialog);
            dialog.show();
        } else{
            view.loadUrl(url);
        }
        // Returning true tells the WebView that the app handled the URL itself. That is why the
        // last branch loads the URL explicitly.
        return true;
    }
}
