/*
 * Shows a small themed popup whose guide text has the quoted hanja highlighted, and dismisses it
 * after 1.5 seconds or on a click. The constructor inflates the layout, lets ButterKnife bind the
 * views through the generated binding class, applies the theme and then builds the highlighted
 * text. The views must be bound before applyTheme and the text setup touch them. showAt displays
 * the popup only when the parent view is attached to a window.
 */
package com.navercorp.android.smartboard.core.hanja;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

public class DismatchHanjaPopup extends PopupWindow implements View.OnClickListener {

    private Context context;

    @BindView(R.id.guideTextView)
    TextView guideTextView;

    @BindView(R.id.popupContainer)
    RelativeLayout popupContainer;

    public DismatchHanjaPopup(final Context context, final Theme theme, final String guide, final String hanja) {
        super(context);

        this.context = context;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dismatch_hanja_popup, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // The size is fixed at 270 by 72 dp, converted to pixels for the current screen.
        setWidth(GraphicUtil.dpToPx(270));
        setHeight(GraphicUtil.dpToPx(72));

        applyTheme(theme);

		SpannableStringBuilder ssb = new SpannableStringBuilder(guide);
		// The +1 skips the opening quote. For guide "Use 'X' here" and hanja "X", indexOf gives 4,
		// so s is 5 and e is 6, and only X is colored. If the quoted hanja is absent, indexOf
		// gives -1 and the span starts at 0.
		int s = guide.indexOf("\'" + hanja + "\'") + 1;
		int e = s + hanja.length();
		ssb.setSpan(new ForegroundColorSpan(theme.getToastPointTextColor()), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		guideTextView.setTypeface(FontCache.getRobotoTypeface());
		guideTextView.setText(ssb);
    }

    @OnClick(R.id.closeImageButton)
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void applyTheme(@NonNull final Theme theme) {
        // Background and border are two layers of one drawable; each takes its own theme color and
        // the same corner radius.
        LayerDrawable shape = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.background_popup);
        GradientDrawable background = (GradientDrawable) shape.findDrawableByLayerId(R.id.background);
        GradientDrawable border = (GradientDrawable) shape.findDrawableByLayerId(R.id.border);

        background.setColor(theme.getToastBackground());
        border.setColor(theme.getCommonKeyShadowColor());

        float cornerRadius = theme.getOptionsRadius();
        background.setCornerRadius(cornerRadius);
        border.setCornerRadius(cornerRadius);
        popupContainer.setBackground(shape);

        guideTextView.setTextColor(theme.getToastTextColor());
    }

    public void showAt(final View parentView, final int gravity, final int x, final int y) {
        if (parentView == null || !ViewCompat.isAttachedToWindow(parentView)) {
            return;
        }

        showAtLocation(parentView, gravity, x, y);

        // Posted on the parent view, so the auto-dismiss runs on its UI thread 1500 ms after
        // showing.
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);

    }
}
