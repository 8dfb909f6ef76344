/*
 * Static logging facade that forwards each level to one ILoggerStrategy, which the static
 * initializer sets to LoggerStrategyNoLog before any method can run.
 */
package com.nhn.android.log;

public class Logger {
	private static ILoggerStrategy strategy;

	public static void info(final String tag, final String msg) {
		Logger.strategy.i(tag, msg);
	}

	public static void debug(final String tag, final String msg) {
		Logger.strategy.d(tag, msg);
	}

	public static void error(final String tag, final String msg) {
		Logger.strategy.e(tag, msg);
	}

	public static void warn(final String tag, final Throwable e) {
		Logger.strategy.w(tag, e);
	}

	public static void errorWithThrowable(final String tag, final String msg, final Throwable e) {
		Logger.strategy.e(tag, msg, e);
	}

	public static void logMessage(final Exception e) {
		String errmsg = e.getMessage();
	}

	/**
	 * A null exception is ignored. Otherwise its text is logged, then one error line per stack
	 * frame, all under the tag "Exception".
	 */
	public static void logStackTrace(final Exception e) {
		if (e == null) {
			return;
		}
		error("Exception", e.toString());
		final StackTraceElement[] elements = e.getStackTrace();
		for (int i = 0; i < elements.length; ++i) {
			error("Exception", elements[i].toString());
		}
	}

	static {
		Logger.strategy = new LoggerStrategyNoLog();
	}
}
