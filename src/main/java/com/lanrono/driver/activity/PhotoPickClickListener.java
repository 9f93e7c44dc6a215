/*
 * Opens PhotoListActivity from UserAuthentication with type 2 and request code 1001, so the result
 * comes back to the activity's onActivityResult under that code.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

class PhotoPickClickListener implements android.view.View.OnClickListener
{
    final UserAuthentication activity;

    PhotoPickClickListener(UserAuthentication activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity.context, com.lanrono.driver.activity.PhotoListActivity.class);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, 1001);
    }
}
