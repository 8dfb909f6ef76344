/*
 * Inflates an error panel with a title, a message and a retry button, and passes retry taps to a
 * RetryListener. Both constructors run init with a null theme, so the panel keeps the layout's own
 * colors until setTheme gets a Theme. setTheme then colors both texts and the button, sets one
 * font on all three, and builds a two-state rounded background for the button. showMessages hides
 * any line that has no text.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import listener.RetryListener;
import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import app.util.GraphicUtil;

public class ErrorView extends LinearLayout {
    protected Context context;
    RetryListener retryListener;
    TextView titleView;
    TextView subtitleView;
    TextView retryButton;

    protected ViewGroup contentView;
    /**
     * Holds the last non-null Theme passed to setTheme; a null call leaves it unchanged.
     */
    public Theme theme;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    /**
     * Reads from contentView, so it must run after init has inflated the layout.
     */
    private void bindViews() {
        titleView = contentView.findViewById(R.id.errorTitle);
        subtitleView = contentView.findViewById(R.id.errorMessage);
        retryButton = contentView.findViewById(R.id.errorRetryButton);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        retry();
    }

    /**
     * theme may be null; the constructors pass null, and setTheme then skips all styling.
     */
    public void init(Context context, Theme theme) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.error_view_pre_auth, this, false);
        this.addView(contentView);
        bindViews();
        setTheme(theme);
    }

    /**
     * With no listener set, a tap is ignored.
     */
    public void retry() {
        if(retryListener != null) {
            retryListener.retry();
        }
    }

    /**
     * Each line is decided on its own: for example, ("Title", null) shows the title and sets the
     * message to GONE.
     */
    public void showMessages(@Nullable final String title, @Nullable final String message) {
        if (EmptyCheckUtil.isStringNotEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        if (EmptyCheckUtil.isStringNotEmpty(message)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(message);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Each call with a theme builds a new StateListDrawable that replaces the button's previous
     * background.
     */
    public void setTheme(Theme theme) {
        if(theme != null) {
            this.theme = theme;

            titleView.setTextColor(theme.getColorPattern69());
            subtitleView.setTextColor(theme.getColorPattern69Alpha80());

            titleView.setTypeface(FontLoader.getNanumFont());
            subtitleView.setTypeface(FontLoader.getNanumFont());
            retryButton.setTypeface(FontLoader.getNanumFont());

            retryButton.setTextColor(theme.getColorPattern69());

            // The pressed entry must come before the empty state set, because StateListDrawable
            // picks the first match and an empty set matches every state.
            final StateListDrawable drawable = new StateListDrawable();
            // Leaving a state fades out over 400 ms, so the pressed look eases back to normal.
            drawable.setExitFadeDuration(400);
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    GraphicUtil.createRoundedBackground(context, theme.getColorPattern69(), Color.parseColor("#48FFFFFF")));
            drawable.addState(new int[] {},
                    GraphicUtil.createRoundedBackground(context, theme.getColorPattern69Alpha40(), Color.TRANSPARENT));
            retryButton.setBackground(drawable);
        }
    }
}
