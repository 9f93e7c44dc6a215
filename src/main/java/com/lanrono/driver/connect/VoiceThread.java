/*
 * Creates a fresh MediaPlayer for one file on its own thread and stores it in the player's shared
 * mediaPlayer field. It then prepares the player, attaches the completion listener and starts
 * playback. If setting the source or preparing fails, the error is only logged and no end is
 * reported.
 */
package com.lanrono.driver.connect;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a downloaded voice file through the player's MediaPlayer; PlaybackCompletionListener
 * reports the end to the player's PlayCallback.
 */
class VoiceThread extends Thread {
    final VoicePlayer player;
    private final String file;

    VoiceThread(VoicePlayer voicePlayer, String file) {
        player = voicePlayer;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            player.mediaPlayer = new MediaPlayer();
            player.mediaPlayer.setDataSource(file);
            // prepare() loads the file synchronously and blocks until it is ready, which is why
            // this work runs on a separate thread.
            player.mediaPlayer.prepare();
            // Set before start so that even a very short file's end is caught.
            player.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
