package com.lanrono.driver.view;

import com.lanrono.driver.Entity.Order;

/**
 * Methods a screen supplies for showing one order, its progress and outcome messages.
 */
public interface OrderListView {
    void setBaseFee(int value);
    void setText3(String text);
    void setName(String text);
    void setPhone(String text);
    void setVisibility(int state);
    void setColor(int color);
    void setHint(String hint);
    void setTitle(String title);
    void setTitleRes(int value);
    void setIconRes(int value);
    void showResult(int code, String message);
    void showOrder(Order order);
    void showDialog(String title, String named);
    void showConfirm(String title, String message, String value);
    void showMessage(String message);
    void hideLoading();
}
