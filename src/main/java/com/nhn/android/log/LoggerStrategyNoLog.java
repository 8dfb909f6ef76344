package com.nhn.android.log;

/**
 * Drops every line: the SDK logs nothing unless another strategy is set.
 */
public class LoggerStrategyNoLog implements ILoggerStrategy {
	public void i(String tag, String message) {
	}

	public void w(String tag, String message) {
	}

	public void d(String tag, String message) {
	}

	public void e(String tag, String message) {
	}

	public void v(String tag, String message) {
	}

	public void w(String tag, Throwable e) {
	}

	public void w(String tag, String msg, Throwable tr) {
	}

	public void e(String tag, String msg, Throwable tr) {
	}

	public void write(int priority, String tag, String message) {
	}
}
