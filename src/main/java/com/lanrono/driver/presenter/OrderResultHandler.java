/*
 * Handles pushed order results for an AvatarView, choosing the work by request code. Code 113 is a
 * payment notice: a sound may play, chosen by payType, and the payment message is shown. Code 115
 * adds an order check to a short list that keeps the newest entry first. The list lives in the
 * handler, so it lasts across calls for as long as the handler does. Other codes are ignored.
 */
package com.lanrono.driver.presenter;

import android.media.MediaPlayer;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.OrderCheckMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.view.AvatarView;
import com.alibaba.fastjson.JSON;
import com.example.lanrono_driver.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderResultHandler {

    AvatarView view;
    List orders;

    public OrderResultHandler(AvatarView view) {
        this.view = view;
    }

    /**
     * reqCode picks the branch. Only the 113 branch checks mode.getSuccess(); the 115 branch
     * parses the data whatever the flag is.
     */
    public void handleResult(int reqCode, ReturnMode mode) {
        Map<String, Object> maps;
        switch (reqCode) {
            case 113:
                if (mode.getSuccess()) {
                    maps = JSON.parseObject(mode.getData().toString().trim());
                    if (maps != null && maps.size() > 0) {

                        int payType = 0;
                        try {
                            // When payType is missing or is not an Integer, the exception is
                            // printed and payType stays 0, so no sound plays.
                            payType = (Integer) (maps.get("payType"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        MediaPlayer player = null;
                        if (payType == 1) {
                            player = MediaPlayer.create(AppContext.appContext, R.raw.paysuccess);
                        } else if (payType == 2) {
                            player = MediaPlayer.create(AppContext.appContext, R.raw.cashpayment);
                        }

                        // Exceptions from stop or prepare are ignored, and playback starts anyway.
                        // The completion listener is set after start.
                        if (player != null) {
                            try {
                                player.stop();
                                player.prepare();
                            } catch (IllegalStateException e1) {

                            } catch (IOException e1) {

                            }
                            player.start();
                            player.setOnCompletionListener(new PlaybackCompletionListener(this));
                        }

                    }
                    // Shown on every successful 113 reply, even when the data map is empty.
                    view.showPaySuccess(mode.getMsg());
                }
                break;
            case 115:
                OrderCheckMode checkMode;
                try {
                    checkMode = MessageBuilder.parseObject(mode.getData().toString(), OrderCheckMode.class);

                    if (orders == null)
                        orders = new ArrayList<>();
                    // The list holds at most three entries. When it is full, index 2 is removed
                    // before the new entry goes in at index 0, so [C,B,A] plus D gives [D,C,B].
                    if (orders != null && orders.size() >= 3)
                        orders.remove(2);

                    orders.add(0, checkMode);
                    view.showList(orders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }


}
