/*
 * Base for the themed popups: it lets touches outside close the window over a transparent
 * background, colors the container's background layer and the arrow from a Theme, and offers a
 * show-then-auto-dismiss helper. Subclasses must assign container and arrow before calling
 * applyTheme.
 */
package app.popup2;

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

import com.navercorp.android.smartboard.themev2.data.model.Theme;

public abstract class ThemedPopupWindow extends PopupWindow implements View.OnClickListener {


    ViewGroup container;

    AppCompatImageView arrow;

    boolean autoDismiss = true;

    public ThemedPopupWindow(Context context) {
        super(context);

        setAnimationStyle(2132082995);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void showAtPosition(View parentView, int x, int y) {
        showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
    }

    void applyTheme(Theme theme){
        // The container background must be a LayerDrawable whose layer with this id is a
        // GradientDrawable, otherwise a cast fails.
        GradientDrawable drawable = (GradientDrawable) ((LayerDrawable) container.getBackground()).findDrawableByLayerId(2131427483);
        drawable.setColor(theme.getColorPattern31());
        arrow.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern31(), PorterDuff.Mode.SRC_IN));
    }

    public void showWithAutoDismiss(final View view, final int x, final int y) {
        // Both runnables go through the view's queue; the 3000 ms delay counts from this call, not
        // from when the popup appears.
        view.post(() -> showAtPosition(view, x, y));

        if (autoDismiss) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        }
    }


}
