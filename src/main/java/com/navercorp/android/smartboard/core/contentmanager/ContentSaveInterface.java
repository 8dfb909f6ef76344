/*
 * Contract for saving a bitmap, running follow-up work after a save, and reporting the saved
 * file's path.
 */
package com.navercorp.android.smartboard.core.contentmanager;

import android.graphics.Bitmap;

public interface ContentSaveInterface {
    boolean onSave(Bitmap bitmap);

    void onPostSave();

    String getSavedFilePath();
}
