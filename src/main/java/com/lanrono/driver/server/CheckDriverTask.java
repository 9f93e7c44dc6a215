/*
 * Runnable that MessageService starts on its own thread when a driver-check push (code 104)
 * arrives; it plays a sound chosen from the parsed CheckDriver's demand type.
 */
package com.lanrono.driver.server;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.CheckDriver;

class CheckDriverTask implements Runnable {
        final MessageService service;
        private final CheckDriver checkDriver;

        CheckDriverTask(MessageService service, CheckDriver checkDriver) {
            this.service = service;
            this.checkDriver = checkDriver;
        }
    @Override
    public void run() {
        // Demand type 2 selects sound 0; every other demand type, including unexpected values,
        // selects sound 7.
        if (checkDriver.getDemandType() == 2) {
            CommonUtils.playSound(AppContext.appContext,0);
        } else {
            CommonUtils.playSound(AppContext.appContext,7);
        }
    }
}
