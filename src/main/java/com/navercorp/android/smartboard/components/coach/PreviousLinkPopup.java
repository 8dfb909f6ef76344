/*
 * Coach popup with a close icon and a link text view, sized to a width the caller gives. After
 * construction the caller may set a link listener and the link text. Tapping the text calls the
 * listener, logs and dismisses; tapping the close icon logs and dismisses.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.navercorp.android.smartboard.R;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

import analytics.AnalyticsLogger;

public class PreviousLinkPopup extends BaseCoachPopup {
    /**
     * Optional; when null, a text tap only logs and dismisses.
     */
    private OnLinkClickListener linkListener;

    @BindView(2131427626)
    AppCompatImageView mClose;
    @BindView(R.id.text)
    PreviousLinkTextView mText;

    public PreviousLinkPopup(Context context, int width, Theme theme) {
        super(context);
        View view = LayoutInflater.from(context).inflate(2131624159, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width comes from the caller; height wraps the content.
        setWidth(width);
        applyTheme(theme);
        setAnimationStyle(2132017156);
    }

    @Override
    void applyTheme(Theme theme) {
        super.applyTheme(theme);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(theme.getColorPattern35(), PorterDuff.Mode.SRC_IN);
        mClose.setColorFilter(filter);
        // The text view applies the theme itself.
        mText.setTheme(theme);
    }

    public void setLinkListener(OnLinkClickListener listener) {
        this.linkListener = listener;
    }

    public void setLinkText(String text) {
        // Relies on the view bound in the constructor.
        mText.setLinkText(text);
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131427626:
                AnalyticsLogger.logEvent("v2_main_default", "v2_exit_coach", "tap");
                dismiss();
                break;
            case R.id.text:
                if(linkListener != null) {
                    // Runs before dismiss, while the popup is still showing.
                    linkListener.onLinkClick(view);
                }
                AnalyticsLogger.logEvent("v2_main_default", "v2_coach_share", "tap");
                dismiss();
                break;
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }
}
