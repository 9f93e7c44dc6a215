/*
 * Dismisses the dialog whose button was pressed and does nothing else with the SettingMoreActivity
 * it holds.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{
    final SettingMoreActivity activity;

    CancelDialogListener(SettingMoreActivity settingMoreActivity)
    {
        activity = settingMoreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
