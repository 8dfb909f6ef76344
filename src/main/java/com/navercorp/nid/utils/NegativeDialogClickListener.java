/*
 * Dialog negative-button handler that passes each click, with its dialog and button id, to
 * NidNetworkState.onNegativeButtonClick along with the Context captured at construction.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.content.DialogInterface;

public final class NegativeDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    // The listener argument is not kept; null is passed on instead.
    public NegativeDialogClickListener(Context context, NidNetworkState.NetCapabilityListener listener) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NidNetworkState.onNegativeButtonClick(context, null, dialog, which);
    }
}
