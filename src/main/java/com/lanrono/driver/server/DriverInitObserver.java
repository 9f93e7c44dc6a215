/*
 * Observer that MessageService.initDriver passes to the driverinit POST; it receives the start,
 * success (JSON object or string) and failure callbacks of NetManager.JSONObserver, and its bodies
 * take no action.
 */
package com.lanrono.driver.server;

import com.lanrono.driver.net.NetManager;

import org.json.JSONObject;

class DriverInitObserver implements NetManager.JSONObserver {
        final MessageService service;

        DriverInitObserver(MessageService service) {
            this.service = service;
        }
        @Override
        public void success(JSONObject result) {

        }

        @Override
        public void success(String message) {
        }

        @Override
        public void onstart() {
        }

        @Override
        public void failure(String message) {
        }
    }
