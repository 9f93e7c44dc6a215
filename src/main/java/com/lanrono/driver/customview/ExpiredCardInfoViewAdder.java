package com.lanrono.driver.customview;

import android.view.View;

// Adds the card info view showing the jsz_exp image to the title layout
class ExpiredCardInfoViewAdder implements Runnable {
    final PhotoPickDialog owner;
    private final View view;

    ExpiredCardInfoViewAdder(PhotoPickDialog dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // Posted by setMode in mode 3 after 100 ms; the image was set before posting.
        owner.titleLayout.addView(view);
    }
}
