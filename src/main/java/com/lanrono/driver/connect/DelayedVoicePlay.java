/*
 * Fires three seconds after the spoken summary and downloads, then plays, whatever voice file the
 * current push holds at that moment.
 */
package com.lanrono.driver.connect;

class DelayedVoicePlay implements Runnable {
    final VoicePlayer player;

    DelayedVoicePlay( VoicePlayer voicePlayer) {
        player = voicePlayer;
    }

    @Override
    public void run() {
        if (!player.currentPush.getVoiceFile().equals("")) {
            player.downloadVoice(player.currentPush.getVoiceFile());
        }
    }
}
