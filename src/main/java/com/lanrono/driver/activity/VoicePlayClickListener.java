package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.connect.VoicePlayer;

class VoicePlayClickListener implements android.view.View.OnClickListener {
    final SetPrice price;

    VoicePlayClickListener(SetPrice price1) {
        price = price1;
    }

    @Override
    public void onClick(View view) {
        // Downloads the voice file of the current pushMode, so pushMode must be set first.
        VoicePlayer.getInstance(price.pageContext).downloadVoice(price.pushMode.getVoiceFile());
    }
}
