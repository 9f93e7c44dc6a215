/*
 * Shows the box's clear icon while it is checked and removes it when unchecked, tying the drawable
 * to each check change.
 */
package com.lanrono.driver.view;

import android.widget.CompoundButton;

class ComplaintCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderComplaintRad complaintRadio;
    ComplaintCheckListener(OrderComplaintRad complaintRadio) {
        this.complaintRadio = complaintRadio;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.complaintRadio.setClearDrawableVisible(isChecked);
    }
}
