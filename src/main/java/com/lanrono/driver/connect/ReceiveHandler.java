/*
 * Runs on the looper of the thread that built the SocketClient and turns each received line into
 * listener callbacks. Each line counts as a heartbeat answer and is parsed into a ConnectManager
 * stored on the client. Its action name then picks a numeric operate code, sent to every
 * registered MessageListener with the parsed result. The connect action starts sign-in by sending
 * GetUserIdByKey, and that reply marks the client ready. Unparsable lines and unlisted actions are
 * dropped without notice.
 */
package com.lanrono.driver.connect;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanrono.driver.app.AppContext;

class ReceiveHandler extends Handler{
    final SocketClient client;

    ReceiveHandler( SocketClient socketClient) {
        client = socketClient;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Set before parsing, so even a line that fails to parse keeps HeartbeatTask from closing
        // on its next tick.
        SocketClient.heartbeatReceived = true;
        try {
            String msgstr = msg.obj.toString();
            // Overwritten on every line; the branches below read the action and result from these
            // fields.
            client.response =
                    new ConnectManager(
                            AppContext.appContext, msgstr, AppContext.socketClient);
            client.action = client.response.getAction();
            // A reply carrying this fixed message text clears the heartbeat flag, so unless
            // another line arrives first HeartbeatTask closes the connection on its next tick; no
            // listener is called.
            if (client.response.getResult().getMsg().equals("服务器未连接")) {
                SocketClient.heartbeatReceived = false;
                return;
            }
        } catch (Exception e) {
            // Any parse failure, including a null result or message, drops the line silently.
            return;
        }
        if (client.response != null) {

            // Codes per action are GetUserIdByKey 102, OnClickOrder 103, CheckDriver 104,
            // CoordinateExchange 105, CheckOnTheBus 106, IsDemandClose 109, PushDriver 110, kick
            // 111, CloseOrder 112, OrderPaySuccess 113, GetOrderState 114 and DemandCheckDriver
            // 115. connect, UpdateDriverCoordinate and CloseDemand notify nobody.
            if (client.action.equals("connect")) {
                AppContext.started = true;
                Log.v("Connect", "Start sign");
                if (AppContext.socketClient != null) {
                    // Sign-in goes out through whichever client is current in AppContext, with
                    // userType 1, and needSign stays false until the GetUserIdByKey reply.
                    client.needSign = false;
                    AppContext.socketClient.sendMessage(
                            MessageBuilder.getUserIdByKey(
                                    AppContext.getUserKey(), 1));
                }

            } else if (client.action.equals("GetUserIdByKey")) {
                // handleResult runs before the listeners are told; a failure in it is only logged,
                // and they still get code 102.
                client.needSign = true;
                client.ready = true;
                try {
                    client.response.handleResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (MessageListener listener : SocketClient.listeners) {

                    listener.onResponse(102,
                            client.response.getResult());
                }
            } else if (client.action.equals("OnClickOrder")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(103,
                            client.response.getResult());
                }
            } else if (client.action.equals("CheckDriver")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(104,
                            client.response.getResult());
                }

            } else if (client.action.equals("CoordinateExchange")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(105,
                            client.response.getResult());
                }
            } else if (client.action.equals("CheckOnTheBus")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(106,
                            client.response.getResult());
                }
            } else if (client.action.equals("UpdateDriverCoordinate")) {
                try {

                    // Sets ready on the current client rather than this handler's client; a null
                    // current client is caught and logged.
                    AppContext.socketClient.ready = true;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            } else if (client.action.equals("IsDemandClose")) {
                // not 108: that code carries PushQueue's order object to MessageService
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(109,
                            client.response.getResult());
                }
            } else if (client.action.equals("CloseOrder")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(112,
                            client.response.getResult());
                }
            } else if (client.action.equals("CloseDemand")) {
                // nothing to do for CloseDemand
            } else if (client.action.equals("PushDriver")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(110,
                            client.response.getResult());
                }
            } else if (client.action.equals("kick")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(111,
                            client.response.getResult());
                }
            } else if (client.action.equals("OrderPaySuccess")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(113,
                            client.response.getResult());
                }
            } else if (client.action.equals("GetOrderState")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(114,
                            client.response.getResult());
                }
            } else if (client.action.equals("DemandCheckDriver")) {
                for (MessageListener listener : SocketClient.listeners) {
                    listener.onResponse(115,
                            client.response.getResult());
                }
            }
        }
    }

}
