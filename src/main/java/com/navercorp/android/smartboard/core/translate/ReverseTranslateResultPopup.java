/*
 * Shows a full-width popup holding a piece of text, with the font sized by the text's length, and
 * dismisses it on tap or after a delay. The plain constructor inflates the layout and binds its
 * fields, and the themed constructor then recolours the background and text. Callers set the text
 * with showText and place the popup with showAt, which shows it relative to the anchor's window
 * and schedules the dismiss.
 */
package com.navercorp.android.smartboard.core.translate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import util.FontManager;
import analytics.AnalyticsLogger;

public class ReverseTranslateResultPopup extends PopupWindow implements View.OnClickListener {
    @BindView(R.id.background)
    RelativeLayout mBackground;

    @BindView(R.id.text)
    TextView mText;

    /**
     * When true, showAt schedules a dismiss.
     */
    boolean autoDismiss = true;

    public ReverseTranslateResultPopup(Context context) {
        super(context);
        setAnimationStyle(R.style.TextFadeAnimation);
        // Touches outside can dismiss the popup, and the window background is transparent so only
        // the layout's own background is drawn.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.view_reverse_translate_result, null);
        setContentView(view);

        ButterKnife.bind(this, view);

        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Clipping is off so the popup may be placed partly outside the screen.
        setClippingEnabled(false);
        getContentView().setOnClickListener(this);
    }

    public ReverseTranslateResultPopup(Context context, Theme theme) {
        this(context);
        applyTheme(theme);
    }

    public void showText(String text) {
        // Font size in dip steps down by length band: up to 49 characters gives 16, 50 to 89 gives
        // 15, 90 to 97 gives 14, 98 to 131 gives 13, 132 to 141 gives 12, 142 to 156 gives 11, and
        // longer text gives 10; text must not be null.
        int fontSp = 16;
        if (text.length() > 156) {
            fontSp = 10;
        } else if (text.length() > 141) {
            fontSp = 11;
        } else if (text.length() > 131) {
            fontSp = 12;
        } else if (text.length() > 97) {
            fontSp = 13;
        } else if (text.length() > 89) {
            fontSp = 14;
        } else if (text.length() > 49) {
            fontSp = 15;
        }

        mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSp);
        mText.setText(text);
    }

    void applyTheme(Theme theme) {
        // The background must be a LayerDrawable with a GradientDrawable layer of id background,
        // or the casts or setColor fail.
        LayerDrawable drawable = (LayerDrawable)mBackground.getBackground();
        GradientDrawable bg = (GradientDrawable)drawable.findDrawableByLayerId(R.id.background);
        bg.setColor(theme.getColorPattern36Alpha95());
        mText.setTypeface(FontManager.getTypeface());
        mText.setTextColor(theme.getColorPattern74());
    }

    public void showAt(final View anchor, final int x, final int y, int duration) {
        // The show is posted so it runs after the anchor's current work, and it is skipped if the
        // anchor has no window token yet, which showAtLocation needs.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                IBinder token = anchor.getWindowToken();
                if (token != null) {
                    showAtLocation(anchor, Gravity.TOP, x, y);
                }
            }
        });

        if (autoDismiss) {
            // The dismiss timer starts at this call, not at the posted show; with a duration of
            // 1000 the popup closes 3500 ms later.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration + 2500);
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.sendEvent("v2_papago", "v2_backtrans", "tap");
        dismiss();
    }
}
