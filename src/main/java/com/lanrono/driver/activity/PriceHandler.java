/*
 * Handles messages posted to the SetPrice screen about a price quote. What 103 carries a
 * ReturnMode reply: success closes the screen, and a failure shows the message and may redirect to
 * an unfinished order or a payment screen. What 404 is handled as a timeout that replaces the
 * shared socket client, and 104 just closes the screen. In both reply branches, a type extra of
 * 100 in the launching intent sends the user on to HomePageOne with a slide-left animation.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.example.lanrono_driver.R;

class PriceHandler extends Handler {
    final SetPrice price;

    PriceHandler(SetPrice price) {
        this.price = price;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ReturnMode returnMode = new ReturnMode();
        switch (msg.what) {
        case 103:
            // msg.obj must hold a ReturnMode for this case, or the cast fails.
            returnMode = (ReturnMode) msg.obj;
            price.dismissLoading();
            if (returnMode.getSuccess()) {
                AppContext.showToast(price.pageContext, "报价成功!");
                price.finish();
                if (price.getIntent().getIntExtra("type", 0) == 100) {
                    Intent intent = new Intent(price.pageContext,
                            HomePageOne.class);
                    price.startActivity(intent);
                    price.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            } else {
                AppContext.showToast(price.pageContext,
                        String.valueOf(returnMode.getMsg()));
                // For the unfinished-order message, the order in the reply data goes to
                // GetCaseSuccess with value 1. The screen then closes at once, skipping the
                // HomePageOne redirect below.
                if (returnMode.getMsg().trim().equals("还有未完成的订单")) {
                    Order order = MessageBuilder.parseObject(
                            returnMode.getData().toString(), Order.class);
                    Intent intent = new Intent(price.pageContext,
                            GetCaseSuccess.class);
                    intent.putExtra("value", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mode", order);
                    intent.putExtras(bundle);
                    price.startActivity(intent);
                    price.finish();
                    break;
                } else if (returnMode.getMsg().trim().equals("司机信息费用不足")) {
                    Intent intent = new Intent();
                    intent.setClass(price.getApplicationContext(),
                            MessageMoneyPay.class);
                    price.startActivity(intent);
                }
                price.finish();
                if (price.getIntent().getIntExtra("type", 0) == 100) {
                    Intent intent = new Intent(price.pageContext,
                            HomePageOne.class);
                    price.startActivity(intent);
                    price.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            }
            break;
        case 404:
            price.dismissLoading();
            if (AppContext.socketClient != null) {
                AppContext.socketClient.closeConnection();
            }
            // The old client is closed before a new SocketClient takes its place, so later sends
            // go through a fresh client object.
            AppContext.socketClient = new SocketClient();
            AppContext.showToast(price.pageContext, "网络连接超时请稍后重试!");
            break;
        case 104:
            price.finish();
            break;
        }
    }
}
