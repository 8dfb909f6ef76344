/*
 * Shows the keyboard toolbar's pages of icons from the shared ToolbarManager, with a mode button
 * and an overlay that dims the icons and swallows touches. refreshPages builds or rebuilds the
 * pager adapter, registers a stale callback on the manager and restores the last selected page.
 * setMode and setDimmed then update focus and dimming through that adapter. An icon tap plays a
 * key sound, records an analytics action, and then either opens settings or runs the item.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import org.greenrobot.eventbus.EventBus;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarManager;
import app.toolbar.ToolbarSlot;
import app.translate.TranslateCache;

public class KeyboardToolbar extends BaseToolbarView {
    KeyboardMode.ControlMode controlMode = KeyboardMode.ControlMode.UNKNOWN;
    boolean dimmed = false;
    ViewPager pager;
    View overlay;
    AppCompatImageView modeIcon;
    private ToolbarManager modeController;
    private ToolbarIconPagerAdapter pagerAdapter;
    private int pendingPage = 0;
    private boolean adapterStale = false;
    /**
     * This toolbar's registration number, compared with the static counter so that only the most
     * recent registrant clears the shared listener.
     */
    private int listenerRegistration = 0;
    private static volatile int currentListenerRegistration = 0;

    private SoundPlayer soundPlayer;

    @SuppressLint("ClickableViewAccessibility")
    public KeyboardToolbar(Context context, Theme theme) {
        super(context, R.layout.toolbar_keyboard_mode);

        setTheme(theme);

        // The overlay consumes every touch, so the icons under it cannot be pressed while dimmed.
        overlay.setOnTouchListener((v, event) -> true);

        soundPlayer = SoundPlayer.obtain(context);
    }

    @Override
    protected void finalize() throws Throwable {
        // Clears the listener on the shared ToolbarManager only if this toolbar registered it last.
        if (listenerRegistration == currentListenerRegistration) {
            ToolbarManager.getInstance().setListener(null);
        }
        super.finalize();
    }

    /**
     * 화면이 보여줄 때 뷰페이저 갱신 및 마지막 현재 선택된 페이지를 유지함
     */
    public void refreshPages() {
        // The adapter is built on first use, and again after the manager marks it stale through
        // setAdapterStale.
        if (pagerAdapter == null || adapterStale) { // 어댑터 갱신
            adapterStale = false;
            pagerAdapter = new ToolbarIconPagerAdapter(getContext());
            // The manager holds a single listener, so this replaces any other toolbar's, and the
            // counter records that this instance now owns it.
            ToolbarManager.getInstance().setListener(this::setAdapterStale);
            listenerRegistration = ++currentListenerRegistration;
            pagerAdapter.setListener(new ToolbarIconPagerAdapter.IconClickListener() {

                @Override
                public void onItemClick(int page, int position) {
                    onToolbarItemClick(page, position);
                }

            });
            pager.setAdapter(pagerAdapter);

            // Each rebuild replaces the single page listener on the pager. It only stores the
            // page.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    pendingPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // A non-zero remembered page is restored on the pager; page 0 needs no call.
        if (pendingPage != 0) {
            pager.setCurrentItem(pendingPage);
        }

        if (modeController == null) {
            modeController = ToolbarManager.getInstance();
        }
        // modeController is set here on the first refresh; setMode and the click handlers use it,
        // so refreshPages must run before them.
        modeIcon.setImageResource(modeController.getSearchItem().getDimmedIconResId());
    }

    private void setAdapterStale(boolean stale) {
        // Refreshes the current adapter now, and when stale is true makes the next refreshPages
        // build a new one.
        pagerAdapter.notifyDataSetChanged();
        adapterStale = stale;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void setDimmed(boolean dimmed) {
        if (dimmed) {
            dimAdapter();
            overlay.setVisibility(VISIBLE);
        } else {
            undimAdapter();
            overlay.setVisibility(GONE);
        }
        this.dimmed = dimmed;
    }

    public void setMode(KeyboardMode mode) {
        this.controlMode = mode.getControlMode();
        if (mode.getFocusableToolbarIconType() == null) {
            modeController.clearSelection();
            // Reopening the translate view needs all three conditions: the previous mode was
            // translate, the translation cache has not expired, and it still holds text. The event
            // is posted 500 ms later.
            if (InputContainerView.previousKeyboardMode.isControlMode(KeyboardMode.ControlMode.TRANSLATE)
                    && !TranslateCache.getInstance().isExpired()
                    && !TextUtils.isEmpty(TranslateCache.getInstance().getText())) {
                postDelayed(() -> EventBus.getDefault().post(Action.SHOW_TRANSLATE_VIEW), 500);
            }
        } else {
            modeController.updateFocus(mode.getFocusableToolbarIconType());
        }
        pagerAdapter.updateAllItems(false);
    }

    private void undimAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.setFocusMode(false);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void dimAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.setFocusMode(true);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        // Views are looked up here, and the constructor calls setTheme before it touches overlay.
        pager = findViewById(R.id.pager);
        overlay = findViewById(R.id.toolbar_overlay);
        modeIcon = findViewById(R.id.toolbar_mode_icon);

        findViewById(R.id.toolbar_mode_button).setOnClickListener(this::onToolbarClick);

        setBackgroundColor(Color.TRANSPARENT);
        if (topLine != null) {
            topLine.setBackgroundColor(theme.getColorPattern39());
        }

        if (bottomLine != null) {
            bottomLine.setBackgroundColor(theme.getColorPattern39Alpha50());
        }

        if (modeIcon != null) {
            modeIcon.setColorFilter(theme.getColorPattern37(), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // On the constructor's call the adapter does not exist yet, so only later theme changes
        // reach the icons.
        if (pagerAdapter != null) {
            pagerAdapter.refreshTheme(context);
        }
    }

    private void onToolbarClick(View v) {
        // 돋보기 모드 버튼 클릭에 대한 동작
        performToolbarAction();
    }

    /**
     * 돋보기 모드로 이동 동작
     */
    public void performToolbarAction() {
        modeController.getSearchItem().run();
    }

    public void onToolbarItemClick(int page, int position) {
        if (soundPlayer != null) soundPlayer.play(0);
        ToolbarSlot slot = modeController.getItemAt(page, position);
        ToolbarItem item = modeController.getItemTypeOrNull(slot.getCode());
        // The listed codes are logged as on or off; every other code is logged as a tap.
        switch (slot.getCode()) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 18:
                // 켜고 끄는 항목은 누르기 전 상태에 따라 on/off 를 기록한다
                if (item.isPressed()) {
                    Analytics.trackAction("key_toolbar", item.getTag(), "off");
                } else {
                    Analytics.trackAction("key_toolbar", item.getTag(), "on");
                }
                break;
            default:
                Analytics.trackAction("key_toolbar", item.getTag(), "tap");
        }

        // A tap on the selected slot opens the settings screen with argument 3 instead of running
        // the item.
        if (slot.isSelected()) {
            MainSettingsActivity.Companion.start(context, 3);
        } else {
            item.onToolbarClick(context);
        }
    }
}
