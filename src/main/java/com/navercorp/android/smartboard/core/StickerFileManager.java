/*
 * Manages sticker files under the app's files/sticker directory. initialize seeds that directory,
 * when it is missing or empty, by unzipping the first asset in the sticker asset folder on a
 * background thread. listStickerFiles returns the sorted png names in one sticker subfolder, and
 * deleteStickers removes everything inside files/sticker. The class also removes two legacy
 * database files and offers a helper for short file extensions.
 */
package com.navercorp.android.smartboard.core;

import app.util.DebugLog;

import android.content.Context;
import android.content.res.AssetManager;

import app.crashlog.CrashLogger;

import app.util.EmptyCheckUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerFileManager {

    protected Context context;

    public StickerFileManager(Context context) {
        this.context = context;
    }

    public void initialize() {
        initStickers();
    }

    private void initStickers() {
        File stickerDirectory = new File(context.getFilesDir() + "/sticker");
        // Seeding happens only when the directory is missing or has no entries; any existing entry
        // skips the unzip.
        if (!stickerDirectory.exists() || !EmptyCheckUtil.isArrayNotEmpty(stickerDirectory.listFiles())) {
            if (!stickerDirectory.exists()) {
                stickerDirectory.mkdir();
            }

            AssetManager assetManager = context.getAssets();
            try {
                String[] files = assetManager.list("sticker");
                if (EmptyCheckUtil.isArrayNotEmpty(files)) {
                    // Only files[0] is unzipped; any other asset in the sticker folder is ignored.
                    UnzipThread unzipThread = new UnzipThread("sticker/" + files[0], new File(context.getFilesDir() + "/sticker"));
                    // The unzip runs on its own thread, so initialize returns before the stickers
                    // exist and a listing made meanwhile may see a partial tree.
                    unzipThread.start();
                }
            } catch (IOException e) {
                // A failure to list the assets is logged and swallowed, leaving the directory
                // empty, so the next initialize tries again.
                CrashLogger.logError("ITEM_CONTROL", CrashLogger.getStackTraceString(e));
                DebugLog.error("ItemController", CrashLogger.getStackTraceString(e));
            }
        }
    }

    public boolean deleteStickers() {
        // Deletes the contents but keeps the sticker directory itself; returns false if it is not
        // a directory or any delete failed.
        return deleteRecursive("sticker");
    }

    public void deleteLegacyDatabases() {
        // The databases folder is resolved as a sibling of the files directory, under the app's
        // data directory.
        String databasePath = context.getFilesDir().getParent() + File.separator + "databases" + File.separator;

        File hanjaFile = new File(databasePath + "hanja.db");
        File etcFile = new File(databasePath + "etc.db");

        if (hanjaFile.exists()) {
            hanjaFile.delete();
        }
        if (etcFile.exists()) {
            etcFile.delete();
        }
    }

    /**
     * The path is relative to the files directory. Subdirectories are emptied by recursion and
     * then deleted in the same loop as files. A failed delete sets the result to false but the
     * loop goes on. A plain file or a missing path returns false without deleting anything.
     */
    protected boolean deleteRecursive(String fileOrDirectoryPath) {
        File fileOrDirectory = new File(context.getFilesDir() + "/" + fileOrDirectoryPath);
        if (fileOrDirectory.isDirectory()) {
            boolean result = true;

            String[] fileList = fileOrDirectory.list();
            for (int index = 0; index < fileList.length; index++) {
                File file = new File(fileOrDirectory, fileList[index]);
                if (file.isDirectory()) {
                    if (!deleteRecursive(fileOrDirectoryPath + "/" + fileList[index])) {
                        result = false;
                    }
                }

                if (!file.delete()) {
                    result = false;
                }
            }

            return result;
        }

        return false;
    }

    public static String getFileExtension(String fileName) {
        // Returns up to three lowercased characters after the last dot, and an empty string when
        // there is no dot or fewer than two characters follow it: "a.PNG" gives "png", "b.jpeg"
        // gives "jpe", "c.gz" gives "gz", "d.x" gives "".
        if (!fileName.contains(".") || fileName.length() < fileName.lastIndexOf(".") + 3) {
            return "";
        }

        return fileName.substring(fileName.lastIndexOf(".") + 1,
                Math.min(fileName.length(), fileName.lastIndexOf(".") + 4)).toLowerCase();
    }

    public List<String> listStickerFiles(String folderName) {
        File directory = new File(context.getFilesDir() + "/sticker/" + folderName);
        // A missing folder gives null rather than an empty list, so callers must check for null.
        if (!directory.exists() || !directory.isDirectory()) {
            return null;
        }

        String[] files = directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File current, String name) {
                return new File(current, name).isFile() && name.endsWith(".png");
            }
        });

        // Arrays.asList wraps the array in a fixed-size list, which can still be sorted in place;
        // the names are sorted by plain string order.
        List<String> fileList = Arrays.asList(files);
        Collections.sort(fileList);

        return fileList;
    }

    /**
     * Carries out one asset unzip off the calling thread; an IOException is logged and the thread
     * ends.
     */
    private class UnzipThread extends Thread {
        private String assetPath;
        private File targetPath;

        public UnzipThread(String assetPath, File targetPath) {
            this.assetPath = assetPath;
            this.targetPath = targetPath;
        }

        @Override
        public void run() {
            try {
                StickerFileManager.this.unzip(assetPath, targetPath);
            } catch (IOException e) {
                CrashLogger.logError("ITEM_CONTROL", CrashLogger.getStackTraceString(e));
                DebugLog.error("ItemController", CrashLogger.getStackTraceString(e));
            }
        }
    }

    /**
     * Extracts each entry of a zip asset under targetDirectory, keeping the entry's relative path.
     * It throws FileNotFoundException for an entry whose path leads outside the target or whose
     * folder cannot be made.
     */
    public void unzip(String assetPath, File targetDirectory) throws IOException {
        final int BUFFER_SIZE = 8192;
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(context.getAssets().open(assetPath)));
        try {
            ZipEntry zipEntry;
            int size;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(targetDirectory, zipEntry.getName());
                // Canonical paths resolve ".." segments and links, so the prefix test below
                // compares real locations.
                String filePath = file.getCanonicalPath();
                // reject entries that resolve outside the target directory
                if (!filePath.startsWith(targetDirectory.getCanonicalPath())) {
                    throw new FileNotFoundException("Failed to not safe directory: " + filePath);
                }

                // A directory entry needs itself created; a file entry needs its parent folder.
                File directory = zipEntry.isDirectory() ? file : file.getParentFile();
                // mkdirs returns false when the folder already exists, so isDirectory is checked
                // first to avoid a false failure.
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + directory.getAbsolutePath());
                }

                if (zipEntry.isDirectory()) {
                    continue;
                }

                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each loop copies exactly one entry.
                    while ((size = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, size);
                    }
                } finally {
                    // Closing in finally releases the output file even when a read or write throws
                    // midway.
                    fileOutputStream.close();
                }
            }
        } finally {
            // The archive stream is closed on success and on any exception, including the path
            // checks above.
            zipInputStream.close();
        }
    }

}
