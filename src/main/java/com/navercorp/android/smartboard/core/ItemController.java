package com.navercorp.android.smartboard.core;

import android.content.Context;

import com.navercorp.android.smartboard.common.Constants;

import app.util.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The files the keyboard ships in its assets: the stickers (as StickerFileManager) and the
 * suggestion library's language files, unpacked from assets/data into files/data, plus the
 * user's learned words under files/db.
 */
public class ItemController extends StickerFileManager {

    public ItemController(Context context) {
        super(context);
    }

    /**
     * The sticker file names of one group folder, or null when the folder is missing.
     */
    public List<String> getItemNames(String folderName) {
        return listStickerFiles(folderName);
    }

    /**
     * Deletes the unpacked language files, keeping their folder.
     */
    public boolean clearLanguageFiles() {
        return deleteRecursive(Constants.DATA_FOLDER_NAME);
    }

    /**
     * Unpacks every zip under assets/data into files/data, overwriting what is there.
     */
    public void restoreLanguageFiles() {
        File directory = new File(context.getFilesDir(), Constants.DATA_FOLDER_NAME);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        try {
            String[] files = context.getAssets().list(Constants.DATA_FOLDER_NAME);
            if (files != null) {
                for (String file : files) {
                    unzip(Constants.DATA_FOLDER_NAME + "/" + file, directory);
                }
            }
        } catch (IOException e) {
            DebugLog.error("ItemController", e.toString());
        }
    }

    /**
     * The names of the unpacked language files, sorted; empty when there are none.
     */
    public List<String> getLanguageFileList() {
        String[] files = new File(context.getFilesDir(), Constants.DATA_FOLDER_NAME).list();
        if (files == null) {
            return Collections.emptyList();
        }
        List<String> list = Arrays.asList(files);
        Collections.sort(list);
        return list;
    }

    /**
     * Deletes the words the keyboard learned from the user.
     */
    public boolean resetUserData() {
        return deleteRecursive(Constants.DB_FOLDER_NAME);
    }
}
