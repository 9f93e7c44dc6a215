/*
 * Delayed follow-up that MessageService posts one second after an order push (code 108). When
 * HomePageOne has no live instance, it shows a quote notification that opens SetPrice and, with
 * sound setting 1, voices the order. Otherwise it shows the in-app popup, and adds a home
 * notification and the voice announcement unless exactly two socket listeners are registered. Any
 * exception is caught and dropped.
 */
package com.lanrono.driver.server;

import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.connect.VoicePlayer;

class PushModeTask implements Runnable {
        final MessageService service;
        private final PushMode pushMode;

    PushModeTask(MessageService messageService, PushMode pushMode) {
            this.service = messageService;
        this.pushMode = pushMode;
    }
    @Override
    public void run() {
        try {
            if (HomePageOne.instance == null) {// 没有启动HomePageOne
                service.showOrderNotification(service, pushMode, true);
                if(AppContext
                        .getSoundEnabled()==1){
                    VoicePlayer.getInstance(service.context).announceOrder(
                            pushMode);
                }

            } else {// 进行弹窗操作
                // With exactly two registered listeners only the popup is shown, with no
                // notification or voice.
                if (SocketClient.listeners.size() == 2) {
                    HomePageOne.instance.showPush(pushMode);
                } else {
                    service.showOrderNotification(service,pushMode, false);
                    HomePageOne.instance.showPush(pushMode);
                    if(AppContext
                            .getSoundEnabled()==1){
                        VoicePlayer.getInstance(service.context).announceOrder(
                                pushMode);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
