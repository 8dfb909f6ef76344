/*
 * Logging strategy that appends each message as a timestamped line to a file and also sends it to
 * logcat. The constructor tries to open a file in a relative directory; if that fails, the writer
 * stays null and messages reach logcat only. Every level method funnels into writeLine with an
 * android.util.Log priority.
 */
package com.nhn.android.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

public class LoggerStrategyFS implements ILoggerStrategy {
	private FileWriter writer;
	private final String[] levelNames;

	public LoggerStrategyFS() {
		this.levelNames = new String[] { "Verbose", "Debug", "Info", "Warn", "Error" };
		final String sdDir = "naversearch_log";
		this.openLogFile(new File(sdDir), "log");
	}

	/**
	 * The name carries the current time in milliseconds, so each call opens a new file. The writer
	 * is created only when the directory is writable, and an IOException is printed and leaves the
	 * previous writer in place.
	 */
	public void openLogFile(final File logdir, final String prefix) {
		try {
			final String filename = String.format("/logFile-%d.dat", System.currentTimeMillis());
			final File file = new File(logdir, filename);
			Log.d("Logger", "Checking writability at " + file.getAbsolutePath());
			if (logdir.canWrite()) {
				Log.d("Logger", "Can write");
				this.writer = new FileWriter(file, true);
			} else {
				Log.d("Logger", "CanNOT  write");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void i(final String tag, final String message) {
		this.write(4, tag, message);
	}

	@Override
	public void w(final String tag, final String message) {
		this.write(5, tag, message);
	}

	@Override
	public void d(final String tag, final String message) {
		this.write(3, tag, message);
	}

	@Override
	public void e(final String tag, final String message) {
		this.write(6, tag, message);
	}

	@Override
	public void v(final String tag, final String message) {
		this.write(2, tag, message);
	}

	private String formatDate(final Date ts) {
		return MessageFormat.format("{0,date} {0,time}", ts);
	}

	/**
	 * Maps Log priorities 2 to 6 onto the array; for example, 5 minus 2 gives index 3, "Warn". Any
	 * other priority throws ArrayIndexOutOfBoundsException.
	 */
	private String levelName(final int priority) {
		return this.levelNames[priority - 2];
	}

	@Override
	public void write(final int priority, final String tag, final String message) {
		this.writeLine(priority, tag, message);
	}

	private void writeLine(final int priority, final String tag, final String message) {
		if (this.writer != null) {
			try {
				this.writer.write("[" + this.formatDate(new Date()) + "] " + this.levelName(priority) + " [" + tag + "] " + message + "\r\n");
				// Flushing after every line keeps the file current if the process dies.
				this.writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.println(priority, tag, message);
	}

	@Override
	public void w(final String tag, final Throwable e) {
		this.w(tag, e.toString());
	}

	@Override
	public void w(final String tag, final String msg, final Throwable tr) {
		this.w(tag, msg + " - " + tr.toString());
	}

	@Override
	public void e(final String tag, final String msg, final Throwable tr) {
		this.e(tag, msg + " - " + tr.toString());
	}
}
