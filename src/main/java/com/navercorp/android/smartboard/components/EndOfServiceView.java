/*
 * Inflates a layout with a title, an optional message and a tappable button area into this
 * LinearLayout, and runs a caller-supplied Runnable on each tap. Both constructors call init,
 * which inflates, adds and binds the child views, so setMessages and setTheme can be used right
 * after construction. The Runnable can be set or replaced at any time, and a tap before it is set
 * does nothing.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import app.util.EmptyCheckUtil;
import app.util.FontLoader;

public class EndOfServiceView extends LinearLayout {
    protected Context context;
    Runnable goListener;
    TextView titleView;
    TextView subtitleView;
    View buttonView;

    protected ViewGroup contentView;

    public EndOfServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EndOfServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindViews(ViewGroup v) {
        titleView = v.findViewById(R.id.endOfServiceTitle);
        subtitleView = v.findViewById(R.id.endOfServiceMessage);
        buttonView = v.findViewById(R.id.inputButtonFrame);

        View buttonLayout = v.findViewById(R.id.endOfServiceButtonLayout);
        // Taps are taken on the whole endOfServiceButtonLayout, not on buttonView, so any point in
        // that layout triggers the Runnable.
        buttonLayout.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        runGoListener();
    }

    /**
     * Each call inflates and adds another copy of the layout and rebinds the fields to the newest
     * copy.
     */
    public void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false still builds LayoutParams from this parent; the next
        // line adds the view itself.
        contentView = (ViewGroup) inflater.inflate(R.layout.end_of_service_pre_auth, this, false);
        this.addView(contentView);
        bindViews(contentView);
    }

    public void runGoListener() {
        if(goListener != null) {
            goListener.run();
        }
    }

    public void setMessages(@NonNull String title, @Nullable String message) {
        titleView.setText(title);

        // When EmptyCheckUtil rejects the message, the subtitle becomes GONE, so it takes no space
        // under the title.
        if (EmptyCheckUtil.isStringNotEmpty(message)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(message);
            subtitleView.setText(message);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    public void setGoListener(Runnable goListener) {
        this.goListener = goListener;
    }

    /**
     * A null theme leaves the current fonts and colors as they are.
     */
    public void setTheme(Theme theme) {
        if(theme != null) {
            titleView.setTypeface(FontLoader.getNanumFont());
            titleView.setTextColor(theme.getColorPattern69());

            subtitleView.setTypeface(FontLoader.getNanumFont());
            subtitleView.setTextColor(theme.getColorPattern69Alpha80());
        }
    }
}
