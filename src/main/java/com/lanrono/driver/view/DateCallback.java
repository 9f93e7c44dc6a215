package com.lanrono.driver.view;

public interface DateCallback {
    /**
     * Receives a chosen date as three ints. Nothing here checks their ranges.
     */
    void setDate(int year, int monthOfYear, int dayOfMonth);
}
