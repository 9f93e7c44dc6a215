package com.lanrono.driver.view;

public interface DateCallback {
    /**
     * Receives a saved receive type with its start and end hours. Nothing here checks their ranges.
     */
    void setReceiveSetting(int receiveType, int startHour, int endHour);
}
