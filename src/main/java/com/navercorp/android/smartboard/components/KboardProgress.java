/*
 * A wrap-content popup that shows an animated progress image. showAt loads the current progress
 * drawable from OptionsManager into an image view, starts its animation and shows the popup at the
 * given gravity and offsets. hide stops the animation and dismisses the popup, so it depends on
 * showAt having run first.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.navercorp.android.smartboard.core.OptionsManager;

public class KboardProgress extends PopupWindow {

    private Context context;
    private RelativeLayout container;
    private AppCompatImageView imageView;

    public KboardProgress(Context context) {
        super(context);
        this.context = context;
        // Outside touches are delivered to this popup. The transparent background keeps the window
        // itself invisible around the image.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // A wrap-content container holding one centered-inside image view, which later receives
        // the progress drawable as its background.
        container = new RelativeLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imageView = new AppCompatImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(params);
        container.addView(imageView);

        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAt(View parent, int gravity, int x, int y) {
        // The drawable is resolved again on every show, so a change in options takes effect on the
        // next showAt. The cast below requires that resource to be an animation drawable; any
        // other drawable type throws ClassCastException.
        imageView.setBackgroundResource(OptionsManager.getProgressDrawable(context));
        AnimationDrawable progress = (AnimationDrawable) imageView.getBackground();
        // The animation starts before the popup appears, so it is already running on its first
        // visible frame.
        progress.start();
        showAtLocation(parent, gravity, x, y);
    }

    public void hide() {
        // Reads the background set in showAt. Before any showAt the background is null, so hide
        // must follow showAt.
        AnimationDrawable progress = (AnimationDrawable) imageView.getBackground();
        progress.stop();
        dismiss();
    }
}
