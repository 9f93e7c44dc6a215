/*
 * Checks the phone number and password typed into a TokenView, sends the login request, and stores
 * the returned credentials. The presenter is also the observer of its own request, so login()
 * leads to onstart() and then to one of the failure or success callbacks. On success the user id
 * and key go into preferences under "mUserId" and "mUserKey", where PricePresenter later reads the
 * key.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.TokenView;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter implements NetManager.JSONObserver {
    private TokenView view;


    public LoginPresenter(TokenView view) {
        this.view = view;
    }


    public void login() {
        String phone = view.getPhone();
        String pass = view.getToken();
        // Checks run in order and stop at the first failure: both fields are present, the phone
        // has exactly 11 characters, and the password has 6 to 16 characters. A 5-character
        // password passes the length-16 check and is stopped by the length-6 check.
        if (pass == null || pass.equals("") || phone == null || phone.equals("")) {

            view.setMessage2("手机号或密码为空！");
            return;
        }
        if ((phone.length() < 11) || (phone.length() > 11)) {
            view.setMessage2("您的" + "手机号格式有误！");
            return;
        }
        if (pass.length() > 16) {
            view.setMessage2("您的" + "密码位数大于规定格式！");
            return;
        }
        if (pass.length() < 6) {
            view.setMessage2("您的" + "密码位数小于规定格式！");
            return;
        }
        // The phone is saved before the request is sent, so it stays saved even when the login
        // later fails.
        PreferenceUtils.putString(AppContext.appContext, "phone", phone);
        ApiRequestParams client = new ApiRequestParams();
        String request = RequestBuilder.buildLoginRequest(phone, pass, AppContext.appContext);
        client.postRequest(AppContext.appContext, "login", request, this);
    }

    @Override
    public void failure(String message) {
        view.showStatus(false, "");
        // Unlike success(String), a failure also shows the message it was given.
        view.setMessage2(message);
    }

    @Override
    public void onstart() {
        view.showStatus(true, "正在登录");
    }

    @Override
    public void success(String response) {
        view.showStatus(false, "");
    }

    @Override
    public void success(JSONObject jsonResponse) {
        view.showStatus(false, "");
        ReturnMode mode = MessageBuilder.parseObject(jsonResponse.toString(), ReturnMode.class);
        if (mode.getSuccess()) {
            Map<String, Object> maps = JSON.parseObject(mode.getData().toString().trim());

            String key = maps.get("Key").toString();
            // The cast assumes the JSON parser returned the id as an Integer; any other type
            // throws here.
            int id = (Integer) maps.get("Id");
            PreferenceUtils.putInt(AppContext.appContext, "mUserId", id);
            PreferenceUtils.putString(AppContext.appContext, "mUserKey", key + "");
            // Any existing socket client is closed and replaced by a new one after the new
            // credentials are saved, and only then is the view refreshed.
            if (AppContext.socketClient != null)
                AppContext.socketClient.closeConnection();
            AppContext.socketClient = new SocketClient();
            view.refresh();
        } else {
            view.setMessage2(mode.getMsg());
        }
    }


}
