/*
 * Runs twice as the same object. The first run only posts this object to MessageService.handler
 * with a 60 s delay. The second run, on the handler's thread, removes the notification. For a
 * quote notification whose queue state is still ISPLAY, it also sends the handler message 0.
 */
package com.lanrono.driver.server;

import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;

/**
 * Started on its own thread after an order notification is shown; it waits out the order's 60 s on
 * MessageService.handler. Then the notification is removed, and a quote notification that the
 * driver never opened, which still holds the queue in ISPLAY, has the handler reset the queue so the
 * next order comes through.
 */
class NotificationFollowUpTask implements Runnable {
    final MessageService service;
    private final boolean showQuote;
    /**
     * False until the first run, which sets it, so the second run takes the follow-up branch.
     */
    private boolean waited;

    NotificationFollowUpTask(MessageService service, boolean showQuote) {
        this.service = service;
        this.showQuote = showQuote;
    }

    @Override
    public void run() {
        if (!waited) {
            waited = true;
            service.handler.postDelayed(this, 60000);
            return;
        }
        service.cancelNotification();
        if (showQuote && PushQueue.getInstance().getState() == DriverStatus.ISPLAY) {
            service.handler.sendEmptyMessage(0);
        }
    }
}
