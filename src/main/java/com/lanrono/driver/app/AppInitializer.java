/*
 * Singleton crash handler. init records the context and the handler installed before it, then
 * installs itself. uncaughtException writes a log under the app's files directory and then passes
 * the crash on to that earlier handler.
 */
package com.lanrono.driver.app;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Release start-up work (AppContext runs it only when debugLogging is off): an uncaught exception
 * is written to files/crash/ before the default handler ends the app.
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {

	private static AppInitializer instance;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Read before the swap, so defaultHandler is whatever was installed before this call.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			// One file per crash, named by the current millisecond, for example
			// crash-1700000000000.log.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-"
					+ System.currentTimeMillis() + ".log")));
			writer.println("version " + AppContext.getAppVersion() + ", thread " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no earlier handler, nothing runs after the log, and this method does not end the
		// app.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
