/*
 * Bundle-returning variant of the deletion callback: it reads AccountManager.KEY_BOOLEAN_RESULT
 * from the result bundle and reports it to ConfirmDeleteListener.onDeleteFinished.
 */
package com.navercorp.nid.login.simple.widget;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import logging.Logger;

class DeleteBundleCallback implements AccountManagerCallback<Bundle> {
    final DeleteAccountTask task;

    DeleteBundleCallback(DeleteAccountTask task) {
        this.task = task;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Bundle result;
        boolean booleanResult = false;

        try {
            result = future.getResult();
            // A bundle without the boolean key, or an exception from getResult, leaves
            // booleanResult false, so the listener reports a failure.
            if(result.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
                booleanResult = result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
            }

        } catch (Exception e) {
            Logger.exception(NLoginTabletSimpleIdListView.TAG, e);
        }

        ConfirmDeleteListener.onDeleteFinished(task.listener, booleanResult);
    }
}
