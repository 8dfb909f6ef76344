/*
 * Location contract in which views receive a new fix or a failure reason, while the presenter
 * starts updates, keeps the last fix, holds several views and reports whether a request is
 * pending.
 */
package com.navercorp.android.smartboard.presenter;

import android.location.Location;

public interface LocationContact extends BaseContact {
    interface LocationView extends BaseView {
        void onLocationUpdated(Location location);
        void onLocationFailed(int reason);
    }

    interface LocationPresenter extends BasePresenter {
        void startUpdate();
        Location getLastLocation();
        void addLocationView(LocationView view);
        void removeLocationView(LocationView view);
        boolean isRequesting();
    }
}
