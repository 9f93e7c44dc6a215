package com.lanrono.driver.customview;

import android.view.View;

// Adds card info view to the title layout
class CardInfoViewAdder implements Runnable {
    final PhotoPickDialog owner;
    private final View view;

    CardInfoViewAdder(PhotoPickDialog dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // Posted by setMode in mode 2 after 100 ms; titleLayout was already set.
        owner.titleLayout.addView(view);
    }
}
