/*
 * Runnable that passes a voice clip address to GetCaseSuccess.saveVoiceFile, doing so only for
 * addresses that contain http.
 */
package com.lanrono.driver.activity;

/**
 * 保存语音文件的线程
 */
class VoiceFileSaveRunnable implements Runnable {
    VoiceFileSaveRunnable(GetCaseSuccess activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    final GetCaseSuccess activity;
    private final String url;

    @Override
    public void run() {
        try {
            // http may appear anywhere in the address, not only at the start. A null url throws,
            // and the empty catch drops that too.
            if (!url.equals("") && url.indexOf("http") >= 0) {
                // Runs saveVoiceFile on whatever thread runs this Runnable. Any exception is
                // caught and dropped.
                activity.saveVoiceFile(url);
            }
        } catch (Exception e) {

        }
    }
}
