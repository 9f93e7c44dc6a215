package com.lanrono.driver.server;

import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;

/**
 * Runs on its own thread after an order notification is shown. Once the order's 60 s have passed
 * the notification is removed; a quote notification that the driver never opened still holds the
 * queue in ISPLAY, so MessageService.handler is asked to reset it and let the next order through.
 */
class NotificationFollowUpTask implements Runnable {
    final MessageService service;
    private final boolean showQuote;

    NotificationFollowUpTask(MessageService mService, boolean showQuote) {
        this.service = mService;
        this.showQuote = showQuote;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(60000);
        } catch (InterruptedException e) {
            return;
        }
        service.cancelNotification();
        if (showQuote && PushQueue.getInstance().getState() == DriverStatus.ISPLAY) {
            service.handler.sendEmptyMessage(0);
        }
    }
}
