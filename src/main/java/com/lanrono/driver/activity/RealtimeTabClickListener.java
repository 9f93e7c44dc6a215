/*
 * Any click calls showRealtimeTab() on MyOrders; the clicked view is not checked.
 */
package com.lanrono.driver.activity;

import android.view.View;

class RealtimeTabClickListener implements View.OnClickListener
{
  final MyOrders activity;
  
  RealtimeTabClickListener(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.showRealtimeTab();
  }
}
