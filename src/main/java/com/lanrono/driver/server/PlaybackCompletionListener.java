package com.lanrono.driver.server;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final MessageService service;

        PlaybackCompletionListener(MessageService service){
            this.service = service;
        }
        @Override
        //重写音频播完成接口类的回调方法
        public void onCompletion(MediaPlayer mp) {
            // Stops and releases the finished player. A failure while stopping is printed, not thrown.
            if(mp != null){
                try {
                    mp.stop();
                    mp.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
