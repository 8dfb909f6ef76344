/*
 * Shows a themed, toast-like message popup centered over an anchor and dismisses it after a delay.
 * The static show methods share one currentPopup. Each dismisses any showing popup, builds a new
 * one with the current theme, stores it and shows it through showWithDelay, which posts the
 * delayed dismiss on the anchor. One constructor highlights the last occurrence of a key inside
 * the title; the other shows the title plain. A tap on the container dismisses the popup at once.
 */
package com.navercorp.android.smartboard.components.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

import app.theme.ThemeManager;

/**
 * 토스트 메시지처럼 특정 시간 후에 자동으로 사라지는 팝업 화면.
 *
 * Popup Window.
 * It is disappeared with a given time delay.
 */
public class ColoredPopup extends PopupWindow implements android.view.View.OnClickListener {

    @BindView(2131428519)
    ConstraintLayout popupContainer;
    @BindView(2131427962)
    TextView guideTextView;

    /**
     * Tracks one popup only. Each show method dismisses the previous one first.
     */
    private static ColoredPopup currentPopup;
    /**
     * Delay in milliseconds used by showWithDefaultDelay.
     */
    private static int defaultDelay = 1500;
    /**
     * Must be set before applyTheme, which loads the background drawable through it.
     */
    private Context context;

    public ColoredPopup(Context context, Theme theme, @NonNull String title, @NonNull String key) {
        super(context);
        this.context = context;
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = LayoutInflater.from(context).inflate(2131624087, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // applyTheme runs after binding because it writes to the bound container and text view.
        applyTheme(theme);

        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // Example: title "Press 'OK' now" with key "'OK'". lastIndexOf gives 6, the quote shift
        // gives start 7, and end = 7 + 4 - 2 = 9, so only OK (indices 7 and 8) is colored.
        int start = title.lastIndexOf(key);
        // A quoted key is highlighted without its quotes.
        if (key.contains("'")) start = start + 1;
        int end = start + key.length();
        if (key.contains("'")) end = end - 2;
        // A missing key stays unhighlighted. An empty range is skipped too.
        if (title.contains(key) && start < end) {
            ssb.setSpan(new ForegroundColorSpan(theme.getColorPattern33()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        guideTextView.setText(ssb);
    }

    /**
     * Dismisses only when the tracked popup is actually showing. The reference is kept either way.
     */
    public static void dismissCurrent() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
    }

    /**
     * Unlike the message variants, returns the new popup, even when showWithDelay skipped showing
     * it.
     */
    public static ColoredPopup show(View anchor, @NonNull Context context, @NonNull String title, @NonNull String key) {
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        // The static reference is replaced before the new popup is shown.
        currentPopup = new ColoredPopup(context, theme, title, key);
        currentPopup.setAnimationStyle(2132017165);
        currentPopup.showWithDefaultDelay(anchor, Gravity.CENTER, 0, 0);
        return currentPopup;
    }

    /**
     * Same flow as show, but uses the plain-title constructor and returns nothing.
     */
    public static void showMessage(View anchor, @NonNull Context context, @NonNull String title) {
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);
        dismissCurrent();
        currentPopup = new ColoredPopup(context, theme, title);
        currentPopup.setOnDismissListener(new OnDismissListener() {
            // Currently doe not have any work for dismissing.
            @Override
            public void onDismiss() {

            }
        });
        currentPopup.setAnimationStyle(2132017165);
        currentPopup.showWithDefaultDelay(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Like showMessage, but the caller picks the dismiss delay in milliseconds.
     */
    public static void showMessageWithDelay(View anchor, @NonNull Context context, @NonNull String title, int delayMills) {
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);
        dismissCurrent();
        currentPopup = new ColoredPopup(context, theme, title);
        currentPopup.setOnDismissListener(new OnDismissListener() {
            // Currently doe not have any work for dismissing.
            @Override
            public void onDismiss() {

            }
        });
        currentPopup.setAnimationStyle(2132017165);
        currentPopup.showWithDelay(anchor, Gravity.CENTER, 0, 0, delayMills);
    }

    public ColoredPopup(Context context, Theme theme, @NonNull String title) {
        super(context);
        this.context = context;
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = LayoutInflater.from(context).inflate(2131624087, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        applyTheme(theme);

        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        guideTextView.setText(ssb);
    }

    public void applyTheme(@NonNull Theme theme) {
        // Each call fetches the layered background from resources and recolors its fill and stroke
        // layers. The casts fail unless the drawable is a LayerDrawable with GradientDrawable
        // layers under both ids.
        LayerDrawable bg = (LayerDrawable)ContextCompat.getDrawable(context, 2131230881);

        GradientDrawable background = (GradientDrawable) bg.findDrawableByLayerId(2131427477);
        GradientDrawable stroke = (GradientDrawable) bg.findDrawableByLayerId(2131427499);

        background.setColor(theme.getColorPattern31());
        stroke.setColor(theme.getColorPattern34());
        // Both layers get the same radius so the stroke outline matches the fill.
        float radius = theme.getOptionsRadius();
        background.setCornerRadius(radius);
        stroke.setCornerRadius(radius);

        popupContainer.setBackground(bg);
        guideTextView.setTextColor(theme.getColorPattern32());
    }

    public void showWithDefaultDelay(final View anchor, final int gravity, final int x, final int y) {
        showWithDelay(anchor, gravity, x, y, defaultDelay);
    }

    /**
     * 지정된 시간 후에 자동으로 사라진다.
     * After a given delay, the window is disappeared.
     */
    public void showWithDelay(final View anchor, final int gravity, final int x, final int y, int delay) {
        // With no attached anchor, nothing is shown and no dismiss is scheduled.
        if(anchor == null ) return;
        if (!ViewCompat.isAttachedToWindow(anchor)) return;

        showAtLocation(anchor, gravity, x, y);
        // If the popup was already closed by a tap or a newer show, this later dismiss finds it
        // not showing and has no effect.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    @OnClick
    @Override
    public void onClick(View view) {
        // Any click that reaches the container closes the popup before the delay.
        dismiss();
    }
}
