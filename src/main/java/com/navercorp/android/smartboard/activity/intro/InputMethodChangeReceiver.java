package com.navercorp.android.smartboard.activity.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import event.ImeChangeEvent;

/**
 * Receives the system's input method change broadcast and hands it on as an ImeChangeEvent, so the
 * setup guide re-reads its steps.
 */
public class InputMethodChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new ImeChangeEvent());
    }
}
