package com.lanrono.driver.customview;

import android.view.View;

// Adds car info view to the title layout
class CarInfoViewAdder implements Runnable {
    final PhotoPickDialog owner;
    private final View view;

    CarInfoViewAdder(PhotoPickDialog dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // Posted by setMode after 100 ms; titleLayout was non-null when posted.
        owner.titleLayout.addView(view);
    }
}
