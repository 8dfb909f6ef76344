/*
 * A fixed-size guide popup for toolbar editing with a transparent background. showGuide shows it
 * over an anchor after a chosen delay, and it closes on a tap on its container or 7.5 seconds
 * after the show time. Every dismissal writes false to the AppSettings toolbar editing guide
 * setting. The _ViewBinding class connects the container's click to onClick.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.AppSettings;
import com.navercorp.android.smartboard.utils.DimensionUtils;

public class ToolbarEditingGuidePopup
        extends PopupWindow
        implements android.view.View.OnClickListener,
        PopupWindow.OnDismissListener {

    private Context context;
    private Runnable showRunnable;

    private boolean autoDismiss = true;

    public ToolbarEditingGuidePopup(Context context) {
        super(context);

        this.context = context;

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view
                = LayoutInflater.from(context).inflate(R.layout.layout_guide_toolbar_editing, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Width and height are the values 375 and 261 passed through DimensionUtils.dpToPx.
        setWidth(DimensionUtils.dpToPx(375));
        setHeight(DimensionUtils.dpToPx(261));

        setOnDismissListener(this);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss() {
        AppSettings.setShowToolbarEditingGuide(context, false);
    }

    /**
     * 가이드 팝업 보여주기
     * @param anchor 팝업이 위치할 view
     * @param gravity 위치 기준
     * @param x anchor에서의 팝업의 location x
     * @param y anchor에서의 팝업의 location y
     * @param delayedMillis 보여주기 전에 기다릴 시간
     */
    public void showGuide(final View anchor,
                          final int gravity,
                          final int x,
                          final int y,
                          int delayedMillis) {
        // showRunnable is kept in a field, and each call replaces the previous one.
        showRunnable = new Runnable() {
            @Override
            public void run() {
                // The check runs when the delay ends, because the anchor may have left its window
                // by then, and showAtLocation needs an attached anchor.
                if (anchor == null || !ViewCompat.isAttachedToWindow(anchor)) {
                    return;
                }

                showAtLocation(anchor, gravity, x, y);
            }
        };

        anchor.postDelayed(showRunnable, delayedMillis);

        if (this.autoDismiss) {
            // The dismiss time includes the delay. With delayedMillis 500, the popup shows at 500
            // ms and is dismissed at 8000 ms, so it is on screen for 7.5 s. This dismiss is posted
            // even when the show was skipped.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayedMillis + 7500);
        }
    }
}
