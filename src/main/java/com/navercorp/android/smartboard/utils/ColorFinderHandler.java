/*
 * Runs on the Looper of the thread that created it and forwards ColorFinderThread's completion
 * message to listener, which must be set before that message arrives.
 */
package com.navercorp.android.smartboard.utils;

import android.os.Handler;
import android.os.Message;

class ColorFinderHandler extends Handler {
    ColorFinder.OnCompleteListener listener;
    @Override
    public void handleMessage(Message msg) {
        // 199: color calculation finished
        if ( msg.what == 199 ) {
            listener.OnComplete();
        }
    }
}
