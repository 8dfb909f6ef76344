/*
 * Two stream helpers: one serializes any object to a UTF-8 JSON file with Gson, the other reads a
 * whole stream into a string. Both log I/O failures instead of throwing them.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.crashlog.CrashLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class JsonFileUtil {
  public static void writeJsonToFile(Object object, File file) {
    // Complex map key serialization writes maps with non-string keys as arrays of key/value pairs
    // instead of toString keys; pretty printing adds indentation.
    Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
    OutputStream outputStream = null;
    try
    {
      outputStream = new FileOutputStream(file);
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

      gson.toJson(object, writer);
      writer.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e)
    {
			e.printStackTrace();
		}
		finally {
			// Closing the writer already closed this stream; this block covers an exception thrown
			// before that point.
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
  }

  /**
   * Convert the input stream into a string
   * @param inputStream Input stream
   * @return A line delimited string consisting of the stream's lines
   */
  public static String readStreamAsString(InputStream inputStream) {
    // InputStreamReader without a charset decodes with the platform default.
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
    StringBuilder builder = new StringBuilder();
    String line;
    try {
      while ((line = bufferedReader.readLine()) != null) {
        builder.append(line);
        // Every line, including the last, ends with '\n', so "a\r\nb" becomes "a\nb\n".
        builder.append('\n');
      }
    } catch (IOException e) {
      DebugLog.error("IOUtils", CrashLogger.getStackTraceString(e));
      // A read error drops any partial text and returns the empty string; the finally block still
      // closes the stream.
      return "";
    }
    finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        DebugLog.error("IOUtils", CrashLogger.getStackTraceString(e));
      }
    }
    return builder.toString();
  }
}
