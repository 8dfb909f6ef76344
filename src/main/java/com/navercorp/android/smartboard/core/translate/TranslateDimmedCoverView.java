/*
 * Shows a full-width popup of fixed height with an info message and a number, placed so that it
 * sits above the anchor window's top edge. setCounter updates the number while the popup is open.
 */
package com.navercorp.android.smartboard.core.translate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;

public class TranslateDimmedCoverView extends PopupWindow {
    @BindView(R.id.info)
    TextView mInfoView;

    @BindView(R.id.counter)
    TextView mCounterView;

    @BindDimen(R.dimen.layer_translate_cover_height)
    int mHeight;

    public TranslateDimmedCoverView(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layer_translate_cover_view, null);
        // Binding comes first because it fills mHeight, which setHeight reads below.
        ButterKnife.bind(this, view);

        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(mHeight);
        setClippingEnabled(false);
        setAnimationStyle(R.style.LowLayerSlideAnimation);

        mInfoView.setText(context.getString(R.string.translate_pinpoint_info));
    }

    public void setCounter(int count) {
        mCounterView.setText(Integer.toString(count));
    }

    public void show(View anchor) {
        if (!isShowing()) {
            // The popup is shown only when it is not already open; a y of minus its own height
            // lifts it above the window origin, which the disabled clipping allows.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, -mHeight);
        }
    }
}
