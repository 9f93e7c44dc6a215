/*
 * Receives events from the TTS player that VoicePlayer.initTts sets up. Errors and progress are
 * only logged, and the end of playback only prints a line, so nothing here drives playback or
 * calls PlayCallback.
 */
package com.lanrono.driver.connect;

import android.util.Log;

import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer.PlayerEvent;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

class TtsListener implements TTSPlayerListener {
    final VoicePlayer owner;

    TtsListener( VoicePlayer voicePlayer) {
        owner = voicePlayer;
    }

    @Override
    public void onPlayerEventPlayerError(PlayerEvent type, int errCode) {
        Log.i("HciCloudTTSPlayerExampleActivity",
                "onError " + type.name() + " code: " + errCode);
    }

    @Override
    public void onPlayerEventProgressChange(PlayerEvent type, int start,
                                            int end)

    {
        Log.i("HciCloudTTSPlayerExampleActivity", "onProcessChange "
                + type.name() + " from " + start + " to " + end);
    }

    @Override
    public void onPlayerEventStateChange(PlayerEvent type) {
        // Matched by the event's constant name, so only PLAYER_EVENT_END triggers the print.
        if ("PLAYER_EVENT_END".equals(type.name())) {
            System.out.println("结束播放了");
        }

    }
}
