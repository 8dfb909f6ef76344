package com.navercorp.nid.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel handler for a dialog that hands the cancel to NidNetworkState along with the context
 * given at construction.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Context context;

    // The listener argument is not kept; null is passed on instead.
    public DialogCancelListener(Context context, NidNetworkState.NetCapabilityListener listener) {
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        NidNetworkState.onDialogCancel(context, null, dialog);
    }
}
