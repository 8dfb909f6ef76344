/*
 * Hosts the sticker settings screen and swaps between a default sticker fragment and the editable
 * MyStickerListFragment in one container. The edit text in the toolbar toggles editMode. Entering
 * edit mode shows the list, and leaving it calls the list's deleteAll, whose empty callback resets
 * editMode and shows the default fragment again. refreshToolbar runs on every fragment switch and
 * on restart; it sets the edit label, its enabled state, and whether the up arrow or the custom
 * back icon is visible. Both fragments are created once in onCreate, and initViews must run before
 * initToolbar because the override tints views that initViews binds.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import analytics.Analytics;

import ui.binding.ToolbarLayoutBinding;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.BaseSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import app.sticker.bitmap.MyStickerManager;
import app.sticker2.MyStickerFragment;
import app.theme.ThemeManager;

public class MyStickerSettingsActivity extends BaseSettingsActivity {

    /**
     * Read by refreshToolbar and by back handling; only toggleEditMode sets it true, and it is
     * reset by the empty callback and by back.
     */
    private boolean editMode = false;

    private ToolbarLayoutBinding binding;
    // Views
    Toolbar toolbar2;
    FrameLayout container;
    TextView editButton;
    AppCompatImageView backIcon;

    Theme theme;

    private MyStickerFragment defaultFragment;
    /**
     * Kept for the life of the activity, so its listener survives fragment switches;
     * toggleEditMode also calls it directly.
     */
    private MyStickerListFragment myStickerFragment;

    private void onEditClick(View v) {
        toggleEditMode();
    }

    // mode에 따라서 toolbar를 조정함
    private void refreshToolbar() {
        // The edit text is always shown; edit mode only swaps its label, the up arrow and the back
        // icon.
        editButton.setVisibility(View.VISIBLE);
        if (editMode) {
            editButton.setText(R.string.completion);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            backIcon.setVisibility(View.VISIBLE);
        }   else {
            editButton.setText(R.string.edit);

            // 선택된 Sticker Group이 있을때만, 편집 버튼이 활성화된다.
            if(MyStickerManager.getInstance().getSelectedCount() <= 0) {
                // With no stored groups the label is dimmed and taps are ignored; toggleEditMode
                // checks the same count as well.
                editButton.setTextColor(PredefinedColor.COLOR_WHITE_20P);
                editButton.setClickable(false);
            }   else {
                editButton.setTextColor(PredefinedColor.COLOR_WHITE_100P);
                editButton.setClickable(true);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            backIcon.setVisibility(View.GONE);
        }
    }

    private void showFragment(int type) {
        // toolbar 설정
        refreshToolbar();

        // fragment 변경
        Fragment targetFragment = defaultFragment;
        // Any type other than 1 falls through to the default fragment.
        switch (type) {
            case 1:
                targetFragment = myStickerFragment;
                break;
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("MY_STICKER_FRAGMENT");
        // Skips the replace when the target already sits under the shared tag, so a repeat call
        // only refreshes the toolbar.
        if(currentFragment == targetFragment) {
            return;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, at the cost of the swap not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, targetFragment, "MY_STICKER_FRAGMENT")
                .commitAllowingStateLoss();
    }

    // activity 실행
    public static void start(Context context) {
        Intent intent = new Intent(context, MyStickerSettingsActivity.class);
        // NEW_TASK lets callers without an activity start this screen; CLEAR_TOP with SINGLE_TOP
        // reuses an existing instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void initViews() {
        toolbar2 = binding.toolbar;
        container = binding.topFrame;

        editButton = binding.headerText;
        editButton.setOnClickListener(this::onEditClick);
        backIcon = binding.logoImage;
    }

    void toggleEditMode() {
        // Edit mode cannot be entered without stored groups, whatever state the button is in.
        if (MyStickerManager.getInstance().getSelectedCount() <= 0) {
            return;
        }

        editMode = !editMode;

        if (editMode) {
            Analytics.trackTap("setting_mysticker", "mysticker_edit");
            showFragment(1);
        } else {
            Analytics.trackTap("setting_mysticker", "mysticker_edit_done");
            // Leaving edit mode goes through deleteAll, whose listener call resets editMode and
            // switches back; the toolbar is refreshed in that switch.
            myStickerFragment.deleteAll();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back in edit mode returns to the default fragment without calling deleteAll; otherwise
        // it opens the main settings screen and closes this one instead of calling super.
        if (editMode) {
            editMode = false;
            showFragment(0);
        } else {
            MainSettingsActivity.Companion.start(this, 0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ToolbarLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initialize views
        initViews();

        // initialize theme
        theme = ThemeManager.getInstance().getCurrentTheme(this);

        initToolbar(R.string.my_sticker, true, true);
        editButton.setPaintFlags(editButton.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        myStickerFragment = new MyStickerListFragment();
        // Set before any switch, so leaving edit mode through the list always lands back on the
        // default fragment.
        myStickerFragment.setListener(new MyStickerListFragment.OnEmptyListener() {
            @Override
            public void onEmpty() {
                editMode = false;
                showFragment(0);
            }
        });
        defaultFragment = new MyStickerFragment();

        showFragment(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen directly, unlike back, which also opens the main settings
        // screen.
        if (item.getItemId() == android.R.id.home) {
            Analytics.trackTap("setting_mysticker", "mysticker_exit");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The stored group count may have changed while the screen was away, and that count
        // decides whether edit is enabled.
        refreshToolbar();
    }

    @Override
    public void initToolbar(int headerText, boolean useDisplayHomeAsUpEnabled, boolean displayTitle) {
        super.initToolbar(headerText, useDisplayHomeAsUpEnabled, displayTitle);
        // Needs backIcon and editButton already bound, so initViews must have run before this.
        backIcon.setColorFilter(PredefinedColor.COLOR_WHITE_20P, PorterDuff.Mode.SRC_IN);

        editButton.setPaintFlags(editButton.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }
}
