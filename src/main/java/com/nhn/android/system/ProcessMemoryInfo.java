/*
 * Asks ActivityManager for the memory usage of the process whose id is held in pid, and logs the
 * private dirty, PSS and shared dirty totals of the first result in kilobytes. memoryTask calls
 * logMemoryInfo with the context field, so that field must be set before the task runs.
 */
package com.nhn.android.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.nhn.android.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class ProcessMemoryInfo {

    Timer timer = null;
    Context context = null;
    String packageName = "com.nhn.android.search";
    int pid = 0;

    final TimerTask memoryTask = new TimerTask() {
      @Override
      public void run() {
        logMemoryInfo(context);
      }
    };

    public Debug.MemoryInfo[] getProcessMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // The array holds only pid, so index 0 in logMemoryInfo is that process's entry.
        return activityManager.getProcessMemoryInfo(new int[] {pid});
    }

    public void logMemoryInfo(Context context) {
        Debug.MemoryInfo[] memoryInfoArray = getProcessMemoryInfo(context);
        if (memoryInfoArray != null) {
          Logger.debug("ProcessMemoryInfo", "---------------------MEMORY------------------------");
          Logger.info("ProcessMemoryInfo", String.format("Private : %d KB", memoryInfoArray[0].getTotalPrivateDirty()));
          Logger.info("ProcessMemoryInfo", String.format("PSS : %d KB", memoryInfoArray[0].getTotalPss()));
          Logger.info("ProcessMemoryInfo", String.format("Shared : %d KB", memoryInfoArray[0].getTotalSharedDirty()));
        }
      }

}
