/*
 * Shows a full-width popup with a transparent background that describes the auto-text swipe option
 * and lets the user close it or turn the option off. ButterKnife fills the three view fields
 * during construction, so the styling of messageView and turnOffView must come after the bind
 * call. Every dismissal records in PreferenceStore that the popup has been used, and isAlreadyUse
 * reads that flag back. A dismissal can come from either button, an outside touch, or the timer
 * started by show.
 */
package com.navercorp.android.smartboard.core.autotext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.RoundColoredTextView;
import com.navercorp.android.smartboard.core.ClickTracker;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;

import prefs.PreferenceStore;

public class AutoTextSwipeOptionPopup extends PopupWindow {

    /**
     * Preference key for the shown-once flag; it reads as false until first written.
     */
    public static final String PREF_KEY_SHOW = "pref_key_show";

    public AutoTextSwipeOptionPopup(Context context) {
        super(context);

        setAnimationStyle(R.style.LeftRightAnimation);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(context).inflate(R.layout.popup_autotext_swipe_option, null);
        setContentView(root);
        ButterKnife.bind(this, root);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        // Setting the flag on dismiss covers every way the popup closes, not only the buttons.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlreadyUse(true);
            }
        });

        // Html.fromHtml(String, int) exists only from API 24 (N); older devices use the
        // one-argument form. Flag 0 is FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(context.getString(R.string.ts_auto_text_swipe_option_1st_popup_desc), 0));
        } else {
            messageView.setText(Html.fromHtml(context.getString(R.string.ts_auto_text_swipe_option_1st_popup_desc)));
        }
        turnOffView.setShowRoundStroke(true);
        turnOffView.setColors(0, PredefinedColor.COLOR_WHITE_30P, 0, PredefinedColor.COLOR_WHITE_30P);
        turnOffView.setCornerDP(14);
    }

    @BindView(R.id.closeView) AppCompatImageView closeView;
    @BindView(R.id.turnOffView) RoundColoredTextView turnOffView;
    @BindView(R.id.messageView) TextView messageView;

    public static boolean isAlreadyUse() {
        return PreferenceStore.getBoolean(PREF_KEY_SHOW, false);
    }

    public static void setAlreadyUse(boolean isShow) {
        PreferenceStore.putBoolean(PREF_KEY_SHOW, isShow);
    }

    @OnClick(R.id.closeView)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.turnOffView)
    public void onClickTurnOff() {
        // Turns auto-text swipe off through the static ClickTracker flag before closing.
        ClickTracker.autoTextSwipeEnabled = false;
        dismiss();
    }

    /**
     * Both runnables go through the anchor's queue. The popup shows on the next pass, and 4 * 1000
     * = 4000 ms later dismiss runs, which also sets the used flag.
     */
    public void show(final View anchor, final int x, final int y) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(anchor, Gravity.BOTTOM, x, y);
            }
        });
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 4 * 1000);
    }
}
