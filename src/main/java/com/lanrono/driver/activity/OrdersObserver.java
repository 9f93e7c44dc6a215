/*
 * Applies one page of orders from the server to MyOrders. The reply's data is parsed into
 * activity.orders, and pageIndex decides how it is shown: page 1 replaces the adapter or shows the
 * empty view, while later pages append to the existing adapter or show a toast when nothing new
 * came back. Only a page-1 load builds a new OrderAdapter and sets the row-click handler, so later
 * pages depend on that adapter already existing.
 */
package com.lanrono.driver.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.adapter.OrderAdapter;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class OrdersObserver implements JSONObserver
{
  final MyOrders activity;
  
  OrdersObserver(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void failure(String msg)
  {
    AppContextDelegate.showMessage(this.activity.context, msg);
  }
  
  public void onstart() {}
  
  public void success(String result) {
  }
  public void success(JSONObject result)
  {
    try
    {
      ReturnMode mode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
      if (mode.getSuccess()) {
        // orders is overwritten on each page, so it holds only the latest page; earlier pages are
        // kept only in orderAdapter.
        this.activity.orders = JSON.parseArray(mode.getData().toString().trim(), Order.class);
        // For example, an empty reply for page 1 hides the list and shows emptyView, while the
        // same reply for page 3 leaves the list as it is.
        if (((this.activity.orders == null) || (this.activity.orders.size() == 0)) && (this.activity.pageIndex == 1))
        {
          this.activity.orderList.setAdapter(null);
          this.activity.orderList.setVisibility(View.GONE);
          this.activity.emptyView.setVisibility(View.VISIBLE);
        }
        else if (((this.activity.orders == null) || (this.activity.orders.size() == 0)) && (this.activity.pageIndex > 1))
        {
          AppContextDelegate.showToast(this.activity.getApplicationContext(), "无最新数据");
        }
        else if (this.activity.pageIndex > 1)
        {
          // Page 2 onward adds to the adapter built for page 1, and notifyDataSetChanged redraws
          // the list.
          this.activity.orderAdapter.appendOrders(this.activity.orders);
          this.activity.orderAdapter.notifyDataSetChanged();
        }
        else
        {
          this.activity.emptyView.setVisibility(View.GONE);
          this.activity.orderList.setVisibility(View.VISIBLE);
          // A fresh adapter replaces any earlier one, which drops the rows loaded before a
          // refresh.
          this.activity.orderAdapter = new OrderAdapter(this.activity.getApplicationContext(), this.activity.orders, this.activity.orderList, this.activity.delayHandler);
          
          this.activity.orderList.setAdapter(this.activity.orderAdapter);
          this.activity.orderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
              try
              {
                int type = 0;
                // Row 0 is skipped. Other rows map to adapter index position - 1, so row 1 is
                // order 0.
                if (position != 0) {
                  type = OrdersObserver.this.activity.orderAdapter.getOrderState(position - 1);
                }
                // Only orders whose state is 1 trigger openOrder with that order's ID.
                if (type == 1) {
                  OrdersObserver.this.activity.openOrder(OrdersObserver.this.activity.orderAdapter.getOrder(position - 1).getID());
                }
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
          });
        }
      }
      else
      {
        // An unsuccessful reply shows its message and leaves the list untouched.
        AppContextDelegate.showMessage(this.activity.getApplicationContext(), mode.getMsg());
      }
    }
    catch (Exception ex)
    {
      // Parse errors are only printed, and the list stays as it was.
      ex.printStackTrace();
    }
  }
}
