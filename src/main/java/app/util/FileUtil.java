/*
 * Deletes the direct entries of a directory whose last modification is older than minAlive
 * milliseconds; subdirectories are not walked.
 */
package app.util;

import java.io.File;

public class FileUtil {

	public static void deleteOldFiles(File dirFile, long minAlive) {
		if (dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();

			for (File file : files) {
				if (file != null) {
					long last = file.lastModified();
					// lastModified returns 0 when the time is unknown, so such entries are
					// skipped.
					if (0 < last) {
						long period = System.currentTimeMillis() - last;
						if (period > minAlive) {
							file.delete();
						}
					}
				}
			}
		}
	}

}
