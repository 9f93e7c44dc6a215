/*
 * Advances pageIndex by one and loads that page for the current orderState tab, then calls
 * stopRefreshing().
 */
package com.lanrono.driver.activity;

class OrdersLoadTask implements Runnable
{
  final MyOrders activity;
  
  OrdersLoadTask(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.pageIndex += 1;
    this.activity.loadData(this.activity.pageIndex, this.activity.orderState);
    this.activity.stopRefreshing();
  }
}
