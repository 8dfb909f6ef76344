/*
 * Shows a wrap-content popup that plays a frame animation taken from OptionsManager, and stops
 * that animation when the popup is dismissed. The constructor builds the view tree once: a
 * RelativeLayout holding one image view. It also sets the popup options. showWithAnimation puts
 * the current animation on the image, starts it and shows the popup. hideAndStop stops the same
 * drawable and dismisses, so it expects showWithAnimation to have run first; before that the image
 * has no background to stop.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.core.OptionsManager;

public class AnimatedPopupWindow extends PopupWindow {
    private Context context;
    private AppCompatImageView imageView;
    private RelativeLayout container;

    public AnimatedPopupWindow(Context context) {
        super(context);
        this.context = context;

        // Outside touches dismiss the popup, and the transparent background keeps any popup frame
        // invisible around the image.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        container = new RelativeLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imageView = new AppCompatImageView(context);
        ViewGroup.LayoutParams layoutParameters = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(layoutParameters);
        container.addView(imageView);

        setContentView(container);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showWithAnimation(View parent, int gravity, int x, int y) {
        // The resource is loaded again on every show, so a changed option takes effect on the next
        // show.
        imageView.setBackgroundResource(OptionsManager.getKeyIconRes(context));
        // The cast needs the resource to be an animation-list drawable; any other drawable throws
        // ClassCastException here.
        AnimationDrawable animDrawable = (AnimationDrawable) imageView.getBackground();
        animDrawable.start();
        showAtLocation(parent, gravity, x, y);
    }

    public void hideAndStop() {
        AnimationDrawable animDrawable = (AnimationDrawable) imageView.getBackground();
        animDrawable.stop();
        dismiss();
    }
}
