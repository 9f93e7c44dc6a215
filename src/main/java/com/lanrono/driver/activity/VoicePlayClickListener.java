/*
 * On click, downloads the voice file named in SetPrice's push data through the VoicePlayer
 * instance for the page context.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.connect.VoicePlayer;

class VoicePlayClickListener implements android.view.View.OnClickListener {
    final SetPrice activity;

    VoicePlayClickListener(SetPrice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VoicePlayer.getInstance(activity.pageContext).downloadVoice(activity.pushMode.getVoiceFile());
    }
}
