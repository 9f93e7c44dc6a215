/*
 * Opens SearchPlace for a result with request code 1, which keeps it apart from the start-place
 * search that uses request code 0.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

class EndPlaceClickListener implements View.OnClickListener
{
  final OfenRoute activity;
  
  EndPlaceClickListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, SearchPlace.class);
    this.activity.startActivityForResult(intent, 1);
  }
}
