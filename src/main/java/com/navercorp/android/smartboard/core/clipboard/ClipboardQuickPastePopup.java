/*
 * Shows a full-width, wrap-height popup with a one-line preview of clipboard text plus paste and
 * close icons. Tapping the preview or the paste icon records an analytics tap, posts
 * Action.CLIPBOARD_PASTE on the default EventBus and dismisses. The close icon records a different
 * tap and dismisses. The constructor inflates and binds the views, so applyTheme and
 * setPreviewText work only on a constructed popup. showAnchored defers display by 100 ms and skips
 * it if the parent layout is no longer shown.
 */
package com.navercorp.android.smartboard.core.clipboard;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;

import app.util.GraphicUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import ui.binding.FrameItemBinding;

public class ClipboardQuickPastePopup extends PopupWindow {

    private FrameItemBinding binding;

    ViewGroup rootView;

    TextView previewText;

    AppCompatImageView closeButton;

    AppCompatImageView pasteButton;

    ClipboardHistory clipboardItem;

    public ClipboardQuickPastePopup(Context context, ClipboardHistory clipboardItem) {
        super(context);
        setAnimationStyle(2132082693);
        // Outside touches dismiss the popup; a transparent background drawable is set alongside so
        // that behaviour applies without painting a visible background.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding = FrameItemBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Must run before applyTheme or setPreviewText, which use the view fields assigned here.
        bindViews();

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping off, the negative y offset in showAnchored can place the popup beyond the
        // window's bounds.
        this.setClippingEnabled(false);
        this.clipboardItem = clipboardItem;
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    /**
     * The delegated constructor binds the views first, so applyTheme finds them assigned.
     */
    public ClipboardQuickPastePopup(Context context,ClipboardHistory clipboardHistory,Theme theme){
        this(context,clipboardHistory);
        applyTheme(theme);
    }


    private void bindViews() {

        rootView = binding.container;

        previewText = binding.titleText;
        // The preview text and the paste icon share one handler, so either one pastes.
        previewText.setOnClickListener(this::onPasteClicked);

        closeButton = binding.iconImage;
        closeButton.setOnClickListener(this::onCloseClicked);

        pasteButton = binding.iconImage2;
        pasteButton.setOnClickListener(this::onPasteClicked);
    }

    private void onCloseClicked(View v) {
        closePopup();
    }

    public void onPasteClicked(View v) {
        Analytics.trackTap("v2_clipboard", "v2_use_quickpaste");
        EventBus.getDefault().post(Action.CLIPBOARD_PASTE);
        this.dismiss();
    }



    public void closePopup() {
        Analytics.trackTap("v2_clipboard", "v2_close_quickpaste");
        this.dismiss();
    }

    public void setPreviewText(String str) {
        // Line breaks become spaces so the preview stays on one line; for example, "a\nb" shows as
        // "a b". A null string throws here.
        if (str.contains("\n")) {
            str = str.replaceAll("\n", " ");
        }

        previewText.setText(str);
    }

    public void applyTheme(Theme theme) {
        rootView.setBackgroundColor(theme.getColorPattern44());
        // SRC_IN keeps each icon's shape and alpha but replaces its colours with the theme colour.
        pasteButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern45(),
                PorterDuff.Mode.SRC_IN));
        previewText.setTextColor(theme.getColorPattern42());
        closeButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern41(),
                PorterDuff.Mode.SRC_IN));
    }

    /**
     * Runs 100 ms later on the anchor's message queue. The y offset is the negated dimension read
     * into toolbarHeight plus 0.5 dp; for example, 120 px at a density of 2 gives -119 px, which
     * lifts the popup over that height.
     */
    public void showAnchored(final View mAnchor, final View parentLayout) {
        mAnchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // fail safe
                if (!parentLayout.isShown())
                    return;
                final int toolbarHeight = mAnchor.getContext().getResources().getDimensionPixelSize(2131166100);
                showAsDropDown(mAnchor, 0, (-toolbarHeight + GraphicUtil.dpToPx(0.5f)));
            }
        }, 100);
    }


}
