/*
 * Re-enables the voice play button on the GetCaseSuccess screen once playback reports that it has
 * ended.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.connect.PlayCallback;

/**
 * 播放语音回调
 */
class EnableCallback implements PlayCallback {
    EnableCallback(GetCaseSuccess activity) {
        this.activity = activity;
    }

    final GetCaseSuccess activity;

    @Override
    public void onPlayEnd() {
        activity.voicePlayButton.setEnabled(true);
    }
}
