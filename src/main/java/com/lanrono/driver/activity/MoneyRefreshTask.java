/*
 * Resets pageIndex to 1 and reloads MyMoney's first page, then calls stopRefreshing().
 */
package com.lanrono.driver.activity;

class MoneyRefreshTask implements Runnable
{
  final MyMoney activity;
  
  MoneyRefreshTask(MyMoney activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.pageIndex = 1;
    this.activity.loadData(this.activity.pageIndex);
    this.activity.stopRefreshing();
  }
}
