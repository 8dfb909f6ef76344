/*
 * Copies, zips and deletes file trees, and saves a view's rendered image as a PNG file.
 * copyRecursively walks directories, creating each missing target directory before recursing into
 * it, and passes every plain file to copyFile. zipDirectory opens one zip stream that addToZip
 * fills recursively, naming entries by their path below the starting directory. deleteRecursively
 * removes children before their parent, since a directory must be empty before it can be deleted.
 */
package com.nhn.android.system;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
	
    public static final Object[] EMPTY_ARGS = new Object[0];

  /**
   * Moves one byte per read and write until read returns -1; the nested finally blocks close both
   * streams even when the copy throws.
   */
  public static void copyFile(File src, File dst) throws IOException {
    try {
      InputStream in = new FileInputStream(src);
      try {
        OutputStream out = new FileOutputStream(dst);
        try {
          int b;
          while ((b = in.read()) != -1) {
            out.write(b);
          }
        } finally {
          out.close();
        }
      } finally {
        in.close();
      }
    }
    catch (IOException e) {
      // Printed and passed on, so copyRecursively and its callers see the copy fail.
      e.printStackTrace();
      throw e;
    }
  }
  
  public static void copyRecursively(File fromDir, File toDir) throws IOException {
    if (fromDir.isDirectory()) {
      if (! toDir.exists()) {
        toDir.mkdir();
      }
      
      for (String child : fromDir.list()) {
        copyRecursively(new File(fromDir, child), new File(toDir, child));
      }
    }
    else {
      // A source that is not a directory is copied as a file, so an existing file at toDir is
      // overwritten.
      copyFile(fromDir, toDir);
    }
  }
  
  public static final void zipDirectory(File dirObj, File zipFilePath) throws IOException {
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
    try {
      addToZip(dirObj, dirObj, out);
    } finally {
      out.close();
    }
  }

  public static final void addToZip(File dirObj, File baseDir, ZipOutputStream out) throws IOException {

    File[] files = dirObj.listFiles();
    byte[] tmpBuf = new byte[8192];
    FileInputStream in;
    ZipEntry zipEntry;
    final int len = files.length;
    
    for (int i = 0;  i < len; i++) {
      // Empty directories produce no entries, since only files are written to the zip.
      if (files[i].isDirectory()) {
        addToZip(files[i], baseDir, out);
      }
      else {
        in = new FileInputStream(files[i]);
        try {
          zipEntry = new ZipEntry( files[i].getPath().substring(baseDir.getPath().length() + 1));
          out.putNextEntry(zipEntry);
          int len2;
          while ((len2 = in.read(tmpBuf)) != -1) {
            out.write(tmpBuf, 0, len2);
          }
        } finally {
          in.close();
        }
      }
    }
  }
  
  /**
   * 파일을 재귀적으로 삭제한다.
   * @param root
   */
  public static void deleteRecursively(File root) throws IOException {
    if (root.isDirectory()) {
      for (File child : root.listFiles()) {
        deleteRecursively(child);
      }
    }

    // A file that cannot be deleted stops the walk with FileNotFoundException; anything already
    // removed stays removed.
    if (! root.delete()) {
      throw new FileNotFoundException("Failed to delete file: " + root);
    }
  }

	/**
	 * 증적수집 로그폴더에 스크린 정보 저장
	 */
	public static boolean saveScreenshot(View _view, int _quality) {
		_view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(_view.getDrawingCache());
		String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();

		// The file name carries the current millisecond time and is placed in the napp_cs/log
		// folder of external storage.
		File fileName = new File(sdCard+"/napp_cs/log/",String.format("screenshot-%d.png", System.currentTimeMillis()));
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			
			// PNG is lossless, so compress ignores the quality value for this format.
			bmp.compress(Bitmap.CompressFormat.PNG, _quality, out);
			
			out.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Returns true only when the write succeeded.
		return true;
	}

}
