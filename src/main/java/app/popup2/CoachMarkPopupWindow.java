/*
 * Popup that shows a link text and an exit button, colored from a Theme through the shared
 * ThemedPopupWindow base. The constructor inflates the layout, binds the views and makes this
 * popup their click handler, sizes the window, and only then applies the theme, since applyTheme
 * reads the bound views. Tapping the link hands the view to the optional share listener, logs an
 * analytics action and closes the popup; tapping the exit button logs a different action and
 * closes it.
 */
package app.popup2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.R;
import com.navercorp.android.smartboard.components.coach.PreviousLinkTextView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import analytics.Analytics;

public class CoachMarkPopupWindow extends ThemedPopupWindow {

    PreviousLinkTextView linkView;

    AppCompatImageView exitButton;

    private CoachShareListener listener;


    public CoachMarkPopupWindow(Context context, int width, Theme theme) {
        super(context);
        // Inflated with no parent, so the root view becomes the popup's content directly.
        View rootView = LayoutInflater.from(context).inflate(2131624157, null);
        setContentView(rootView);

        bindViews(rootView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(width);

        // Must come after bindViews, because applyTheme dereferences exitButton and linkView here
        // and container and arrow in the base class.
        applyTheme(theme);

        setAnimationStyle(2132082691);
    }

    private void bindViews(View rootView) {
        container = rootView.findViewById(2131427483);
        arrow = rootView.findViewById(R.id.triangle);

        linkView = rootView.findViewById(androidx.media.R.id.text);
        linkView.setOnClickListener(this::onClick);

        exitButton = rootView.findViewById(2131427618);
        exitButton.setOnClickListener(this::onClick);
    }

    @Override
    void applyTheme(Theme theme) {
        super.applyTheme(theme);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(theme.getColorPattern35(), PorterDuff.Mode.SRC_IN);
        exitButton.setColorFilter(filter);

        linkView.setTheme(theme);
    }

    public void setShareListener(CoachShareListener listener) {
        this.listener = listener;
    }

    public void setLinkText(String linkText) {
        linkView.setLinkText(linkText);
    }

    /**
     * Chooses the branch by view id; the link branch tolerates a missing listener and still logs
     * and dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == androidx.media.R.id.text) {
            if (listener != null) {
                listener.onShare(v);
            }
            Analytics.trackAction("v2_main_default", "v2_coach_share", "tap");
            dismiss();
        } else if (id == 2131427618) {
            Analytics.trackAction("v2_main_default", "v2_exit_coach", "tap");
            dismiss();
        }
    }

    public interface CoachShareListener {
        void onShare(View v);
    }

}
