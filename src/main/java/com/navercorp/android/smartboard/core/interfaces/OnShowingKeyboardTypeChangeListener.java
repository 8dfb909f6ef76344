/*
 * Declares one callback receiving the new showing keyboard type as an int.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface OnShowingKeyboardTypeChangeListener {

    void onChangeShowingKeyboardType(int showingKeyboardType);
}
