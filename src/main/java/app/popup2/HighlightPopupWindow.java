/*
 * Popup with a message and a close icon, built from a view binding and colored through
 * ThemedPopupWindow. The constructor binds the views, applies the theme, then colors one substring
 * of the message with a theme color. showAboveAutoDismiss posts the show onto the board view's
 * queue, placing the popup above the toolbar, and posts a dismiss after 3000 ms when autoDismiss
 * is set. Tapping the message only closes it; tapping the close icon also increments the launch
 * count in OptionsManager and logs an analytics action.
 */
package app.popup2;

import analytics.Analytics;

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
import androidx.media.R;

import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import ui.binding.RelativeTextImageBinding;

public class HighlightPopupWindow extends ThemedPopupWindow {
    private RelativeTextImageBinding binding;

    private Context context;

    AppCompatImageView closeButton;

    TextView messageView;


    public HighlightPopupWindow(Context context, Theme theme) {
        super(context);
        this.context = context;
        binding = RelativeTextImageBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        bindViews();

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Lets the window be placed partly outside the screen bounds instead of being pushed back
        // inside them.
        setClippingEnabled(false);

        applyTheme(theme);

        String fullText = context.getString(2132017693);
        String highlightedText = context.getString(2132017694);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        // The highlighted string must occur inside the full string, since indexOf returns -1
        // otherwise and the span range would be invalid. With fullText "Tap here now" and
        // highlightedText "here", startIndex is 4 and the span covers 4 to 8.
        int startIndex = fullText.indexOf(highlightedText);

        spannableString.setSpan(new ForegroundColorSpan(theme.getColorPattern33()),
                startIndex, startIndex + highlightedText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);

        setAnimationStyle(2132082691);
    }

    private void bindViews() {
        container = binding.container;
        arrow = binding.triangle;

        messageView = binding.label;
        messageView.setOnClickListener(this::onClick);

        closeButton = binding.icon;
        closeButton.setOnClickListener(this::onClick);
    }

    private void showAboveAnchor(View toolbar, View parent) {
        Rect location = new Rect();
        toolbar.getGlobalVisibleRect(location);
        // The y offset subtracts the toolbar's own height from its top, so with top 1200 and
        // height 120 the popup's top edge sits at 1080, one toolbar height higher.
        showAtLocation(parent, Gravity.NO_GRAVITY, location.left, location.top - location.height());
    }

    private void dismissPopup() {
        dismiss();
    }

    @Override
    void applyTheme(Theme theme) {
        super.applyTheme(theme);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(theme.getColorPattern35(), PorterDuff.Mode.SRC_IN);
        closeButton.setColorFilter(filter);

        messageView.setTextColor(theme.getColorPattern32());
    }

    public void showAboveAutoDismiss(View boardView, View toolbar) {
        boardView.post(() -> showAboveAnchor(toolbar, boardView));

        if (autoDismiss) {
            boardView.postDelayed(this::dismissPopup, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.text) {
            dismiss();
        } else if (id == 2131427618) {
            OptionsManager.incrementLaunchCount(context);
            Analytics.trackAction("v2_toolbar_sticker", "close_mypopup", "tap");
            dismiss();
        }
    }
}
