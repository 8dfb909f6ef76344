/*
 * Shows a paged toolbar of featured items in a ViewPager, with a dim overlay that swallows touches
 * while dimmed. bindAdapter builds the adapter on first use, or again after a refresh asked for a
 * reset. It registers a refresh callback on the FeaturedManager singleton, restores the last
 * selected page and sets the logo icon. A tap on a page goes to onFeaturedTap, which plays a
 * sound, logs an analytics event and then either opens settings or runs the item's command.
 * setMode and onClickNaver use adapter and featuredManager, which only bindAdapter assigns, so
 * bindAdapter must run first.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import toolbar.FeaturedManager;
import toolbar.ToolbarCommand;
import toolbar.ToolbarItem;

import search.ImeSearchState;

import analytics.AnalyticsLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * 피쳐드 툴바 뷰
 */
public class FeaturedToolbarView extends BaseToolbarView {
    /**
     * viewPager, dimView and logoImage carry no binding annotations; setTheme assigns them with
     * findViewById.
     */
    ViewPager viewPager;

    View dimView;

    AppCompatImageView logoImage;

    private FeaturedAdapter adapter;
    private FeaturedManager featuredManager;

    KeyboardMode.ControlMode controlMode = KeyboardMode.ControlMode.UNKNOWN;
    boolean dimmed = false;
    /**
     * The page the user last selected. bindAdapter reapplies it so that a rebuilt adapter reopens
     * on the same page.
     */
    private int currentPage = 0;
    /**
     * Set by refreshFeatured; the next bindAdapter call then replaces the adapter instead of
     * reusing it.
     */
    private boolean needsReset = false;
    private SoundPlayer soundPlayer;
    /**
     * Each construction takes the next id, starting at 1. registeredInstanceId records which
     * instance last installed the FeaturedManager refresh listener. It is read from finalize,
     * which the JVM runs on its own finalizer thread.
     */
    private static int nextInstanceId = 0;
    private static volatile int registeredInstanceId = 0;
    private final int instanceId = ++nextInstanceId;

    /**
     * setTheme is the step that looks up dimView, so the touch listener can only be attached after
     * it.
     */
    public FeaturedToolbarView(Context context, Theme theme) {
        super(context, R.layout.layout_featured_bar);
        ButterKnife.bind(this);
        setTheme(theme);
        dimView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        soundPlayer = SoundPlayer.getInstance(context);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        // touch event를 더 하위 view에 전달하지 않고 차단
        return true;
    }

    /**
     * Posts the translate action on the default EventBus; setMode runs it as a delayed runnable.
     */
    private static void showTranslateView() {
        EventBus.getDefault().post(Action.SHOW_TRANSLATE_VIEW);
    }

