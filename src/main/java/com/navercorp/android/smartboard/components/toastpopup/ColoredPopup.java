/*
 * A PopupWindow that also serves as a click listener; its onClick ignores every click.
 */
package com.navercorp.android.smartboard.components.toastpopup;

import android.view.View;
import android.widget.PopupWindow;

public class ColoredPopup extends PopupWindow implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
