/*
 * Shows a popup as wide as its parent, with a key-preview background, at absolute coordinates and
 * with a height chosen on each call.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.navercorp.android.smartboard.R;

public class FullWidthPopupWindow extends PopupWindow {
    private Context context;

    public FullWidthPopupWindow(Context context) {
        super(context);
        this.context = context;

        View imageView = new View(this.context);
        imageView.setBackgroundResource(R.drawable.bg_key_preview);

        setContentView(imageView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the popup can sit partly outside the screen instead of being pushed
        // back inside it.
        setClippingEnabled(false);
    }

    public void showAtPosition(View parent, int height, int x, int y) {
        // The height is set before showing, so each call can use a different height.
        setHeight(height);
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
