package com.nhn.android.inappwebview.fragment;

import android.content.Context;

import java.io.File;

/**
 * The dump files that a crashed WebView renderer leaves in the app's WebView folder.
 */
public class RendererCrashManager {

    public static File[] getDumpFileList(Context context) {
        File dir = new File(context.getDir("webview", Context.MODE_PRIVATE), "Crash Reports");
        File[] files = dir.listFiles();
        return files != null ? files : new File[0];
    }

    public static void deleteAll(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
