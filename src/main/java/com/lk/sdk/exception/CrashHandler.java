/*
 * Installs a singleton as the process-wide default uncaught-exception handler. It keeps the
 * previous default handler. On a crash it builds a text report (SDK version, device model, Android
 * release, stack trace), logs it, and writes it to a crash-<millis>.log file in the files
 * directory. Then it passes the exception to the previous handler. init must run with a usable
 * Context before any crash, or mContext is null.
 */
package com.lk.sdk.exception;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes a report of each uncaught exception to the app's files directory, then hands the
 * exception on to the handler that was the default before init.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	private static CrashHandler sInstance;

	private Context mContext;
	private String mSdkVersion;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new CrashHandler();
		}
		return sInstance;
	}

	public void init(Context context, String sdkVersion) {
		mContext = context;
		mSdkVersion = sdkVersion;
		// The previous default must be read before it is replaced; otherwise the exception could
		// not be passed on to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter report = new StringWriter();
		PrintWriter writer = new PrintWriter(report);
		writer.println("sdkVersion=" + mSdkVersion);
		writer.println("model=" + Build.MODEL);
		writer.println("android=" + Build.VERSION.RELEASE);
		ex.printStackTrace(writer);
		writer.flush();
		Log.e(TAG, report.toString());
		File file = new File(mContext.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
		// try-with-resources closes the file even when writing fails; an IOException is only
		// logged, so the exception is still passed on.
		try (FileWriter out = new FileWriter(file)) {
			out.write(report.toString());
		} catch (IOException e) {
			Log.e(TAG, "cannot write " + file, e);
		}
		// When no default handler existed, nothing runs after the report.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
