/*
 * Holds one server connection. The socket and streams live in static fields shared by every
 * instance, while each instance owns its flags, heartbeat thread and receive Handler. Creating an
 * instance starts a ConnectTask thread that opens the socket, starts the heartbeat and then runs
 * receiveLoop, which posts each line to the Handler. sendMessage writes on the shared writer, and
 * closeConnection tears the shared connection down and stops this instance's heartbeat.
 */
package com.lanrono.driver.connect;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

public class SocketClient {
	public static Socket socket;
	public static PrintWriter writer;
	public static BufferedReader reader;
	public static ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();
	public boolean running = true;
	public boolean connected = false;
	public boolean closing = false;
	public String lastLine = "";
	public boolean ready = true;
	boolean needSign = true;
	public static boolean heartbeatReceived = false;
	/**
	 * Started only by ConnectTask once the socket is open; a Thread can start only once, so each
	 * instance runs at most one heartbeat.
	 */
	public Thread heartbeatThread = new Thread(new HeartbeatTask(this));
	ConnectManager response;
	public static int idleCount = 0;

	String action = "";

	/**
	 * Field initializers, including handler below, run before this body, so the Handler exists
	 * before ConnectTask can deliver lines.
	 */
	public SocketClient() {
		AppConfig.logDebug("MySocket", "Connecting");
		if (needSign) {
			AppConfig.logDebug("MySocket", "Connecting not sign");
			connectThread = new Thread(new ConnectTask(this));

			connectThread.start();
		}
	}

	// 接收消息的Handler
	public Handler handler = new ReceiveHandler(this);
	private Thread connectThread;

	public synchronized void receiveLoop() {
		// this connection's reader: a newer client replaces the static streams, which this loop must not close
		BufferedReader in = reader;
		try {

			while (true) {
				// While the socket is not connected or its input is shut down nothing is read, and
				// the loop ends only once running is false.
				if (!socket.isConnected() || socket.isInputShutdown()) {

				} else {
					try {
						// blocks until a line comes; null: the server closed the line
						if ((lastLine = in.readLine()) != null) {
							idleCount = 0;
							Message msg = Message.obtain();
							msg.obj = lastLine;
							handler.sendMessage(msg);
						} else {
							running = false;
						}
					} catch (IOException e) {
						running = false;
						heartbeatReceived = false;
						if (in == reader)
							closeConnection();
					}
				}
				if (!running) {
					break;
				}
			}
			if (in == reader)
				closeConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMessage(String command) {
		
		try {
			if (socket != null) {
				if (!socket.isOutputShutdown()) {
					AppConfig.logDebug("MySocket", command);
					Log.e("connect", "send message....");
					try {
						// The command gets CRLF and then println's own line separator; the writer
						// was built with autoflush, so println sends it at once.
						writer.println(command + "\r\n");
					} catch (Exception e) {
						closeConnection();
						heartbeatReceived = false;
					}
				} else {
					heartbeatReceived = false;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void closeConnection() {

		try {
			Log.w("MySocket", "Close the Socket connection");
			if (writer != null) {
				writer.close();
			}
			// the socket first: that ends a receive loop blocked in readLine, which holds the reader's lock
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The static socket, writer and reader keep the closed objects until the next
			// ConnectTask clears them.
			running = false;
			closing = false;
			connected = false;
			heartbeatThread.interrupt();
			// Closing an older instance leaves a newer client in AppContext untouched.
			if (AppContext.socketClient == this)
				AppContext.socketClient = null;
		} catch (Exception e) {
		}
	}
}
