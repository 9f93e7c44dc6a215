/*
 * When a MediaPlayer finishes, tells the VoicePlayer's PlayCallback, if one is set, that playback
 * ended. It then stops the VoicePlayer's mediaPlayer, where a null player is caught and only
 * logged.
 */
package com.lanrono.driver.connect;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceThread owner;

    PlaybackCompletionListener( VoiceThread voiceThread) {
        owner = voiceThread;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (owner.player.playCallback != null) {
            owner.player.playCallback.onPlayEnd();
        }
        try {

            owner.player.mediaPlayer.stop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
