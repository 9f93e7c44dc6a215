/*
 * Order list screen contract: a presenter pushes receive settings (type, start and end hours),
 * driver stats, counts, earnings and orders into it, and reports connection failures, results,
 * toasts or logout.
 */
package com.lanrono.driver.view;

import com.lanrono.driver.Entity.Order;

public interface OrderListView {
    void setStartHour(int hour);
    void setLevel(String level);
    void setUnfinishedCount(String count);
    void setTaskCount(String count);
    void setReceiveType(int type);
    void setEndHour(int hour);
    void showToast(String message);
    void setOrderCount(String count);
    void showConnectFail(int failureType);
    void setStateCode(int code);
    void showResult(int code, String message);
    void showOrder(Order order);
    void showDriver(String name, String headUrl);
    void setDriverStats(String avgResponse, String successRate, String onTimeRate);
    void setTodayMoney(String money);
    void logout();
}
