/*
 * Declares a retry callback and one for showing an error title and message.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface RetryListener {
    void retry();

    void showErrorMessage(String title, String message);
}
