package com.navercorp.android.smartboard.components.popup;

import android.app.Dialog;
import android.content.Context;

public class NoticDialogOnSettingMain extends Dialog {
    /**
     * Passes the subclass's Context to Dialog. Only subclasses can call it.
     */
    protected NoticDialogOnSettingMain(Context context) {
        super(context);
    }
}
