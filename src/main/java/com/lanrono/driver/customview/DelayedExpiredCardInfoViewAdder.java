package com.lanrono.driver.customview;

import android.view.View;

// Adds the card info view showing the jsz_exp image to the title layout, posted from onCreate
class DelayedExpiredCardInfoViewAdder implements Runnable {
    final PhotoPickDialog owner;
    private final View view;

    DelayedExpiredCardInfoViewAdder(PhotoPickDialog dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        // Posted by onCreate in mode 3 after 1000 ms; the jsz_exp image is set before posting.
        owner.titleLayout.addView(view);
    }
}
