/*
 * A full-width guide popup for reverse translation. It is shown at a given spot over an anchor
 * view and closes on a tap on its container or after 7 seconds. Any dismissal writes false to the
 * AppSettings reverse translation guide setting. The _ViewBinding class routes the container's
 * clicks to onClick, and the theme's coach background colour fills the popup.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.AppSettings;
import com.navercorp.android.smartboard.models.theme.Theme;

/**
 * 역번역 안내 Popup
 */
public class ReverseTranslationGuidePopup
        extends PopupWindow
        implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    private Context context;
    private boolean autoDismiss = true;

    public ReverseTranslationGuidePopup(Context context,
                                        int popupHeight,
                                        Theme theme) {
    	super(context);

        this.context = context;

        setOutsideTouchable(true);
        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_guide_reverse_translating, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);

        // Every way of closing, whether a tap, the timeout or an outside touch, ends in onDismiss.
        setOnDismissListener(this);
        applyTheme(theme);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss() {
        AppSettings.setShowReverseTranslationGuide(context, false);
    }

    /**
     * 가이드 팝업 보여주기
     * @param anchor 팝업이 위치할 view
     * @param x anchor에서의 팝업의 location x
     * @param y anchor에서의 팝업의 location y
     */
    public void showGuide(final View anchor, final int x, final int y) {
        // The show is posted to the anchor's queue instead of being done inline, so it runs after
        // the current UI thread work.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(anchor, Gravity.TOP, x, y);
            }
        });

        // autoDismiss starts true and nothing here changes it. The 7000 ms delay is timed from
        // this call, not from when the posted show runs.
        if (this.autoDismiss) {
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 7000);
        }
    }

    /**
     * Theme 적용
     */
    void applyTheme(Theme theme) {
        // Coach Background Color 적용
    	setBackgroundDrawable(new ColorDrawable(theme.getTranslateTheme().getCoachBackgroundColor()));
    }
}
