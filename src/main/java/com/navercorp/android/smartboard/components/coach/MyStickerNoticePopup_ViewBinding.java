/*
 * Binds MyStickerNoticePopup's text and close views and routes their clicks to its onClick. This
 * happens after the parent binding has filled the shared background and triangle fields. unbind
 * works in the opposite order: own fields and listeners first, then the parent's.
 */
package com.navercorp.android.smartboard.components.coach;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyStickerNoticePopup_ViewBinding extends BaseCoachPopup_ViewBinding {
    /**
     * Kept separate from the parent's target so each level clears only its own fields.
     */
    private MyStickerNoticePopup target;

    /**
     * Held so unbind can remove the listeners.
     */
    private View textView;
    private View closeView;

    @UiThread
    public MyStickerNoticePopup_ViewBinding(final MyStickerNoticePopup target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.text, "field 'mText' and method 'onClick'");
        target.mText = Utils.castView(view, R.id.text, "field 'mText'", TextView.class);
        textView = view;
        // The debouncing listener drops clicks arriving in quick succession, so a fast double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131427626, "field 'mClose' and method 'onClick'");
        target.mClose = Utils.castView(view, 2131427626, "field 'mClose'", AppCompatImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyStickerNoticePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
        target.mClose = null;

        textView.setOnClickListener(null);
        textView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        // The parent call comes last and throws if the parent was already unbound.
        super.unbind();
    }
}
