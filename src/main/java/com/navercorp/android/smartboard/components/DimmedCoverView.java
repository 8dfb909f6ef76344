/*
 * A popup window whose content is a single plain view tinted with R.color.grey_006. It is used as
 * a dimming layer. Width always fills the parent, and each showAt call sets the height and places
 * the popup at absolute coordinates.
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

public class DimmedCoverView extends PopupWindow {
    private Context context;

    public DimmedCoverView(Context context) {
        super(context);
        this.context = context;
        View overlayView = new View(this.context);
        overlayView.setBackgroundResource(R.color.grey_006);
        setContentView(overlayView);
        // A transparent window background, so the only visible color comes from the overlay view.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping disabled, PopupWindow lets the window extend past the screen edges. This
        // lets the cover reach positions a clipped popup could not.
        setClippingEnabled(false);
    }

    /**
     * NO_GRAVITY means x and y are taken as plain offsets from the window's origin. Height is set
     * before showing because each call can cover a different height.
     */
    public void showAt(View parent, int height, int x, int y) {
        setHeight(height);
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
