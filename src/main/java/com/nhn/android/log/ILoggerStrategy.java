package com.nhn.android.log;

/**
 * Where Logger's lines go.
 */
public interface ILoggerStrategy {
	void i(String tag, String message);

	void w(String tag, String message);

	void d(String tag, String message);

	void e(String tag, String message);

	void v(String tag, String message);

	void w(String tag, Throwable e);

	void w(String tag, String msg, Throwable tr);

	void e(String tag, String msg, Throwable tr);

	void write(int priority, String tag, String message);
}
