/*
 * Opens SearchPlace for a result with request code 0, which is distinct from the code 1 used by
 * EndPlaceClickListener.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

class StartPlaceClickListener implements View.OnClickListener
{
  final OfenRoute activity;
  
  StartPlaceClickListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, SearchPlace.class);
    this.activity.startActivityForResult(intent, 0);
  }
}
