/*
 * Coach popup with a close icon and a text whose sticker word is shown in a highlight color. The
 * constructor inflates, binds and themes the layout, then builds the text. showNotice later posts
 * the show, placed from a source view's on-screen bounds, and an auto-dismiss after three seconds.
 * A tap on the close icon logs and dismisses; a tap on the text only dismisses.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.navercorp.android.smartboard.R;

import com.navercorp.android.smartboard.core.ClickTracker;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import analytics.AnalyticsLogger;

public class MyStickerNoticePopup extends BaseCoachPopup {
    /**
     * Kept for the click tracker call in onClick.
     */
    private Context context;

    @BindView(2131427626)
    AppCompatImageView mClose;
    @BindView(R.id.text)
    TextView mText;

    public MyStickerNoticePopup(Context context, Theme theme) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(2131624131, null);
        setContentView(view);
        // Binding must come before applyTheme, which reads the bound views.
        ButterKnife.bind(this, view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping off, the popup may extend past the screen edge.
        setClippingEnabled(false);
        applyTheme(theme);

        String text = context.getString(2131952086);
        String sticker = context.getString(2131952087);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span covers the first place the sticker string appears inside the full text.
        int start = text.indexOf(sticker);
        ssb.setSpan(new ForegroundColorSpan(theme.getColorPattern33()), start, start + sticker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText.setText(ssb);

        // Replaces the animation style the base constructor set.
        setAnimationStyle(2132017156);
    }

    /**
     * Example: a visible rect with top 500 and height 100 gives y = 400. That places the popup one
     * source height above the source's top, aligned to its left edge.
     */
    private void showBelow(View anchor, View source) {
        Rect rect = new Rect();
        source.getGlobalVisibleRect(rect);
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, rect.left, rect.top - rect.height());
    }

    private void dismissPopup() {
        dismiss();
    }

    @Override
    void applyTheme(Theme theme) {
        super.applyTheme(theme);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(theme.getColorPattern35(), PorterDuff.Mode.SRC_IN);
        mClose.setColorFilter(filter);
        mText.setTextColor(theme.getColorPattern32());
    }

    public void showNotice(final View anchor, final View source) {
        anchor.post(() -> showBelow(anchor, source));
        if (autoDismiss) {
            // Same three-second auto-dismiss as the base class, routed through dismissPopup.
            anchor.postDelayed(this::dismissPopup, 3000);
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        // Ids other than these two are ignored.
        switch (view.getId()) {
            case 2131427626:
                // Only the close icon tap is tracked and logged.
                ClickTracker.onMyStickerNoticeClosed(context);
                AnalyticsLogger.logEvent("v2_toolbar_sticker", "close_mypopup", "tap");
                dismiss();
                break;
            case R.id.text:
                dismiss();
                break;
        }
    }
}
