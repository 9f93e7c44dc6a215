package com.lanrono.driver.customview;

import android.view.View;

// Adds car info view to the title layout, posted from onCreate
class DelayedCarInfoViewAdder implements Runnable {
    final PhotoPickDialog owner;
    private final View view;

    DelayedCarInfoViewAdder(PhotoPickDialog dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // Posted by onCreate after 1000 ms, once titleLayout has been looked up.
        owner.titleLayout.addView(view);
    }
}
