/*
 * Reformats a compact JSON string into a line-broken, tab-indented form for logging.
 */
@file:JvmName("JsonFormatter")

package app.diagnostics

/**
 * Appends indentCount tabs; zero or a negative count appends nothing.
 */
fun appendIndent(buffer: StringBuilder, indentCount: Int) {
	for (i in 0 until indentCount) {
		try {
			buffer.append('\t')
		} catch (exception: Throwable) {
			getLogger().w("addIndentBlank error", exception)
			return
		}
	}
}

// Pretty-prints JSON by breaking lines and indenting with tabs outside string literals
fun formatJson(json: String?): String {
	try {
		// Null or empty input, and any exception, yield an empty string.
		if (json != null && "" != json) {
			val buffer = StringBuilder()
			// For example {"a":1,"b":[2]} becomes an empty first line followed by {, tab "a":1,
			// then tab "b":[, two tabs 2, tab ], and }.
			buffer.append('\n')
			var indentCount = 0
			var inString = false
			var previousChar: Char? = null
			var escaped = false

			for (char in json) {
				when (char) {
					'"' -> {
						// A quote escaped by a backslash does not toggle the string state.
						if (!escaped) {
							inString = !inString
						}
						buffer.append(char)
					}
					'[', '{' -> {
						buffer.append(char)
						if (!inString) {
							buffer.append('\n')
							indentCount += 1
							appendIndent(buffer, indentCount)
						}
					}
					']', '}' -> {
						if (!inString) {
							buffer.append('\n')
							indentCount -= 1
							appendIndent(buffer, indentCount)
						}
						buffer.append(char)
					}
					',' -> {
						buffer.append(char)
						if (previousChar != '\\' && !inString) {
							buffer.append('\n')
							appendIndent(buffer, indentCount)
						}
					}
					else -> buffer.append(char)
				}
				// escaped is true only after an odd run of backslashes, so in \\" the quote still
				// toggles the string state.
				escaped = char == '\\' && !escaped
				previousChar = char
			}

			return buffer.toString()
		}
	} catch (exception: Throwable) {
		getLogger().w("formatJSON error", exception)
	}
	return ""
}
