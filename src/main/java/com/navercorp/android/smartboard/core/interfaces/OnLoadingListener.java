/*
 * Declares start and end callbacks bracketing a loading phase.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface OnLoadingListener {

    void start();

    void end();
}
