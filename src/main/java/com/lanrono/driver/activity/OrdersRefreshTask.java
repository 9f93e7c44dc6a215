/*
 * Sets pageIndex back to 1 and reloads the first page of the current orderState tab, then calls
 * stopRefreshing().
 */
package com.lanrono.driver.activity;

class OrdersRefreshTask implements Runnable
{
  final MyOrders activity;
  
  OrdersRefreshTask(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.pageIndex = 1;
    this.activity.loadData(this.activity.pageIndex, this.activity.orderState);
    this.activity.stopRefreshing();
  }
}
