package com.lanrono.driver.customview;

import android.view.View;

// Adds card info view to the title layout, posted from onCreate
class DelayedCardInfoViewAdder implements Runnable {
    final PhotoPickDialog owner;
    private final View view;

    DelayedCardInfoViewAdder(PhotoPickDialog dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // Posted by onCreate in mode 2 after 1000 ms, after titleLayout lookup.
        owner.titleLayout.addView(view);
    }
}
