/*
 * Runnable posted by CarNumWatcher on GetCarCard that writes the upper-cased plate back into
 * carNum.
 */
package com.lanrono.driver.activity;

/**
 * 将输入内容转换为大写的Runnable
 */
class GetCarCardUpperCaseRunnable implements Runnable {
    GetCarCardUpperCaseRunnable(CarNumWatcher watcher, String text) {
        this.watcher = watcher;
        this.text = text;
    }

    final CarNumWatcher watcher;
    private final String text;

    @Override
    public void run() {
        // Replace the input with the upper-cased text and put the cursor after its last character.
        watcher.activity.carNum.setText(text.toUpperCase());
        // setText above re-enters CarNumWatcher.afterTextChanged. The selection is set after that
        // call so the cursor lands at the end of the replaced text.
        watcher.activity.carNum.setSelection(text.length());
    }
}
