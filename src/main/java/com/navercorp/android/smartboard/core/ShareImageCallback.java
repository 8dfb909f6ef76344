/*
 * Glide listener that prepares a downloaded file for sharing. It copies the file into files/share
 * under a timestamped name built from fileName, gets a FileProvider content URI for the copy,
 * looks up the URI's mime type through the service, and posts ShareResultRunnable to the UI
 * handler. Failure posts nothing and only schedules a UI refresh when the image is not to be
 * committed.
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

class ShareImageCallback implements RequestListener<File> {
    final NaverKeyboardService service;
    final boolean useCommit;
    final String fileName;

    ShareImageCallback(NaverKeyboardService service, boolean useCommit,
            String fileName) {
        this.service = service;
        this.useCommit = useCommit;
        this.fileName = fileName;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target,
            DataSource dataSource, boolean isFirstResource) {
        File sharedDir = new File(service.getFilesDir(), "share");
        if (!sharedDir.exists()) {
            // mkdir makes only the share folder itself, under the existing files directory.
            sharedDir.mkdir();
        }
        File sharedFile = new File(sharedDir, ShareUtil.timestampName(fileName));
        ShareUtil.copyFile(resource.getAbsolutePath(),
                sharedFile.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(service,
                service.getPackageName() + ".provider", sharedFile);
        // Here a null URI returns before any refresh is scheduled, and Glide then notifies its
        // target as usual.
        if (uri == null) {
            return false;
        }
        if (!useCommit) {
            NaverKeyboardService.scheduleUiRefreshStatic(service);
        }
        String mimeType = NaverKeyboardService.getMimeTypeStatic(service, uri);
        // Returning true after posting stops Glide from also delivering the file to its target.
        NaverKeyboardService.getUiHandlerStatic(service).post(new ShareResultRunnable(this, uri, mimeType));
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
            Target<File> target, boolean isFirstResource) {
        if (!useCommit) {
            NaverKeyboardService.scheduleUiRefreshStatic(service);
        }
        // The failure is reported as handled, so Glide does not pass it on to the target.
        return true;
    }
}