    private void dimAdapter() {
        if (adapter != null) {
            adapter.setDimmed(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void undimAdapter() {
        if (adapter != null) {
            adapter.setDimmed(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * FeaturedManager calls this back. It redraws the current adapter at once. A true argument
     * makes the next bindAdapter build a new adapter, and a false one cancels a reset that was
     * still pending.
     */
    private void refreshFeatured(boolean needsReset) {
        adapter.notifyDataSetChanged();
        this.needsReset = needsReset;
    }

    /**
     * Clears the shared refresh listener only when this instance was the last to register it, so a
     * newer view's listener stays in place.
     */
    @Override
    protected void finalize() throws Throwable {
        if (registeredInstanceId == instanceId) {
            FeaturedManager.getInstance().setRefreshListener(null);
        }
        super.finalize();
    }

    public void bindAdapter() {
        // A new adapter, tap listener and page listener are created only on the first bind or
        // after a requested reset; otherwise the existing ones are kept.
        if (adapter == null || needsReset) {
            needsReset = false;
            adapter = new FeaturedAdapter(getContext());
            FeaturedManager.getInstance().setRefreshListener(this::refreshFeatured);
            // Records ownership of the listener so that finalize on an older instance leaves it
            // alone.
            registeredInstanceId = instanceId;
            adapter.setTapListener(new FeaturedAdapter.FeaturedTapListener() {
                @Override
                public void onTap(int page, int index) {
                    onFeaturedTap(page, index);
                }
            });
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Page 0 is skipped because a pager with a fresh adapter already starts there.
        if (currentPage != 0) {
            viewPager.setCurrentItem(currentPage);
        }
        if (featuredManager == null) {
            featuredManager = FeaturedManager.getInstance();
        }
        // The logo icon is refreshed on every bind, including binds that reuse the existing
        // adapter.
        logoImage.setImageResource(featuredManager.getNaverItem().getIconRes());
    }

    @OnClick(R.id.imageNaver)
    public void onClickNaver() {
        featuredManager.getNaverItem().execute();
    }

    public boolean isDimmed() {
        return dimmed;
    }

    /**
     * Updates both the adapter's dim flag and the touch-blocking overlay; the field is assigned
     * after the views change.
     */
    public void setDimmed(boolean dimmed) {
        if (dimmed) {
            dimAdapter();
            dimView.setVisibility(View.VISIBLE);
        } else {
            undimAdapter();
            dimView.setVisibility(View.GONE);
        }
        this.dimmed = dimmed;
    }

    /**
     * A mode with no command clears the featured manager. If the translate control mode is also
     * active, no search is running and the search query is non-empty, the translate view is shown
     * after 500 ms. A mode with a command applies it instead. In both cases the adapter is made
     * non-selectable.
     */
    public void setMode(KeyboardMode keyboardMode) {
        this.controlMode = keyboardMode.getControlMode();
        if (keyboardMode.getCommand() == null) {
            featuredManager.clear();

            if (InputContainerView.Companion.isControlMode(KeyboardMode.ControlMode.TRANSLATE)
                    && !ImeSearchState.getInstance().isSearching()
                    && !TextUtils.isEmpty(ImeSearchState.getInstance().getQuery())) {
                postDelayed(FeaturedToolbarView::showTranslateView, 500L);
            }
        } else {
            featuredManager.apply(keyboardMode.getCommand());
        }

        adapter.setSelectable(false);
    }

    /**
     * The constructor calls this before any adapter exists, so updateTheme only runs on later
     * theme changes. The three views are looked up again on each call.
     */
    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        viewPager = findViewById(R.id.featuredPager);
        dimView = findViewById(R.id.viewFeaturedDim);
        logoImage = findViewById(R.id.imageLogo);

        // A colour value of 0 is fully transparent.
        setBackgroundColor(0);

        if (topLine != null) {
            topLine.setBackgroundColor(theme.getColorPattern39());
        }

        if (bottomLine != null) {
            bottomLine.setBackgroundColor(theme.getColorPattern39Alpha50());
        }

        if (logoImage != null) {
            logoImage.setColorFilter(theme.getColorPattern37(), PorterDuff.Mode.SRC_IN);
        }

        if (adapter != null) {
            adapter.updateTheme(context);
        }
    }

    public void onFeaturedTap(int page, int index) {
        if (soundPlayer != null) {
            soundPlayer.play(0);
        }
        ToolbarItem item = featuredManager.getItem(page, index);
        ToolbarCommand command = featuredManager.getCommand(item.getType());

        String conditions;
        // For the listed types the logged condition is the opposite of the command's current
        // state. For example, a type 5 item whose command.isOn() returns true logs "off".
        switch (item.getType()) {
            // these item types log the command's on/off state instead of a tap
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 19:
                if (command.isOn()) {
                    conditions = "off";
                } else {
                    conditions = "on";
                }
                break;
            default:
                conditions = "tap";
                break;
        }

        AnalyticsLogger.log("key_toolbar", command.getName(), conditions);

        // The analytics event is written before either branch. Items that need settings open
        // MainSettingsActivity with argument 3 instead of executing the command.
        if (item.needsSettings()) {
            MainSettingsActivity.Companion.start(context, 3);
        } else {
            command.execute(context);
        }
    }
}
