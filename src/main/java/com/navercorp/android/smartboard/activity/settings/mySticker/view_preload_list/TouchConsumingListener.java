/*
 * Returns true from onTouch for every event, so the view it is attached to consumes all touches
 * and its own drag handling never runs.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumingListener implements View.OnTouchListener {
    TouchConsumingListener(BrightnessControlActivity activity) {
        this.activity = activity;
    }

    final BrightnessControlActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
