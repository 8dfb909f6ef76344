/*
 * Shows a full-width quick-paste popup for clipboard text. After construction, setMessage fills
 * the text, applyTheme colors it and showDelayed places it relative to the anchor. Tapping the
 * text or the icon logs an analytics event, posts Action.CLIPBOARD_PASTE on the default EventBus,
 * and dismisses. The close button logs a different event and only dismisses.
 */
package com.navercorp.android.smartboard.core.clipboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import analytics.AnalyticsLogger;

import org.greenrobot.eventbus.EventBus;

import app.util.GraphicUtil;

public class ClipboardCopyPopup extends PopupWindow {

    ClipboardHistory listener;

    public ClipboardCopyPopup(Context context, ClipboardHistory listener) {
        super(context);

        setAnimationStyle(R.style.LeftRightAnimation);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(context).inflate(R.layout.popup_clipboard_copy, null);
        setContentView(root);
        ButterKnife.bind(this, root);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // With clipping disabled, the window may extend past the screen edges instead of being
        // pushed back inside them.
        setClippingEnabled(false);

        this.listener = listener;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Theme colors can be applied only here, after the delegated constructor has bound the views.
     */
    public ClipboardCopyPopup(Context context, ClipboardHistory listener, Theme theme) {
        this(context, listener);
        applyTheme(theme);
    }

    @BindView(R.id.background) ViewGroup backgroundLayout;
    @BindView(R.id.iconView) AppCompatImageView iconView;
    @BindView(R.id.text) TextView textView;
    @BindView(R.id.closeButton) AppCompatImageView closeButton;

    /**
     * Line breaks become spaces, e.g. "a\nb" shows as "a b"; message must not be null, since
     * contains is called on it.
     */
    public void setMessage(String message) {
        if (message.contains("\n")) {
            message = message.replaceAll("\n", " ");
        }

        textView.setText(message);
    }

    public void applyTheme(Theme theme) {
        backgroundLayout.setBackgroundColor(theme.getColorPattern44());

        // SRC_IN keeps each icon's shape and fills its pixels with the theme color.
        iconView.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern45(), PorterDuff.Mode.SRC_IN));
        textView.setTextColor(theme.getColorPattern42());
        closeButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern41(), PorterDuff.Mode.SRC_IN));
    }

    /**
     * The check runs after 100 ms, so nothing is shown if view has been hidden or detached in the
     * meantime.
     */
    public void showDelayed(final View anchor, final View view) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.isShown()) {
                    int toolbarHeight = anchor.getContext().getResources().getDimensionPixelSize(R.dimen.ts_inputContainerView_toolbarContainerHeight);
                    // A negative y moves the drop-down up from below the anchor by the toolbar
                    // height less 0.5 dp; e.g. a 120 px height and 0.5 dp of 2 px give y = -118.
                    showAsDropDown(anchor, 0, -toolbarHeight + GraphicUtil.dpToPx(0.5f));
                }
            }
        }, 100);
    }

    /**
     * The text and the icon both lead to the same paste; the tapped view is not checked.
     */
    @OnClick({R.id.text, R.id.iconView})
    public void onClick(View view) {
        AnalyticsLogger.logEvent("v2_clipboard", "v2_use_quickpaste");
        EventBus.getDefault().post(Action.CLIPBOARD_PASTE);
        dismiss();
    }

    @OnClick(R.id.closeButton)
    public void onClickClose() {
        AnalyticsLogger.logEvent("v2_clipboard", "v2_close_quickpaste");
        dismiss();
    }
}
