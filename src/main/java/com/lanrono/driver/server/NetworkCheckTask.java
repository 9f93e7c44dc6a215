/*
 * Self-rescheduling health check that PinCheService first posts after one second and that then
 * re-posts itself every 15 seconds on the service's handler. Each run (re)starts MessageService
 * and then checks the shared socket. If a heartbeat reply was seen since the last run, it sends
 * the driver's coordinates and clears the flag. If there was no reply, or no socket exists, it
 * drops the socket and asks initHandler for a new connection when the network is available.
 */
package com.lanrono.driver.server;

import android.content.Intent;
import android.os.Message;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.SocketClient;

class NetworkCheckTask implements Runnable {
        final PinCheService service;

    NetworkCheckTask(PinCheService service) {
        this.service = service;
    }

    @Override
        public void run() {
            Intent intent = new Intent(service.context, MessageService.class);
            try {
                // Starting an already running service only delivers another start command, so this
                // keeps MessageService alive without creating a second instance.
                service.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppConfig.logError("PinCheService", "15 seconds, a network examination");
            if (AppContext.socketClient != null) {
                // The flag works per interval: it is cleared after each successful check, so the
                // next run needs a fresh reply within 15 seconds.
                if (SocketClient.heartbeatReceived) {
                    // 有回执
                    try {
                        if (AppContext.socketClient != null) {
                            try {
                                // The latitude and longitude strings sent here are the ones
                                // PinCheService stores in AppContext.
                                AppContext.socketClient
                                        .sendMessage(MessageBuilder
                                                .updateDriverCoordinate(
                                                        AppContext
                                                                .getUserKey(),
                                                        AppContext
                                                                .getDriverId(),
                                                        AppContext.longitude,
                                                        AppContext.latitude));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SocketClient.heartbeatReceived = false;
                } else {
                    // 没有收到回执，断开连接并请求重新初始化
                    AppConfig.logInfo("PinCheService", "No reply");
                    try {
                        if (AppContext.socketClient != null) {
                            AppContext.socketClient
                                    .closeConnection();
                        }
                        // Clearing the shared reference sends the next run into the null-socket
                        // branch until a new client is assigned.
                        AppContext.socketClient = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppConfig.logInfo("PinCheService", "The network is connected no reply");
                    // Without network no re-init is requested, and the next run tries again.
                    if (CommonUtils.isNetworkAvailable(service.context))
                        AppContext.initHandler.sendMessage(Message
                                .obtain());
                }
            } else {
                AppConfig.logInfo("PinCheService", "The network is connected is null");
                if (CommonUtils.isNetworkAvailable(service.context))
                    AppContext.initHandler.sendMessage(Message
                            .obtain());

            }
            // Re-posting at the end keeps the 15-second loop going; PinCheService.onDestroy stops
            // it by removing this runnable.
            service.handler.postDelayed(this, 15000);
        }
    }
