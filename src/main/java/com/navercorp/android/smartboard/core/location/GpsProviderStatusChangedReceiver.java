package com.navercorp.android.smartboard.core.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import gps.GpsStatusStore;

/**
 * <pre>
 * 1. 개요 : GPS 활성화 여부에 대한 시스템 이벤트를 받기위해 등록한 Receiver
 * 2. 처리내용 : GPS가 활성화되었는지 여부를 얻어 {@link GpsStatusStore}에 업데이트한다.
 * </pre>
 */
public class GpsProviderStatusChangedReceiver extends BroadcastReceiver {

    /**
     * {@link BroadcastReceiver#onReceive(Context, Intent)}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The state is read fresh from LocationManager rather than from the intent, so every
        // broadcast stores the current GPS state whatever change triggered it.
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        GpsStatusStore.getInstance(context).setGpsEnabled(isGpsProviderEnabled);
    }
}
