/*
 * Process-wide crash logger. setCustomCrashHanler points logFile into the app's files directory
 * and installs this singleton as the default uncaught-exception handler, keeping the previous
 * handler. uncaughtException appends the trace and then delegates to that handler. It must be set
 * up before any crash, because logFile and defaultHandler are null until then.
 */
package com.jd.mishi.app.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 异常日志捕手: writes an uncaught exception's stack trace to crash.log in the app's files, then
 * hands the exception to the handler that was set before.
 */
public class CustomCrashHandler implements Thread.UncaughtExceptionHandler {

	private static CustomCrashHandler instance = new CustomCrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private File logFile;

	public static CustomCrashHandler getInstance() {
		return instance;
	}

	public void setCustomCrashHanler(Context context) {
		logFile = new File(context.getFilesDir(), "crash.log");
		// set again when the application is created again in the same process
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// The check keeps defaultHandler from becoming this object, which would make
			// uncaughtException call itself without end.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Passing true opens the file in append mode, so each crash is added after the earlier
			// ones.
			PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The trace is written first, so it is on disk before the previous handler runs.
		defaultHandler.uncaughtException(thread, ex);
	}
}
