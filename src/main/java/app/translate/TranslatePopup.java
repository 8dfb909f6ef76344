/*
 * Full-width popup window that shows a text message at the top of an anchor view's window. It
 * closes when its content is tapped, logging that tap, and otherwise closes itself after a delay.
 * The one-argument constructor inflates the layout and finds the container and message views; the
 * themed constructor calls it first because applyTheme recolors those views.
 */
package app.translate;

import app.util.FontLoader;

import analytics.Analytics;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.R;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class TranslatePopup extends PopupWindow implements View.OnClickListener {
    boolean autoDismiss = true;
    RelativeLayout container;
    TextView messageView;

    public TranslatePopup(Context context, Theme theme) {
        this(context);
        applyTheme(theme);
    }

    /**
     * The container's background must be a LayerDrawable whose layer with the container view's id
     * is a GradientDrawable, or the casts throw ClassCastException.
     */
    void applyTheme(Theme theme) {
        ((GradientDrawable) ((LayerDrawable) container.getBackground()).findDrawableByLayerId(2131427483)).setColor(theme.getColorPattern36Alpha95());
        this.messageView.setTypeface(FontLoader.getNanumFont());
        this.messageView.setTextColor(theme.getColorPattern74());
    }

    /**
     * Showing is posted to the view's message queue, so it runs later on the UI thread, and it is
     * skipped when the view has no window token, because a popup cannot attach without one. When
     * autoDismiss is set, a dismiss is posted delayMillis + 2500 ms later even if the show was
     * skipped; for example, a delay of 500 closes it after 3000 ms.
     */
    public void showAnchored(final View view, final int x, final int y, final int delayMillis) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.getWindowToken() != null) {
                    showAtLocation(view, Gravity.TOP, x, y);
                }
            }
        });
        if (this.autoDismiss) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayMillis + 2500);
        }
    }

    @Override
    public void onClick(View view) {
        Analytics.trackAction("v2_papago", "v2_backtrans", "tap");
        dismiss();
    }

    /**
     * A 100-character message is not over 131 but is over 97, so it gets size 13; a 50-character
     * message gets 15 and a 49-character one gets 16.
     */
    public void setMessage(String str) {
        // Longer messages get a smaller text size
        this.messageView.setTextSize(1, str.length() > 156 ? 10 : str.length() > 141 ? 11 : str.length() > 131 ? 12 : str.length() > 97 ? 13 : str.length() > 89 ? 14 : str.length() > 49 ? 15 : 16);
        this.messageView.setText(str);
    }

    public TranslatePopup(Context context) {
        super(context);
        setAnimationStyle(2132082693);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View contentView = LayoutInflater.from(context).inflate(2131624159, null);
        setContentView(contentView);
        this.container = (RelativeLayout) contentView.findViewById(2131427483);
        this.messageView = (TextView) contentView.findViewById(R.id.text);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setClippingEnabled(false);
        getContentView().setOnClickListener(this);
    }
}
