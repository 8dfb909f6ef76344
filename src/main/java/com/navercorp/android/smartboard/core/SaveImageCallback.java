/*
 * Glide listener for a downloaded image file. On success it copies the file into the app's
 * files/share directory under a timestamped jpg name, gets a content URI for the copy from the
 * app's FileProvider, and posts SaveSucceededRunnable to the UI handler. On failure it posts
 * SaveFailedRunnable. Both runnables read this object's fields. Unless the image is to be
 * committed, a UI refresh is scheduled whether or not a URI was obtained.
 */
package com.navercorp.android.smartboard.core;

import app.util.ShareUtil;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import event.ShareImageEvent;

class SaveImageCallback implements RequestListener<File> {
    final NaverKeyboardService service;
    final ShareImageEvent listener;
    final boolean useCommit;
    final String mimeType;

    SaveImageCallback(NaverKeyboardService service, ShareImageEvent listener,
            boolean useCommit, String mimeType) {
        this.service = service;
        this.listener = listener;
        this.useCommit = useCommit;
        this.mimeType = mimeType;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target,
            DataSource dataSource, boolean isFirstResource) {
        File sharedDir = new File(service.getFilesDir(), "share");
        if (!sharedDir.exists()) {
            // mkdir creates only this last level; it relies on the files directory already
            // existing.
            sharedDir.mkdir();
        }
        File sharedFile = new File(sharedDir,
                ShareUtil.timestampName("jpg"));
        ShareUtil.copyFile(resource.getAbsolutePath(),
                sharedFile.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(service,
                service.getPackageName() + ".provider", sharedFile);
        if (!useCommit) {
            NaverKeyboardService.scheduleUiRefreshStatic(service);
        }
        // Returning false lets Glide notify its target as usual, and no result runnable is posted,
        // so the share event's listener hears nothing in this case.
        if (uri == null) {
            return false;
        }
        NaverKeyboardService.getUiHandlerStatic(service).post(new SaveSucceededRunnable(this, uri));
        // Returning true tells Glide the result was handled here, so the target is not notified.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
            Target<File> target, boolean isFirstResource) {
        NaverKeyboardService.getUiHandlerStatic(service).post(new SaveFailedRunnable(this));
        return true;
    }
}
