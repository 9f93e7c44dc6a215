package com.lanrono.driver.activity;

/**
 * 将输入内容转换为大写的Runnable
 */
class UpperCaseRunnable implements Runnable {
    UpperCaseRunnable(CarNumWatcher activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    final CarNumWatcher activity;
    private final String text;

    @Override
    public void run() {
        // Replace the input with the upper-cased text and put the cursor after its last character.
        activity.activity.carNum.setText(text.toUpperCase());
        activity.activity.carNum.setSelection(text.length());
    }
}
