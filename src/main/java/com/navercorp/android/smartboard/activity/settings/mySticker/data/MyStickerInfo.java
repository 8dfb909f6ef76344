/*
 * Describes one sticker: its id, group, resource and mask ids, mask size, rotation and offset, and
 * where its image files live. The group is fixed from the id at construction, and both file names
 * embed the group and the id. Paths are built lazily under a "myStk" folder in the app's external
 * files directory and cached in the public path fields.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class MyStickerInfo {
    public String imageFilePath;
    public String temporaryFilePath;
    private int id;

    private int groupId;
    public int maskWidth, maskHeight;
    public int rotate;
    public int x;
    public int y;
    public int res_id;
    public int mask_id;

    public MyStickerInfo(int id, int res_id, int mask_id, int maskWidth, int maskHeight, int rotate, int x, int y) {
        this.id = id;

        // Ids map to groups by range: 200 and up is LJOKE, 100 to 199 is ANIMAL, and below 100 is
        // DRAWING, so id 150 gives group 2.
        if (id >= 200) {
            this.groupId = GROUP_ID.LJOKE;
        } else if (id >= 100) {
            this.groupId = GROUP_ID.ANIMAL;
        } else {
            this.groupId = GROUP_ID.DRAWING;
        }
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
        this.rotate = rotate;
        this.x = x;
        this.y = y;
        this.res_id = res_id;
        this.mask_id = mask_id;
    }

    private String getTemporaryFileName() {
        // Id 7 in group 1 gives sticker_t_1_007.png, because %03d pads the id to three digits.
        return String.format("sticker_t_%d_%03d.png", groupId, id);
    }

    public String getFileName() {
        return String.format("sticker%d_%03d.png", groupId, id);
    }

    public int getId() {
        return id;
    }

    public String getImageFilePath(Context context) {
        // A path already in the public field, even one set from outside, is kept; only a null or
        // empty value triggers a build.
        if (TextUtils.isEmpty(imageFilePath)) {
            imageFilePath = new File(getParentFilePath(context), getFileName()).getPath();
        }

        return imageFilePath;
    }

    public String getParentFilePath(Context context) {
        File parentFile = new File(context.getExternalFilesDir(null), "myStk");
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        return parentFile.getPath();
    }

    public String getTempImagePath(Context context) {
        if (TextUtils.isEmpty(temporaryFilePath)) {
            temporaryFilePath = new File(getParentFilePath(context), getTemporaryFileName()).getPath();
        }

        return temporaryFilePath;
    }
}
