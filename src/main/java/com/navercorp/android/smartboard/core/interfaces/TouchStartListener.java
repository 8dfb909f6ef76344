package com.navercorp.android.smartboard.core.interfaces;

/**
 * Told when a touch starts on the keyboard view.
 */
public interface TouchStartListener {

    void onTouchStart();
}
