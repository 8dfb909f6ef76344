/*
 * Reads the Boolean result of an AccountManager call made for the deletion and hands it to
 * ConfirmDeleteListener.onDeleteFinished, reaching the listener through the task.
 */
package com.navercorp.nid.login.simple.widget;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import logging.Logger;

class DeleteBooleanCallback implements AccountManagerCallback<Boolean> {
    final DeleteAccountTask task;

    DeleteBooleanCallback(DeleteAccountTask task) {
        this.task = task;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        // Starts false, so an exception from getResult is logged and reported as a failed
        // deletion.
        boolean result = false;

        try {
            result = future.getResult();
        } catch (Exception e) {
            Logger.exception(NLoginTabletSimpleIdListView.TAG, e);
        }

        ConfirmDeleteListener.onDeleteFinished(task.listener, result);
    }
}
