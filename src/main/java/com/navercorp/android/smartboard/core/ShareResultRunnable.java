/*
 * Delivers a shared image on the UI thread: it either passes the content URI and its mime type to
 * the service's commitContentStatic under the label "smartboard", or calls prepareExternalShare on
 * the service, shows a short toast and opens a share for the URI.
 */
package com.navercorp.android.smartboard.core;

import app.util.ShareUtil;

import android.net.Uri;
import android.widget.Toast;

import com.navercorp.android.smartboard.R;

class ShareResultRunnable implements Runnable {
    final ShareImageCallback callback;
    final Uri uri;
    final String mimeType;

    ShareResultRunnable(ShareImageCallback callback, Uri uri,
            String mimeType) {
        this.callback = callback;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        // useCommit comes from the ShareImageCallback that posted this runnable.
        if (callback.useCommit) {
            NaverKeyboardService.commitContentStatic(callback.service, uri,
                    "smartboard", new String[] {mimeType});
        } else {
            callback.service.prepareExternalShare();
            Toast.makeText(callback.service.getApplicationContext(),
                    R.string.saved_to_gallery, Toast.LENGTH_SHORT).show();
            ShareUtil.shareImage(callback.service, uri, mimeType);
        }
    }
}
