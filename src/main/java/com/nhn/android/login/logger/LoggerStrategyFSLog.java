/*
 * Routes tagged log messages to a log4j logger and can also write them to rotating files through
 * android-log4j's LogConfigurator, with logcat as the fallback. initialize() loads the log4j
 * logger by reflection into a static field and returns the single shared instance.
 * configureFileLogging() then sizes the files and attaches file and logcat appenders. Each level
 * method puts the tag in brackets before the message. If the log4j call throws, the method writes
 * the bare message to logcat under a "LogcatOnly" tag instead.
 */
package com.nhn.android.login.logger;

import android.util.Log;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.util.FileUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * 
 * <pre>
 * android-log4j를 사용하는 경우
 * 이 클래스를 사용하여 로깅합니다.
 * </pre>
 * 
 */
public class LoggerStrategyFSLog implements Logger.ILoggerStrategy {
	
	/**
	 * The log4j layout is a bracketed date, then the level left-aligned to five characters, then
	 * the message and a newline.
	 */
	private final String logPattern = "[%d][%-5p] %m%n";

	/**
	 * Static and shared. It stays null until initialize() succeeds, and while it is null every log
	 * call throws a NullPointerException, which is caught, so the message goes to logcat instead.
	 */
	private static org.apache.log4j.Logger log4jLogger;

	/**
	 * Created eagerly; because the constructor is private, initialize() is the only way to obtain
	 * it.
	 */
	private static LoggerStrategyFSLog instance = new LoggerStrategyFSLog();

	// 외부에서 이 메소드를 통해서만 인스턴스를 가져갈 수 있게 한다.
	// 이 명령이 실패하면(Exceptional) stategy를 활성화할 수 없게 된다.
	public static LoggerStrategyFSLog initialize() throws Exception {
		// The first lookup only checks that log4j's getLogger exists. Any reflection failure in
		// either step is rethrown as one plain Exception, so the caller can leave this strategy
		// disabled.
		try {
			// use now, for exceptional
			Class.forName("org.apache.log4j.Logger").getMethod("getLogger",
					String.class);

			log4jLogger = (org.apache.log4j.Logger) Class
					.forName("org.apache.log4j.Logger")
					.getMethod("getLogger", String.class)
					.invoke(null, "NaverLogin|" + LoginDefine.SVC);
		} catch (Exception e) {
			throw new Exception("[Logger] FAIL : no-exist log4j library");
		}

		return instance;
	}

	private LoggerStrategyFSLog() {
		// create-instance strictly via initialize method
	}

	/**
	 * Maps android.util.Log priorities to log4j levels, with VERBOSE becoming TRACE and ASSERT
	 * becoming FATAL. Any value outside the six constants, such as 0, falls through to DEBUG.
	 */
	private Priority toLog4jLevel(int androidLevel) {
		Priority priority = Level.DEBUG;
		switch (androidLevel) {
		case Log.VERBOSE:
			priority = Level.TRACE;
			break;
		case Log.DEBUG:
			priority = Level.DEBUG;
			break;
		case Log.INFO:
			priority = Level.INFO;
			break;
		case Log.WARN:
			priority = Level.WARN;
			break;
		case Log.ERROR:
			priority = Level.ERROR;
			break;
		case Log.ASSERT:
			priority = Level.FATAL;
			break;
		}
		return priority;
	}

	/**
	 * Looks up the five-argument LogConfigurator constructor (file name, backup count, maximum
	 * file size, pattern, root level) at runtime, and turns a missing class into a
	 * RuntimeException.
	 */
	private Constructor getConfiguratorConstructor() throws RuntimeException {
		// exceptional
		Class[] constructorParams = new Class[] { String.class, int.class,
				long.class, String.class, Level.class };
		try {
			// dynamic materialization (exceptional, runtime)
			return Class.forName("de.mindpipe.android.logging.log4j.LogConfigurator")
					.getDeclaredConstructor(constructorParams);
		} catch (Exception e) {
			throw new RuntimeException(
					"[Logger] FAIL : no-exist android-log4j library");
		}
	}

