/*
 * Stops the player it is attached to once playback ends, leaving it in the stopped state.
 */
package com.lanrono.driver.presenter;

import android.media.MediaPlayer;

/**
 * Stops the payment sound started by OrderResultHandler once it has played.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final OrderResultHandler handler;

    PlaybackCompletionListener(OrderResultHandler orderResultHandler) {
        this.handler = orderResultHandler;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // A player that is not in a state allowing stop throws IllegalStateException, which is
            // only logged.
            mp.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
