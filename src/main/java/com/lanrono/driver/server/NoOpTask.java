/*
 * Runnable whose run returns immediately; PinCheService wraps it in its workerThread field.
 */
package com.lanrono.driver.server;

class NoOpTask implements Runnable {
    final PinCheService service;

    NoOpTask(PinCheService service) {
        this.service = service;
    }
    @Override
        public void run() {

        }
    }
