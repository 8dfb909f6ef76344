/*
 * Base for small themed coach popups. A subclass inflates and binds its layout, then calls
 * applyTheme, which tints the bound background layer and the triangle pointer with one theme
 * color. showAndAutoDismiss posts the show to the anchor's message queue. While autoDismiss is
 * true, it also posts a dismiss three seconds later. Subclasses add their own views, click
 * handling and placement.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import com.navercorp.android.smartboard.R;

import butterknife.BindView;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

public abstract class BaseCoachPopup extends PopupWindow implements android.view.View.OnClickListener {
    /**
     * When true, each show call also schedules a dismiss. It starts true and nothing here changes
     * it.
     */
    boolean autoDismiss = true;

    @BindView(2131427477)
    ViewGroup mBackground;
    @BindView(R.id.triangle)
    AppCompatImageView mTriangle;

    public BaseCoachPopup(Context context) {
        super(context);
        setAnimationStyle(2132017401);
        setOutsideTouchable(true);
        // Together with setOutsideTouchable, the transparent drawable lets a touch outside close
        // the popup without drawing any window background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Gravity.NO_GRAVITY makes x and y absolute window coordinates.
     */
    private void showAt(final View anchor, int x, int y) {
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Needs mBackground and mTriangle bound first. mBackground's background must be a
     * LayerDrawable holding a GradientDrawable layer under the same id, or the casts fail.
     */
    void applyTheme(Theme theme) {
        LayerDrawable ld = (LayerDrawable) mBackground.getBackground();
        GradientDrawable background = (GradientDrawable) ld.findDrawableByLayerId(2131427477);
        background.setColor(theme.getColorPattern31());
        mTriangle.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern31(), PorterDuff.Mode.SRC_IN));
    }

    public void showAndAutoDismiss(final View anchor, final int x, final int y) {
        // Posting defers the show until the anchor's queue runs it. The dismiss delay counts from
        // this post, not from when the popup appears.
        anchor.post(() -> showAt(anchor, x, y));
        if (autoDismiss) {
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        }
    }
}
