/*
 * Runs any listener registered under the clicked view's id in builder.listeners, passing its
 * stored which value, then always dismisses the dialog, even when no listener is found.
 */
package com.naver.login.core.popup;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

class ButtonClickDispatcher implements android.view.View.OnClickListener {
    AlertDialog dialog;
    NidAlertDialog.Builder builder;

    @Override
    public void onClick(View view) {
        NidAlertDialog.Builder.ClickListener listener = builder.listeners.get(view.getId());
        if (listener != null && listener.listener != null) {
            listener.listener.onClick(dialog, listener.which);
        }

        dialog.dismiss();
    }

}
