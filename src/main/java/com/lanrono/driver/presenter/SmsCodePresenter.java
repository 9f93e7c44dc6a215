/*
 * Requests an SMS code for a phone number and watches incoming SMS for it. The presenter is the
 * observer of its own request, so it drives the loading indicator. When any JSON reply arrives,
 * successful or not, it registers a fresh SmsContentObserver on the SMS content provider. That
 * observer holds the same handler and input field, and the handler removes the observer once it
 * gets a message.
 */
package com.lanrono.driver.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.server.SmsContentObserver;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.view.TokenView;

import org.json.JSONObject;

/**
 * Requests an SMS code for the number from view.getPhone() and, once the server answers,
 * registers an observer on the SMS content provider.
 */
public class SmsCodePresenter implements NetManager.JSONObserver {

    private TokenView view;
    SmsContentObserver smsObserver;
    Context context;
    private EditText codeInput;
    /**
     * Built before the constructor body runs, so the first SmsContentObserver already gets this
     * handler.
     */
    private Handler handler = new SmsObserverHandler(this);

    public SmsCodePresenter(Context context, TokenView view, EditText input) {
        this.context = context;
        this.codeInput = input;
        this.view = view;
        smsObserver = new SmsContentObserver(context, handler, input);

    }

    /**
     * @param register 为 true 时用 buildExistsRequest 构造请求，否则用 buildMobileRequest
     */
    public void requestSms(boolean register) {

        String mobile = view.getPhone();
        if (mobile == null || mobile.equals("")) {

            // Only the phone is checked here, though the same message as the login check is shown.
            view.setMessage2("手机号或密码为空！");
            return;
        }
        ApiRequestParams client = new ApiRequestParams();
        String request = "";
        if (register) {
            request = RequestBuilder.buildExistsRequest(mobile);
        } else {
            request = RequestBuilder.buildMobileRequest(mobile);
        }

        client.postRequest(AppContext.appContext, "sms", request, this);
    }

    @Override
    public void failure(String message) {
        view.dismissLoading();

    }

    @Override
    public void onstart() {
        view.showLoading(context, "正在获取验证码");
    }

    @Override
    public void success(String response) {
        view.dismissLoading();
    }

    @Override
    public void success(JSONObject response) {
        view.dismissLoading();
        ReturnMode mode = MessageBuilder.parseObject(response.toString(), ReturnMode.class);

        try {
            // a resend replaces the observer of the earlier request
            context.getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = new SmsContentObserver(context, handler, codeInput);
            Uri uri = Uri.parse("content://sms/");
            context.getContentResolver().registerContentObserver(uri, true, smsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mode.getSuccess()) {
            view.setMessage2(mode.getMsg());
            view.refresh();
        } else {
            view.setMessage2(mode.getMsg());
        }
    }
}
