/*
 * Top-up amount picker. Five checkboxes behave as a single-choice group, and each click stores its
 * amount as a string in selectedMoney. The confirm button then starts PayBank with that amount in
 * the "money" extra. The same screen loads a JavaScript-enabled web page from the configured base
 * URL and hands phone-text clicks to PhoneClickListener.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

public class MessageMoneyPay extends BaseActivity implements View.OnClickListener {

    private CheckBox hundredBox;
    private CheckBox threeHundredBox;
    private CheckBox fiveHundredBox;
    private CheckBox thousandBox;
    private CheckBox fiftyBox;
    Button payButton;
    private TextView phoneText;
    private WebView webView;
    /**
     * Sent when the user confirms without tapping any amount box first.
     */
    private String selectedMoney = "50";
    Context context;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Unchecks every box and then checks the tapped one, which gives radio-group behaviour. target
     * must be a CheckBox, so only the amount cases call this.
     */
    private void selectMoneyOption(View target) {
        fiftyBox.setChecked(false);
        hundredBox.setChecked(false);
        threeHundredBox.setChecked(false);
        fiftyBox.setChecked(false);
        fiveHundredBox.setChecked(false);
        thousandBox.setChecked(false);
        ((CheckBox) target).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Built on every click but started only in the confirm case.
        Intent intent = new Intent();
        intent.setClass(context, PayBank.class);
        switch (v.getId()) {

            case R.id.pay_money_wusi:
                selectMoneyOption(v);
                selectedMoney = "50";
                break;
            case R.id.pay_money_one:
                selectMoneyOption(v);
                selectedMoney = "100";
                break;
            case R.id.pay_money_two:
                selectMoneyOption(v);
                selectedMoney = "300";
                break;
            case R.id.pay_money_three:
                selectMoneyOption(v);
                selectedMoney = "500";
                break;
            case R.id.pay_money_four:
                selectMoneyOption(v);
                selectedMoney = "1000";
                break;
            case R.id.setmoney_sure:
                intent.putExtra("money", selectedMoney);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Runs after every click, including plain amount selections, not only after PayBank is
        // started.
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_up_1);
        setPageName("TopUp_1");
        context = this;
        payButton = (Button) findViewById(R.id.sure);
        hundredBox = (CheckBox) findViewById(R.id.pay_money_one);
        threeHundredBox = (CheckBox) findViewById(R.id.pay_money_two);
        fiveHundredBox = (CheckBox) findViewById(R.id.pay_money_three);
        thousandBox = (CheckBox) findViewById(R.id.pay_money_four);
        payButton = (Button) findViewById(R.id.setmoney_sure);
        fiftyBox = (CheckBox) findViewById(R.id.pay_money_wusi);
        webView = (WebView) findViewById(R.id.web_info);
        phoneText = (TextView) findViewById(R.id.setmoney_phone);
        // Html.fromHtml turns the font tag into a coloured span, so only the number is
        // highlighted.
        phoneText.setText(Html.fromHtml("如有疑问，请拨打客服电话：<font color='#e52f17'>40000-00000</font>"));
        /**拨打客服电话*/
        phoneText.setOnClickListener(new PhoneClickListener(this));
        hundredBox.setOnClickListener(this);
        threeHundredBox.setOnClickListener(this);
        fiveHundredBox.setOnClickListener(this);
        thousandBox.setOnClickListener(this);
        // At this point payButton holds the setmoney_sure view, which onClick treats as the
        // confirm action.
        payButton.setOnClickListener(this);
        fiftyBox.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Loads the activity page found under the configured web base URL.
        webView.loadUrl(AppConfig.getWebBaseUrl() + "/service/activity.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
