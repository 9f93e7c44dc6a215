/*
 * Keeps the line alive on its own thread. Every 62 seconds it sends a heartbeat line and clears
 * heartbeatReceived, which ReceiveHandler sets on any incoming line. If nothing arrived during the
 * pause, or the send throws, it closes the connection.
 */
package com.lanrono.driver.connect;

import com.lanrono.driver.app.AppConfig;

class HeartbeatTask implements Runnable {
    final SocketClient socketClient;

    HeartbeatTask(SocketClient socketClient) {
        this.socketClient = socketClient;
    }

    @Override
    public void run() {
        // Starts true so the first pass sends instead of closing.
        SocketClient.heartbeatReceived = true;
        while (socketClient.running) {
            // no answer since the last heartbeat: drop the connection
            if (!SocketClient.heartbeatReceived) {
                socketClient.closeConnection();
                break;
            }
            try {
                SocketClient.writer.println("0" + "\r\n");
                SocketClient.heartbeatReceived = false;
            } catch (Exception e) {
                socketClient.closeConnection();
                break;
            }

            AppConfig.logError("MySocket", "62秒心跳包");
            try {
                // closeConnection interrupts this sleep, which ends the loop at once.
                Thread.sleep(62000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

        }

    }
}
