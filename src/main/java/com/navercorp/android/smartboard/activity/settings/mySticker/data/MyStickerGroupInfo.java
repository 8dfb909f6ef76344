/*
 * Holds one sticker group: its id, a title image path, and stickers in a SparseArray that is read
 * by index position rather than by key. When the array is null, index access returns null and the
 * count returns 0, so the loops here run zero times. The two delete methods remove each sticker's
 * main or temporary image file, if it exists, under the app's external files directory.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.data;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;

public class MyStickerGroupInfo {
    private int groupId;
    private String titleImagePath;
    private SparseArray<MyStickerInfo> stickerList;

    public MyStickerGroupInfo(int groupId, String titleImagePath, SparseArray<MyStickerInfo> stickerList) {
        this.groupId = groupId;
        this.titleImagePath = titleImagePath;
        this.stickerList = stickerList;
    }

    public void deleteFiles(Context context) {
        File file;
        for (int i = 0; i < getStickerCount(); i++) {
            file = new File(getSticker(i).getImageFilePath(context));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void deleteTempFiles(Context context) {
        File file;
        for (int i = 0; i < getStickerCount(); i++) {
            file = new File(getSticker(i).getTempImagePath(context));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public int getGroupId() {
        return groupId;
    }

    public MyStickerInfo getSticker(int position) {
        if (stickerList == null) {
            return null;
        }

        // Position is an index in key order (valueAt), not a sticker id; an index out of range
        // gives null.
        if (position < 0 || stickerList.size() <= position) {
            return null;
        }

        return stickerList.valueAt(position);
    }

    public int getStickerCount() {
        if (stickerList == null) {
            return 0;
        }
        return stickerList.size();
    }

    public SparseArray<MyStickerInfo> getStickerList() {
        return stickerList;
    }

    public String getTitleImagePath(Context context) {
        // When no title path was given, the first sticker's temporary image path is cached and
        // returned; with no stickers it stays null.
        if (stickerList != null && stickerList.size() > 0 && titleImagePath == null) {
            titleImagePath = new File(stickerList.valueAt(0).getTempImagePath(context)).getPath();
        }
        return titleImagePath;
    }
}
