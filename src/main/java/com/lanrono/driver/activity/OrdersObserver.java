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

/**
 * Fills the order list from one page of results. Page 1 builds a new adapter, and later pages
 * append to that adapter.
 */
class OrdersObserver implements JSONObserver
{
  final MyOrders activity;
  
  OrdersObserver(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void failure(String Msg)
  {
    AppContextDelegate.startWithSecond(this.activity.context, Msg);
  }
  
  public void onstart() {}
  
  public void success(String result) {
  }
  public void success(JSONObject result)
  {
    try
    {
      ReturnMode mode = (ReturnMode)MessageBuilder.parseObject(result.toString(), ReturnMode.class);
      if (mode.getSuccess()) {
        this.activity.orders = JSON.parseArray(mode.getData().toString().trim(), Order.class);
        // An empty first page hides the list and shows the empty view. An empty later page keeps
        // the list and only shows a toast.
        if (((this.activity.orders == null) || (this.activity.orders.size() == 0)) && (this.activity.pageIndex == 1))
        {
          this.activity.orderList.setAdapter(null);
          this.activity.orderList.setVisibility(8);
          this.activity.emptyView.setVisibility(0);
        }
        else if (((this.activity.orders == null) || (this.activity.orders.size() == 0)) && (this.activity.pageIndex > 1))
        {
          AppContextDelegate.startWith(this.activity.getApplicationContext(), "无最新数据");
        }
        else if (this.activity.pageIndex > 1)
        {
          // Later pages reuse the adapter built for page 1, so one must already exist.
          this.activity.orderAdapter.appendOrders(this.activity.orders);
          this.activity.orderAdapter.notifyDataSetChanged();
        }
        else
        {
          this.activity.emptyView.setVisibility(8);
          this.activity.orderList.setVisibility(0);
          this.activity.orderAdapter = new OrderAdapter(this.activity.getApplicationContext(), this.activity.orders, this.activity.orderList, this.activity.delayHandler);
          
          this.activity.orderList.setAdapter(this.activity.orderAdapter);
          this.activity.orderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            public void onItemClick(AdapterView<?> view, View view1, int location, long id)
            {
              try
              {
                int type = 0;
                // Row 0 is skipped. Other rows map to adapter index location - 1, so row 1 is
                // order 0.
                if (location != 0) {
                  type = OrdersObserver.this.activity.orderAdapter.getOrderState(location - 1);
                }
                // Only orders whose state is 1 trigger openOrder with that order's ID.
                if (type == 1) {
                  OrdersObserver.this.activity.openOrder(OrdersObserver.this.activity.orderAdapter.getOrder(location - 1).getID());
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
        AppContextDelegate.startWithSecond(this.activity.getApplicationContext(), mode.getMsg());
      }
    }
    catch (Exception ex)
    {
      // Parse and view errors are only logged.
      ex.printStackTrace();
    }
  }
}
