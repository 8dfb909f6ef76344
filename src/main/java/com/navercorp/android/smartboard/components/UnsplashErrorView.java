/*
 * Inflates a title, a message and a retry button into this LinearLayout and passes retry taps to a
 * RetryListener. Both constructors call init, which inflates, adds and binds the children, so
 * setMessage and setRetryListener can be used right after construction. A tap before a listener is
 * set does nothing.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * Error view with a title, a message and a retry button. Unlike ErrorView, it applies no theme
 * colors.
 */
public class UnsplashErrorView extends LinearLayout {
    protected Context context;
    RetryListener retryListener;
    TextView titleView;
    TextView subtitleView;
    TextView retryButton;

    protected ViewGroup contentView;
    public Theme theme;

    public UnsplashErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public UnsplashErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    private void bindViews(ViewGroup v) {
        titleView = v.findViewById(R.id.errorTitle);
        subtitleView = v.findViewById(R.id.errorMessage);
        retryButton = v.findViewById(R.id.errorRetryButton);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        retry();
    }

    /**
     * theme may be null; the constructors pass null, which leaves the theme field empty.
     */
    public void init(Context context, Theme theme) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the view is added once, by the next line.
        contentView = (ViewGroup) inflater.inflate(R.layout.unsplash_error_view, this, false);
        this.addView(contentView);
        // bindViews looks up children in the inflated view, so it must follow inflation.
        bindViews(contentView);
        setTheme(theme);
    }

    public void retry() {
        if(retryListener != null) {
            retryListener.retry();
        }
    }

    /**
     * A null or empty title or message hides its line.
     */
    public void setMessage(@Nullable String title, @Nullable String message) {
        // The text is set even when the line is hidden. TextUtils.isEmpty is true for both null
        // and "", so ("Error", "") shows only the title.
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        subtitleView.setText(message);
        subtitleView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * A null theme keeps any earlier one; setting a theme changes no view here.
     */
    public void setTheme(Theme theme) {
        if(theme != null) {
            this.theme = theme;
        }
    }
}
