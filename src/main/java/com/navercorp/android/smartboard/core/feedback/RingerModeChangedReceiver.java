/*
 * Broadcast receiver that makes the shared key sound player reread the device ringer mode on each
 * broadcast it receives.
 */
package com.navercorp.android.smartboard.core.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;

public class RingerModeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SoundPlayer.obtain(context).refreshRingerMode(context);
    }
}
