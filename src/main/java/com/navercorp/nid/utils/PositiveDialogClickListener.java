/*
 * Dialog positive-button handler that passes each click, with its dialog and button id, to
 * NidNetworkState.onPositiveButtonClick along with the Context captured at construction.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.content.DialogInterface;

public final class PositiveDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    // The listener argument is not kept; null is passed on instead.
    public PositiveDialogClickListener(Context context, NidNetworkState.NetCapabilityListener listener) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NidNetworkState.onPositiveButtonClick(context, null, dialog, which);
    }
}
