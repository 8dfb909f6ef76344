/*
 * Runs on the service's UI handler after an image load failed: it reports failure to the share
 * event's listener if one is set, and refreshes the keyboard unless the image was meant to be
 * committed as content.
 */
package com.navercorp.android.smartboard.core;

class SaveFailedRunnable implements Runnable {
    final SaveImageCallback callback;

    SaveFailedRunnable(SaveImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.listener.getListener() != null) {
            callback.listener.getListener()
                    .onCompleted(false);
        }
        if (!callback.useCommit) {
            NaverKeyboardService.getInputContainerStatic(callback.service).refreshKeyboard();
        }
    }
}