	/**
	* 
	* <pre>
	* log파일을 쓰기 위해 파일설정 및 크기를 조절합니다.
	* </pre>
	* 
	* @throws Exception
		- IOException: 파일로그를 쓸 공간이 부족함<br>
		- Other Exceptional Exception
	* 
	*/
	public void configureFileLogging(String filePath, long fileSize,
			int numBackupFiles) throws Exception {
		Log.d("NaverLogin|" + LoginDefine.SVC, "[Logger] log configuration (file:" + filePath
				+ ", filesize:" + fileSize +
				", numbackupfile:" + numBackupFiles + ")");

		long freeSpaceByte = FileUtils.getExternalStorageFreeSpace();

		// Negative sizes and sizes above the free external storage are rejected before any
		// appender is created, so output stays on logcat only.
		if ((fileSize < (0)) || (fileSize > freeSpaceByte)) {
			Log.d("NaverLogin|" + LoginDefine.SVC, "[Logger] only logcat, not file - not enough free space");
			throw new IOException("filepath:" + filePath + " freespace:"
					+ freeSpaceByte + " filesize:" + fileSize);
		}

		// The total budget is split between the active file and the backups. For example, fileSize
		// 10,000,000 with 4 backups gives 2,000,000 per file. A quotient of 0, such as 3 bytes
		// with 4 backups, is raised to 1.
		int divide = numBackupFiles + 1;
		long maxFileSize = fileSize / divide;
		if (maxFileSize < (1)) {
			maxFileSize = 1;
		}

		// exceptional constructor
		Constructor log4jFileAppenderConstructor = null;
		try {
			log4jFileAppenderConstructor = getConfiguratorConstructor();
		} catch (Exception e) {
			throw e;// only throw again
		}

		// create instance using exceptional constructor
		Object[] constructorParams = new Object[] { filePath, numBackupFiles,
				maxFileSize, logPattern, Level.ALL };

		LogConfigurator log4jFileAppenderInstance = null;
		try {
			// The argument order must match the constructor looked up above; reflection unboxes
			// the Integer and Long to the int and long parameters.
			log4jFileAppenderInstance = (LogConfigurator) log4jFileAppenderConstructor
					.newInstance(constructorParams);
		} catch (Exception e) {
			throw e;// only throw again
		}

		// log-settings
		try {
			// Both appenders are enabled, so messages keep reaching logcat while also going to the
			// file. configure() applies the settings; if it fails, the error is logged with a hint
			// about the external-storage write permission and rethrown.
			log4jFileAppenderInstance.setLevel("NaverLogin|" + LoginDefine.SVC, Level.ALL);
			log4jFileAppenderInstance.setUseFileAppender(true);
			log4jFileAppenderInstance.setUseLogCatAppender(true);
			log4jFileAppenderInstance.configure();

			Log.d("NaverLogin|" + LoginDefine.SVC + "|Logger", "DONE : file-log-configuration");
		} catch (Exception e) {
			Log.d("NaverLogin|" + LoginDefine.SVC + "|Logger",
					"set android.permission.WRITE_EXTERNAL_STORAGE ("
							+ e.getMessage() + ")");
			throw e;
		}
	}

	/**
	* 
	* <pre>
	* log4j로 출력하고, 실패하면 안드로이드 로그(logcat)로만 출력한다.
	* </pre>
	* 
	*/
	@Override
	public void d(String tag, String messageWithParam) {

		// Only an exception from the log4j call is caught. The fallback logcat tag keeps the
		// caller's tag, so those lines can still be told apart.
		try {
			log4jLogger.debug("[" + tag + "]" + messageWithParam);
		} catch (Exception e) {
			Log.d("NaverLogin|" + LoginDefine.SVC + "|LogcatOnly[" + tag + "]", messageWithParam);
		}
	}

	@Override
	public void e(String tag, String messageWithParam) {

		try {
			log4jLogger.error("[" + tag + "]" + messageWithParam);
		} catch (Exception e) {
			Log.e("NaverLogin|" + LoginDefine.SVC + "|LogcatOnly[" + tag + "]", messageWithParam);
		}
	}

	@Override
	public void i(String tag, String messageWithParam) {

		try {
			log4jLogger.info("[" + tag + "]" + messageWithParam);
		} catch (Exception e) {
			Log.i("NaverLogin|" + LoginDefine.SVC + "|LogcatOnly[" + tag + "]", messageWithParam);
		}
	}

	@Override
	public void v(String tag, String messageWithParam) {

		try {
			log4jLogger.trace("[" + tag + "]" + messageWithParam);
		} catch (Exception e) {
			Log.v("NaverLogin|" + LoginDefine.SVC + "|LogcatOnly[" + tag + "]", messageWithParam);
		}
	}

	@Override
	public void w(String tag, String messageWithParam) {

		try {
			log4jLogger.warn("[" + tag + "]" + messageWithParam);
		} catch (Exception e) {
			Log.w("NaverLogin|" + LoginDefine.SVC + "|LogcatOnly[" + tag + "]", messageWithParam);
		}
	}

	@Override
	public void write(int level, String tag, String messageWithParam) {

		try {
			// Same fallback as the other level methods, except that the Android level goes
			// straight to Log.println and is converted with toLog4jLevel only for log4j.
			log4jLogger.log(toLog4jLevel(level), "[" + tag + "]"
					+ messageWithParam);
		} catch (Exception e) {
			Log.println(level, "NaverLogin|" + LoginDefine.SVC + "|LogcatOnly[" + tag + "]",
					messageWithParam);
		}
	}
}
