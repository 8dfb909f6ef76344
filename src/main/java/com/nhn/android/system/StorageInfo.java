/*
 * Reports total, free and used space for the system root partition in MiB, for external storage in
 * bytes, and for any path as a localized size text. Each figure comes from the block count and
 * block size of a new StatFs. Block counts are widened to long before multiplying so that large
 * volumes do not overflow int. isExternalStorageAvailable checks the mount state of external
 * storage instead.
 */
package com.nhn.android.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class StorageInfo {

  /**
   * Returns disk storage space of root file system in MiB.
   */
  public static long getRootTotalMb() {
    StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
    // Integer division truncates: 1,500 blocks of 4,096 bytes make 6,144,000 bytes, which gives 5
    // MiB.
    long total 	= (((long) stat.getBlockCount()) * stat.getBlockSize()) / (1024 * 1024);
    return total;
  }

  public static long getRootAvailableMb() {
    StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
    long free = ((long) stat.getAvailableBlocks() * stat.getBlockSize()) / (1024 * 1024);	// convert to MiB
    return free;
  }

  public static long getRootUsedMb() {
    StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
    long total = ((long) stat.getBlockCount()  * stat.getBlockSize()) / (1024*1024);
    long free = ((long) stat.getAvailableBlocks() * stat.getBlockSize()) / ( 1024*1024);
    // Both figures are truncated to whole MiB before the subtraction, so the result can differ by
    // one from the used space computed in bytes.
    long used = total - free;
    return used;
  }

  public static long getExternalAvailableBytes() {
    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    long free  = ((long)stat.getAvailableBlocks() * stat.getBlockSize()) ;
    return free;
  }

  public static long getExternalTotalBytes() {
    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    long total = ((long)stat.getBlockCount() * stat.getBlockSize());
    return total;
  }

  public static String getAvailableSpaceText(Context c, File path) {
    StatFs stat = new StatFs(path.getPath());
    long free= (long)stat.getAvailableBlocks() * stat.getBlockSize();
    // Formatter turns the byte count into a short size text for the context's locale.
    return Formatter.formatFileSize(c, free);
  }

  public static String getTotalSpaceText(Context c, File path) {
    StatFs stat = new StatFs(path.getPath());
    long total = (long)stat.getBlockCount() * stat.getBlockSize();
    return Formatter.formatFileSize(c, total);
  }

  // SD 카드가 외부 저장소로 사용 가능한가?
  public static boolean isExternalStorageAvailable(boolean isExternalWriter) {
    String  status;
    boolean result = true;

    status = Environment.getExternalStorageState();
    // A read-write mount satisfies either kind of request; a read-only mount counts only when the
    // caller does not need to write; any other state gives false.
    if( Environment.MEDIA_MOUNTED.equals( status ) ) {
      result = true;
    }
    else {
      if( isExternalWriter == false ) {
        result = Environment.MEDIA_MOUNTED_READ_ONLY.equals( status );
      }
      else {
        result = false;
      }
    }
    return result;
  }

}
