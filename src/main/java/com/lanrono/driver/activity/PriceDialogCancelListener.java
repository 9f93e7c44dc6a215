/*
 * Click listener that closes SetPrice's dialog. It reads the field at click time, so it closes
 * whichever dialog the page holds then.
 */
package com.lanrono.driver.activity;

import android.view.View;

class PriceDialogCancelListener implements android.view.View.OnClickListener {
    final SetPrice price;

    PriceDialogCancelListener(SetPrice price) {
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        // The null and showing checks make repeated taps harmless once the dialog is gone.
        if (price.dialog != null && price.dialog.isShowing()) {
            // cancel also runs the dialog's cancel listener if one is set.
            price.dialog.cancel();
        }
    }
}
