package com.navercorp.android.smartboard.components.popup;

import android.app.Dialog;

public class NoticDialogOnSettingMain extends Dialog {
    /**
     * Passes a null Context to Dialog. Only subclasses can call it.
     */
    protected NoticDialogOnSettingMain() {
        super(null);
    }
}
