/*
 * Advances pageIndex by one, loads that page into MyMoney, then calls stopRefreshing().
 */
package com.lanrono.driver.activity;

class MoneyLoadTask implements Runnable
{
  final MyMoney activity;
  
  MoneyLoadTask(MyMoney activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.pageIndex += 1;
    this.activity.loadData(this.activity.pageIndex);
    this.activity.stopRefreshing();
  }
}
