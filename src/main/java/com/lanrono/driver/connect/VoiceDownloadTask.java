/*
 * Downloads a voice URL on its own thread into the pinche/voice folder on external storage, then
 * hands the saved path to VoicePlayer.playVoiceFile. A failed or throwing download plays nothing.
 */
package com.lanrono.driver.connect;

import android.os.Environment;

import com.lanrono.driver.util.FileDownloader;

import java.io.IOException;

class VoiceDownloadTask implements Runnable {
    final VoicePlayer player;
    private final String url;

    VoiceDownloadTask( VoicePlayer voicePlayer, String url) {
        player = voicePlayer;
        this.url = url;
    }

    @Override
    public void run() {
        // The trailing slash lets path + name form the full file path given to playVoiceFile.
        String path =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/pinche/voice/";
        // the file is stored under the MD5 of its url
        String name = MessageBuilder.md5(url);
        FileDownloader downloader = new FileDownloader();
        boolean ret;
        try {
            ret = downloader.downloadFile(url, path, name + "");
        } catch (IOException e) {
            e.printStackTrace();
            ret = false;
        }

        if (ret) {
            player.playVoiceFile(path + name);
        }

    }

}
