/*
 * A small toast-like popup window that shows a message. The constructor inflates the layout, binds
 * its views with ButterKnife, fixes the size at 270 by 72 dp, applies the theme and sets the font
 * and text. showToast shows it only over an attached parent and dismisses it after 1.5 seconds,
 * and tapping the container dismisses it sooner.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

public class NormalToastPopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    /**
     * Filled by ButterKnife.bind in the constructor. Both fields are null until then and after
     * unbinding.
     */
    @BindView(R.id.guideTextView)
    TextView guideTextView;

    @BindView(R.id.popupContainer)
    RelativeLayout popupContainer;

    public NormalToastPopup(Context context, Theme theme, String message) {
        super(context);

        this.context = context;

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent, so the root layout params are ignored. The popup size comes
        // from setWidth and setHeight below instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_normal_toast_popup, null);
        setContentView(contentView);
        // Binding must happen before applyTheme and setText, because both use the bound views.
        ButterKnife.bind(this, contentView);

        // A fixed size in dp: 270 by 72, converted to pixels for the current density.
        setWidth(GraphicUtil.dpToPx(270));
        setHeight(GraphicUtil.dpToPx(72));
        applyTheme(theme);

        guideTextView.setTypeface(FontCache.getRobotoTypeface());
        guideTextView.setText(message);
    }

    @OnClick(R.id.popupContainer)
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void applyTheme(@NonNull Theme theme) {
        // background_popup must be a layer list with layers whose ids are background and border,
        // each a GradientDrawable. Otherwise the casts fail. The fill takes the theme's toast
        // color and the border takes its key shadow color.
        LayerDrawable backgroundDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.background_popup);
        GradientDrawable bgShape = (GradientDrawable) backgroundDrawable.findDrawableByLayerId(R.id.background);
        GradientDrawable borderShape = (GradientDrawable) backgroundDrawable.findDrawableByLayerId(R.id.border);
        bgShape.setColor(theme.getToastBackground());
        borderShape.setColor(theme.getCommonKeyShadowColor());

        // The same theme radius goes to both layers so their rounded corners line up.
        float radius = theme.getOptionsRadius();
        bgShape.setCornerRadius(radius);
        borderShape.setCornerRadius(radius);
        popupContainer.setBackground(backgroundDrawable);
        guideTextView.setTextColor(theme.getToastTextColor());
    }

    public void showToast(View parent, int gravity, int x, int y) {
        // When parent is null or not attached to a window, nothing is shown and no dismiss is
        // scheduled.
        if (parent != null && ViewCompat.isAttachedToWindow(parent)) {
            showAtLocation(parent, gravity, x, y);
            // The dismiss is posted on the parent and runs 1500 ms later. If a tap already closed
            // the popup, PopupWindow.dismiss does nothing because it is no longer showing.
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1500);
        }
    }
}
