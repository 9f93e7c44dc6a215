/*
 * Runs on the connect thread of a new SocketClient and replaces the shared connection. It closes
 * and clears the previous static socket and streams. Then, only when the user key is non-empty, it
 * opens a socket to the configured host and port with UTF-8 streams. After that it starts the
 * heartbeat and runs the receive loop on this same thread, so the thread lives as long as the
 * connection. Connection failures are only logged, and no retry is made here.
 */
package com.lanrono.driver.connect;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectTask implements Runnable {
    final SocketClient client;

    ConnectTask( SocketClient socketClient) {
        client = socketClient;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                try {
                    if (SocketClient.socket != null) {
                        SocketClient.socket.close();
                    }
                    if (SocketClient.writer != null)
                        SocketClient.writer.close();
                    if (SocketClient.reader != null)
                        SocketClient.reader.close();
                } catch (Exception e1) {
                    // the old connection is dropped anyway
                } finally {
                    // Cleared even when closing fails, so an old receive loop whose reader no
                    // longer matches the shared field will not close the new connection.
                    SocketClient.socket = null;
                    SocketClient.writer = null;
                    SocketClient.reader = null;
                }

                try {
                    if (!AppContext.getUserKey().equals("")) {
                        SocketClient.socket =
                                new Socket(AppConfig.getSocketHost(),
                                        AppConfig.getSocketPort());
                        SocketClient.reader =
                                new BufferedReader(new InputStreamReader(
                                        SocketClient.socket.getInputStream(), "utf-8"));
                        SocketClient.writer =
                                new PrintWriter(
                                        new BufferedWriter(
                                                new OutputStreamWriter(SocketClient.socket
                                                        .getOutputStream(), "utf-8")),
                                        true);
                        client.ready = false;

                        // running must be true before the heartbeat starts, because its loop exits
                        // as soon as running is false.
                        client.running = true;
                        client.heartbeatThread.start();
                        // Blocks until the connection ends, which is why it comes after the
                        // heartbeat start.
                        client.receiveLoop();
                    }
                } catch (UnknownHostException e) {
                    AppConfig.logError("MySocket", "connect err " + e.toString());
                } catch (IOException e) {

                    AppConfig.logError("MySocket", "connect err" + e.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
