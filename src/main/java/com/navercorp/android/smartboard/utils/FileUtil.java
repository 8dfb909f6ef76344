package com.navercorp.android.smartboard.utils;

import java.io.File;

public class FileUtil {

    /**
     * 폴더내의 지정시간이 지난 파일들 삭제
     *
     * @param directory 폴더
     * @param keepTime 보관시간 (예: 3일인 경우 60 * 60 * 1000 * 24 * 3)
     */
    public static void deleteOldFiles(File directory, long keepTime) {
        if (directory.isDirectory() == false) {
            return;
        }

        // Delete old files.
        long expirationTime = System.currentTimeMillis() - keepTime;
        for (File file : directory.listFiles()) {
            if (file == null) {
                continue;
            }

            long lastModifiedTime = file.lastModified();
            if (0 < lastModifiedTime) {
                if (expirationTime > lastModifiedTime) {
                    file.delete();
                }
            }
        }
    }
}
