/*
 * Base contract pairing presenters that start and stop with their views.
 */
package com.navercorp.android.smartboard.presenter;

public interface BaseContact {
    interface BasePresenter {
        void start();
        void stop();
    }
    interface BaseView {}
}
