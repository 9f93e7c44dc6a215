/*
 * Submits the driver's profile and handles the reply as its own JSONObserver. updateInfo builds
 * the request text and posts it through ApiRequestParams with this object as observer, so the
 * callbacks below run for that request. onstart shows a "submitting" state that each of the three
 * other callbacks clears. Only a parsed response marked successful refreshes the view; an
 * unsuccessful one shows the server's message, while network failures and plain-text replies just
 * clear the state.
 */
package com.lanrono.driver.presenter;

import android.content.Context;
import android.os.Environment;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.view.UserTokenView;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class ProfileUpdater  implements JSONObserver{
    private UserTokenView view;
    private final String imageDir = Environment.getExternalStorageDirectory()+ "/pinche/image/";


    public ProfileUpdater(UserTokenView view) {
        this.view=view;
    }
    public void updateInfo(Context context, String gender, String email,String occupation, String education, String birthday, String emotionalStatus,final File head) {
        ApiRequestParams params = new ApiRequestParams();
        // The name comes from the view; the user key and driver id come from AppContext.
        String request = RequestBuilder.buildProfileRequest(AppContext.getUserKey(), AppContext.getDriverId(),view.getName(), gender,  email,occupation,education,birthday,emotionalStatus);
        if(head!=null&&!head.equals("")){
            try {
                // The photo goes in as the "head" part; if the file cannot be opened, the error is
                // printed and the profile is still posted.
                params.put("head",head);
                params.setVolleyEnabled(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Posted whether or not a photo was attached.
        params.postRequest(context, "updateinfodriver", request, this);
    }


    @Override
    public void onstart() {
        view.showState(true, "正在提交");
    }

    @Override
    public void success(JSONObject result) {
        view.showState(false, "");
        // The progress state is cleared before parsing, so it is gone even if parsing fails.
        ReturnMode returnMode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
        if (returnMode.getSuccess()) {
            // After a successful update, the locally picked photos under
            // PhotoPickDialog.imageDir are deleted. On failure they are kept and the server
            // message is shown.
            CommonUtils.deleteRecursively(new File(PhotoPickDialog.imageDir));
            view.refresh();
        }else{
            view.setMessage(returnMode.getMsg());
        }
    }


    @Override
    public void success(String result) {
        view.showState(false, "");
    }

    @Override
    public void failure(String error) {
        // The error text is not shown; the view only leaves its progress state.
        view.showState(false, "");
    }
}
