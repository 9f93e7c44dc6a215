/*
 * Any click calls showReservationTab() on MyOrders; the clicked view is not checked.
 */
package com.lanrono.driver.activity;

import android.view.View;

class ReservationTabClickListener implements View.OnClickListener
{
  final MyOrders activity;
  
  ReservationTabClickListener(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.showReservationTab();
  }
}
