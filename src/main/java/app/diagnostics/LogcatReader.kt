/*
 * Captures recent logcat output as a string capped at a character limit that keeps the newest
 * lines. Each reader dumps one buffer and exits, so readLimited reads a finite stream. Failures
 * are logged and reported as "-", the same marker used for empty output.
 */
package app.diagnostics

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object LogcatReader {
	// Drops everything up to and including the first line break, or all text if there is none
	private fun trimFirstLine(builder: StringBuilder) {
		val newlineIndex = builder.indexOf("\n")
		if (newlineIndex != -1) {
			builder.delete(0, newlineIndex + 1)
		} else {
			builder.setLength(0)
		}
	}

	@Throws(IOException::class)
	fun readLimited(inputStream: InputStream, maxLength: Long): String {
		val builder = StringBuilder()
		var isFirstLine = true

		inputStream.use { inStream ->
			InputStreamReader(inStream).use { isr ->
				BufferedReader(isr).use { reader ->
					var line: String?
					while ((reader.readLine().also { line = it }) != null) {
						if (isFirstLine) {
							isFirstLine = false
						} else {
							builder.append("\n")
						}

						builder.append(line)
						// Keeps the tail: with maxLength 10 and lines abcd, efgh, ijkl the text
						// reaches 14 characters, and dropping the oldest line leaves efgh\nijkl. A
						// single line longer than maxLength empties the builder.
						while (builder.length > maxLength) {
							trimFirstLine(builder)
						}
					}
				}
			}
		}

		return if (builder.length > 0) builder.toString() else "-"
	}

	fun readEvents(maxLine: Int, maxLength: Long): String {
		var process: Process? = null
		try {
			// -d dumps and exits, -t keeps only the last maxLine lines, and *:D keeps debug
			// priority and above.
			process = Runtime.getRuntime().exec("logcat -b events -d -v threadtime -t $maxLine *:D")
			return readLimited(process.inputStream, maxLength)
		} catch (exception: Exception) {
			getLogger().w("getLogcatEvents error", exception)
		} finally {
			process?.destroy()
		}
		return "-"
	}

	fun readEventsDefault(): String {
		// The limit counts characters, not bytes: 30720 is 30 × 1024, and the 98304 used below is
		// 96 × 1024.
		return readEvents(500, 30720L)
	}

	fun readMain(maxLine: Int, maxLength: Long): String {
		var process: Process? = null
		try {
			process = Runtime.getRuntime().exec("logcat -b main -d -v threadtime -t $maxLine *:D")
			return readLimited(process.inputStream, maxLength)
		} catch (exception: Exception) {
			getLogger().w("getLogcatMain error", exception)
		} finally {
			process?.destroy()
		}
		return "-"
	}

	fun readMainLarge(): String {
		return readMain(500, 98304L)
	}

	fun readMainSmall(): String {
		return readMain(500, 30720L)
	}
}
