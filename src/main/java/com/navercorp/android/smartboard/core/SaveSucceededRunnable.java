/*
 * Finishes a successful save on the UI thread: it tells the share event's listener that the save
 * completed, then either passes the content URI to the service's commitContentStatic under the
 * label "smartboard", or shows a long toast and opens a share for the URI.
 */
package com.navercorp.android.smartboard.core;

import app.util.ShareUtil;

import android.net.Uri;
import android.widget.Toast;

import com.navercorp.android.smartboard.R;

class SaveSucceededRunnable implements Runnable {
    final SaveImageCallback callback;
    final Uri uri;

    SaveSucceededRunnable(SaveImageCallback callback, Uri uri) {
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (callback.listener.getListener() != null) {
            callback.listener.getListener()
                    .onCompleted(true);
        }
        if (callback.useCommit) {
            // The mime type comes from the callback and is passed as a one-element array.
            NaverKeyboardService.commitContentStatic(callback.service, uri,
                    "smartboard", new String[] {callback.mimeType});
        } else {
            Toast.makeText(callback.service.getApplicationContext(),
                    R.string.saved_to_gallery, Toast.LENGTH_LONG).show();
            ShareUtil.shareImage(callback.service, uri, callback.mimeType);
        }
    }
}
