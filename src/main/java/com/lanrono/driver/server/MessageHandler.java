/*
 * Handler that MessageService creates as its handler field; when a message is handled while the
 * order dialog is not showing, it stops voice playback and resets the push queue.
 */
package com.lanrono.driver.server;

import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.adapter.OrderDialog;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.VoicePlayer;
import com.lanrono.driver.status.DriverStatus;

class MessageHandler extends Handler {
        final MessageService service;

        MessageHandler(MessageService service) {
            this.service = service;
        }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!OrderDialog.getInstance(service, null).isShowing()) {

            // A failure to stop playback is printed and does not prevent the queue reset below.
            try {
    			/* 获取语音流对象并且关闭 */
                VoicePlayer.getInstance(service.context).stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
           // The queue is re-initialised first and only then set back to the NONE state.
           PushQueue.getInstance().init();
            // 重置当前状态
            PushQueue.getInstance().updateState(DriverStatus.NONE);
            }
        }
    }
