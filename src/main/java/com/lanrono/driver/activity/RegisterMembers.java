/*
 * Shows a membership name and loads a page chosen by the "level" extra into a WebView with
 * JavaScript on; all set-up happens in onCreate, so the three init hooks stay empty.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

/**
 * 判断会员等级，调用服务器位置页面
 */
public class RegisterMembers extends BaseActivity {
    private WebView webInfoView;
    private TextView memberNameTextView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_members);
        webInfoView = (WebView) findViewById(R.id.web_info);
        memberNameTextView = (TextView) findViewById(R.id.huiyuanName);
        webInfoView.getSettings().setJavaScriptEnabled(true);

        Intent intent = getIntent();
        int level = intent.getIntExtra("level", 0);
        String name = intent.getStringExtra("name");

        // Without a "name" extra the label keeps the text from the layout.
        if (name != null) {
            memberNameTextView.setText(name);
        }
        String url;

        // Level 100 opens the money page; any other level, including the default 0, maps to a
        // numbered page, so level 3 loads /vip/vip3.html.
        if (level == 100) {
            url = AppConfig.getWebBaseUrl() + "/service/money.html";
        } else {
            url = AppConfig.getWebBaseUrl() + "/vip/vip" + level + ".html";
        }

        webInfoView.loadUrl(url);
        AppConfig.logInfo("Regis", url);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {

    }

    /**
     * 初始化事件监听器
     */
    @Override
    public void initListener() {

    }

}
