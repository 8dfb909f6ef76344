/*
 * Shows the two-page notice pager in a transparent PopupWindow sized to the keyboard width and to
 * the board height plus the toolbar height. The constructor inflates the layout and binds the
 * views through ButterKnife before it sets the adapter, since viewPager is null until binding.
 * showDelayed posts the show on the anchor after a delay. With autoDismiss on, it also posts a
 * dismiss. The close button logs a cancel tap and dismisses the popup.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;

public class FullScreenNoticePopup extends PopupWindow
        implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Runnable showRunnable;

    private Context context;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FullScreenNoticePagerAdapter pagerAdapter;

    private boolean autoDismiss = true;

    public FullScreenNoticePopup(Context context) {
        super(context);
        this.context = context;

        // Touches outside the popup do not dismiss it, so it closes through the close button or
        // the timed dismiss.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_fullscreen_notice, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        setWidth(OptionsManager.getKeyboardWidth(context));
        setHeight(OptionsManager.getBoardHeight(context) + OptionsManager.toolbarHeight);
        setOnDismissListener(this);

        pagerAdapter = new FullScreenNoticePagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
    }

    @OnClick(R.id.close)
    @Override
    public void onClick(View v) {
        AceClientHelper.sendLogWithAction("popup_notice", "cancel", "tap");
        dismiss();
    }

    @Override
    public void onDismiss() {
    }

    public void showDelayed(final View anchor, final int gravity, final int x, final int y,
                            final int delayMs) {
        showRunnable = new Runnable() {
            @Override
            public void run() {
                // The show is skipped if the anchor left its window during the delay, because
                // showAtLocation needs the anchor's window.
                if (anchor != null && ViewCompat.isAttachedToWindow(anchor)) {
                    showAtLocation(anchor, gravity, x, y);
                }
            }
        };

        anchor.postDelayed(showRunnable, delayMs);
        // closes the popup on its own 7.5 seconds after it was shown
        if (autoDismiss) {
            // The delay counts from this call, not from the show: with delayMs 500 the popup
            // appears at 500 ms and this runs at 8000 ms.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayMs + 7500);
        }
    }
}
