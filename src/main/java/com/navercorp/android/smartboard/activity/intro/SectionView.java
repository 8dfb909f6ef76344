/*
 * A row widget for the setup screens that inflates its own layout, caches its child views and
 * colors, and then restyles itself when given a State. Both constructors run inflateLayout, which
 * stores the context, adds the inflated root and calls initViews. setTexts and setState read the
 * views and colors that initViews binds, so they only work after inflation. setState picks one set
 * of colors, an icon and the notice visibility per state, and slides the background panel in for
 * the two normal states.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smartboard.R;

public class SectionView extends RelativeLayout {

    /**
     * Each constant selects one branch in setState; NORMAL and NORMAL_PERMISSION differ only in
     * whether the notice line is shown.
     */
    public enum State {
        NORMAL, DONE, READY_NEXT, READY, NORMAL_PERMISSION
    }

    protected Context context;
    protected ViewGroup rootView;

    TextView titleView;

    TextView subtitleView;

    TextView noticeView;

    AppCompatImageView iconView;

    View backgroundView;

    /**
     * Colors are resolved once in initViews, so setState does no resource lookups.
     */
    int colorNormalText;
    int colorDoneText;
    int colorReadyText;
    int colorNoticeText;
    int colorNormalIcon;
    int colorDoneIcon;
    int colorReadyIcon;
    int colorNormalBackground;
    int colorDoneBackground;
    int colorReadyNextBackground;
    int colorReadyBackground;


    /**
     * Both constructors take attributes and inflate the same layout, so the view is set up
     * identically whether it is built from XML or in code.
     */
    public SectionView(Context context, AttributeSet attrs){
        super(context, attrs);
        inflateLayout(context, R.layout.section_view);
    }

    public SectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, R.layout.section_view);
    }

    /**
     * The view starts shifted up by its own height and eases back to 0 over 600 ms. For example, a
     * 120 px panel starts at -120. If the view has not been laid out yet, its height is 0 and
     * nothing visibly moves. The listener only calls through to the base class.
     */
    private void animateIn(@NonNull View view) {
        view.setTranslationY(-view.getHeight());
        view.animate()
                .translationY(0)
                .setInterpolator(AnimationUtils.loadInterpolator(
                        context, android.R.anim.accelerate_decelerate_interpolator))
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
    }

    /**
     * Depends on rootView and context, which inflateLayout sets just before calling this.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.txt_title);
        subtitleView = rootView.findViewById(R.id.txt_subtitle);
        noticeView = rootView.findViewById(R.id.txt_notice);
        iconView = rootView.findViewById(R.id.img_check);
        backgroundView = rootView.findViewById(R.id.panel_setup);
        colorNormalText = ContextCompat.getColor(context, R.color.setup_section_text_normal);
        colorDoneText = ContextCompat.getColor(context, R.color.setup_section_text_done);
        colorReadyText = ContextCompat.getColor(context, R.color.setup_section_text_ready);
        colorNoticeText = ContextCompat.getColor(context, R.color.setup_section_text_notice);
        colorNormalIcon = ContextCompat.getColor(context, R.color.setup_section_icon_normal);
        colorDoneIcon = ContextCompat.getColor(context, R.color.setup_section_icon_done);
        colorReadyIcon = ContextCompat.getColor(context, R.color.setup_section_icon_ready);
        colorNormalBackground = ContextCompat.getColor(context, R.color.setup_section_background_normal);
        colorDoneBackground = ContextCompat.getColor(context, R.color.setup_section_background_done);
        colorReadyNextBackground = ContextCompat.getColor(context, R.color.setup_section_background_ready_next);
        colorReadyBackground = ContextCompat.getColor(context, R.color.setup_section_background_ready);
    }

    /**
     * The notice always gets the notice color, whatever the state. SRC_IN keeps the icon's alpha
     * but replaces all its colors with iconColor.
     */
    private void applyStyle(int backgroundColor, int textColor, int iconColor,
                            int icon, int noticeVisibility) {
        backgroundView.setBackgroundColor(backgroundColor);
        titleView.setTextColor(textColor);
        subtitleView.setTextColor(textColor);
        noticeView.setVisibility(noticeVisibility);
        noticeView.setTextColor(colorNoticeText);
        iconView.setImageResource(icon);
        iconView.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
    }

    public void inflateLayout(Context context, int layoutId) {
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView attaches the root exactly
        // once. Calling this public method again adds a second root and rebinds every field to the
        // new one.
        rootView = (ViewGroup) inflater.inflate(layoutId, this, false);
        addView(rootView);
        initViews();
    }

    /**
     * A null notice hides the notice line, but non-null text does not show it again. Visibility is
     * left to setState, where only NORMAL_PERMISSION shows the notice.
     */
    public void setTexts(String title, String subtitle, String notice) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        if (notice == null) {
            noticeView.setVisibility(GONE);
        } else {
            noticeView.setText(notice);
        }
    }

    /**
     * Switching on a null state throws NullPointerException. Every state sets the notice
     * visibility, so calling setState after setTexts overrides the GONE that setTexts applies for
     * a null notice.
     */
    public void setState(State state) {
        switch (state) {
            case DONE:
                applyStyle(colorDoneBackground, colorDoneText, colorDoneIcon, R.drawable.ic_setup_ok, GONE);
                break;
            case READY_NEXT:
                applyStyle(colorReadyNextBackground, colorReadyText, colorReadyIcon, R.drawable.ic_go_to_next, GONE);
                break;
            case READY:
                applyStyle(colorReadyBackground, colorReadyText, colorReadyIcon, R.drawable.ic_go_to_next, GONE);
                break;
            case NORMAL:
                applyStyle(colorNormalBackground, colorNormalText, colorNormalIcon, R.drawable.ic_go_to_next, GONE);
                animateIn(backgroundView);
                break;
            case NORMAL_PERMISSION:
                applyStyle(colorNormalBackground, colorNormalText, colorNormalIcon, R.drawable.ic_go_to_next, VISIBLE);
                animateIn(backgroundView);
                break;
        }
    }
}
